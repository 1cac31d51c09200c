/*
 * Removes a file or a whole folder tree through deleteRecursively, discarding whether every entry
 * went.
 */
package app.preview

import android.content.Context
import java.io.File

/** The saved artworks on disk, read by SketchListLoader. */
class SketchStorage(val context: Context) {
    companion object {
        fun deleteDirectory(file: File) {
            file.deleteRecursively()
        }
    }
}
