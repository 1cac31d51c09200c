/*
 * Concatenates three strings with no separator and logs the result at debug level under the given
 * tag.
 */
package ads.logging

import android.util.Log

object DebugLog {
    /** Logs the three parts joined under tag. */
    @JvmStatic
    fun logMessage(prefix: String, subject: String, suffix: String, tag: String) {
        Log.d(tag, prefix + subject + suffix)
    }
}
