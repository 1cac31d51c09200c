package utils

import android.util.Log
import android.view.View

object ViewUtils {
    @JvmStatic
    fun logError(tag: String, message: String, e: Throwable) {
        Log.e(tag, message, e)
    }

    /** The view with this id inside root, or null. */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = root.findViewById(id)
}
