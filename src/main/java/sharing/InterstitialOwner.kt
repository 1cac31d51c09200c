package sharing

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Sends a saved picture to the apps that take an image, through the app's FileProvider. */
object InterstitialOwner {
    fun shareFile(context: Context, path: String) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, null))
    }
}
