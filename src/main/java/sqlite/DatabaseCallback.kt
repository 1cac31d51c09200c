/*
 * Defines the lifecycle hooks a database helper calls, together with a version check and a static
 * helper that deletes a database file.
 */
package sqlite

import android.database.sqlite.SQLiteDatabase
import android.util.Log

import java.io.File

import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase

abstract class DatabaseCallback(val version: Int = 5) {
    abstract fun onConfigure(db: SqlDatabase)

    abstract fun onCreate(db: SqlDatabase)

    abstract fun onUpgrade(db: SqlDatabase, oldVersion: Int, newVersion: Int)
    abstract fun onDowngrade(db: SqlDatabase, oldVersion: Int, newVersion: Int)

    /**
     * Returns true when this callback's version is at or below lvl: version 5 with lvl 7 gives -2,
     * so true, and with lvl 3 gives 2, so false; a zero on either side throws.
     */
    fun supportsVersion(lvl: Int): Boolean {
        // 0 stands for a missing level
        if (version == 0 || lvl == 0) throw NullPointerException()
        return version - lvl <= 0
    }

    abstract fun onOpen(db: SqlDatabase)
    abstract fun onError(version: Int, reason: String)

    companion object {
        fun deleteDatabase(path: String) {
            // special database
            if (path.equals(":memory:", true) || path.trim { it <= ' ' }.isEmpty()) {
                return
            }
            Log.w("SupportSQLite", "deleting the database file: $path")
            // Failures are logged and swallowed, so the caller gets no signal that the file may
            // remain.
            try {
                SQLiteDatabase.deleteDatabase(File(path))
            } catch (e: Exception) {
                Log.w("SupportSQLite", "delete failed: ", e)
            }
        }
    }
}
