package util

import android.content.Context
import com.privivik.coloring.game.R

/** Where a content path (a sketch's image_url, a category icon, ...) loads from: under the base URL setting. */
fun contentUrl(context: Context, path: String): String = context.getString(R.string.base_url) + path.removePrefix("/")
