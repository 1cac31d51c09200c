package util

import android.content.Context
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme
import com.privivik.coloring.game.R
import java.io.InputStream

/**
 * Universal Image Loader's downloader for the app: the content names its pictures by relative
 * paths ("princess/princess_1.png"), which are loaded from the base URL setting.
 */
class AppImageDownloader(context: Context) : BaseImageDownloader(context) {

    private val baseUrl: String = context.getString(R.string.base_url)

    override fun getStream(imageUri: String, extra: Any?): InputStream =
        if (Scheme.ofUri(imageUri) == Scheme.UNKNOWN) {
            getStreamFromNetwork(baseUrl + imageUri.removePrefix("/"), extra)
        } else {
            super.getStream(imageUri, extra)
        }
}
