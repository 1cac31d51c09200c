package com.privivik.coloring.game.data.local.roomdb

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import app.database.SketchDao

abstract class SketchDatabase : RoomDatabase() {

    abstract fun getSketchDao(): SketchDao

    /**
     * Called by the schema delegate when the database opens: keeps the open database and starts
     * the invalidation tracker, so table changes reach observers.
     */
    @Suppress("DEPRECATION")
    fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    companion object {
        /**
         * Marked volatile so a value written by one thread is seen by others without a lock.
         */
        @Volatile
        var INSTANCE: SketchDatabase? = null
    }
}
