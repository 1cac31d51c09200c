/*
 * Saves a bitmap as a PNG preview in a folder derived from the context and file name, clearing
 * every file already in that folder first. It returns the new file's path.
 */
package app.preview

import android.graphics.Bitmap

import com.privivik.coloring.game.data.model.FeatureType

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable

import kotlin.NoWhenBranchMatchedException

class PreviewSaveTask(
    private val owner: PreviewSaver,
    val fileName: String,
    private val featureType: FeatureType,
    val bitmap: Bitmap?,
) : Callable<String> {

    override fun call(): String {
        val folder = File(artworkFolder(owner.context, fileName))
        if (!folder.exists()) folder.mkdirs()
        // Only the newest preview is kept in the folder
        if ((folder.listFiles()?.size ?: 0) > 0) {
            folder.listFiles()?.let { list ->
                for (file in list) file.delete()
            }
        }
        // Only DRAW and FILL are accepted; any other type throws here, after the folder has
        // already been emptied.
        val type = when (featureType) {
            FeatureType.DRAW -> "drawing_"
            FeatureType.FILL -> "fill_"
            else -> throw NoWhenBranchMatchedException()
        }
        // For example, at time 1000 with FILL and fileName "JoyColor_Princess_IMG_7", the file is
        // named "1000preview_fill_7".
        val file = File(
            folder,
            System.currentTimeMillis().toString() + "preview_" + type + fileName.removePrefix("JoyColor_Princess_IMG_")
        )
        try {
            val out = FileOutputStream(file)
            // A null bitmap throws NullPointerException, which the IOException handler does not
            // catch; quality 100 is full quality.
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
        } catch (e: IOException) {
            // After a write failure the path is still returned, even though the file may be
            // missing or incomplete.
            e.printStackTrace()
        }
        return file.path
    }
}
