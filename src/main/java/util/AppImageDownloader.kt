/*
 * Image downloader that treats URIs with no known scheme as content paths and fetches them over
 * the network.
 */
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

    /**
     * Scheme.ofUri gives UNKNOWN for a bare path, which goes to the network; http, file and other
     * known schemes take the normal route.
     */
    override fun getStream(imageUri: String, extra: Any?): InputStream =
        if (Scheme.ofUri(imageUri) == Scheme.UNKNOWN) {
            getStreamFromNetwork(urlOf(context, imageUri), extra)
        } else {
            super.getStream(imageUri, extra)
        }

    /**
     * urlOf drops one leading slash and adds none, so the base setting must end with a slash.
     */
    companion object {
        /** The address of a content path: the base URL setting (R.string.base_url) plus the path. */
        fun urlOf(context: Context, path: String): String =
            context.getString(R.string.base_url) + path.removePrefix("/")
    }
}
