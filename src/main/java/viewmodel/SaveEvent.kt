/*
 * save sends exactly one of these per call: Success with the inserted entry, or Failure with the
 * caught exception.
 */
package viewmodel

import android.net.Uri

/** The outcome of copying a picture into the gallery. */
sealed class SaveEvent {
    /** [uri] is the picture's new gallery entry. */
    data class Success(val uri: Uri) : SaveEvent()

    data class Failure(val error: Throwable) : SaveEvent()
}
