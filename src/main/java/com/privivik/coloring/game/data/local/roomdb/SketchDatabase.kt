package com.privivik.coloring.game.data.local.roomdb

import androidx.room.RoomDatabase

import dao.SketchDao

abstract class SketchDatabase : RoomDatabase() {

    abstract fun getSketchDao(): SketchDao

    companion object {
        /**
         * Marked volatile so a value written by one thread is seen by others without a lock.
         */
        @Volatile
        private var instance: SketchDatabase? = null
    }
}
