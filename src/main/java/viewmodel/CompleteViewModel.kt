/*
 * File work runs on the IO dispatcher in viewModelScope, so it stops when the model is cleared.
 * The preview comes back through postValue. Each save outcome goes as a SaveEvent into a buffered
 * channel, which events exposes as a flow, so one collector takes each outcome and it waits while
 * none collects.
 */
package viewmodel

import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.privivik.coloring.game.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.io.File

/**
 * The completion screen's model: the finished picture (the screen's "filePath" argument) sized to
 * the preview, its copy into the gallery, and sharing it.
 */
class CompleteViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * Null when the screen got no filePath; setImagePreviewSize then does nothing.
     */
    private val filePath: String? = savedStateHandle["filePath"]

    private val eventChannel = Channel<SaveEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    val preview = MutableLiveData<Bitmap>()
    val soundEvent = MutableLiveData<Boolean>()
    val finishEvent = MutableLiveData<Boolean>()

    /** Decodes the picture no larger than the preview needs. */
    fun setImagePreviewSize(width: Int, height: Int) {
        val path = filePath ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            var sampleSize = 1
            // Doubles the sample while the halved size still covers the preview, so the result is
            // a power of two. For example, a 2000×1500 file and a 500×400 preview: 2 passes
            // (1000≥500, 750≥400) and 4 fails (375<400), so the file decodes at 1000×750. If the
            // bounds cannot be read, outWidth is negative, the sample stays 1 and the null decode
            // posts nothing.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2
            }
            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
                ?.let { preview.postValue(it) }
        }
    }

    /** Copies the picture at [uri] into the gallery's Pictures folder. */
    fun save(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            val event = try {
                val app = getApplication<Application>()
                val resolver = app.contentResolver
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, uri.lastPathSegment)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name))
                    }
                }
                // The source is opened before the gallery entry is inserted, so an unreadable uri
                // fails before any entry exists; a null stream or insert result throws inside the
                // try and becomes Failure.
                resolver.openInputStream(uri)!!.use { input ->
                    val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                    resolver.openOutputStream(target)!!.use { input.copyTo(it) }
                    SaveEvent.Success(target)
                }
            } catch (e: Exception) {
                SaveEvent.Failure(e)
            }
            eventChannel.send(event)
        }
    }

    /** Offers the picture at [uri] to the apps that take a sent image. */
    fun share(uri: Uri) {
        val app = getApplication<Application>()
        // The uri's path is taken as a file, and FileProvider turns it into a content uri under
        // the package's ".fileprovider" authority; it throws for a file outside the provider's
        // configured paths.
        val contentUri = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", File(uri.path!!))
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, contentUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; the read
        // grant on the send intent lets the chosen app open the content uri.
        app.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun finish() {
        // Uses setValue, so this must be called on the main thread.
        finishEvent.value = true
    }
}
