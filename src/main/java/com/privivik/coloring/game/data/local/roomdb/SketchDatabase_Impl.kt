/*
 * Supplies the concrete Room database for sketches. createOpenHelper wraps the configuration's
 * context and name in a RoomOpenHelper driven by OpenHelperDelegate, then hands that to the
 * configured open-helper factory. createInvalidationTracker watches only the "Sketch" table, with
 * no shadow tables or views. The DAO is built lazily, once per database instance. It declares no
 * type converters, and no auto-migrations or migration specs are registered.
 */
package com.privivik.coloring.game.data.local.roomdb

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.database.SketchDao

import helper.OpenHelperDelegate

class SketchDatabase_Impl : SketchDatabase() {
  @Volatile
  private var sketchDaoInstance: SketchDao? =
      null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = RoomOpenHelper(config, OpenHelperDelegate(this,
        1, 1), "94e328ee69a7f063f6033ebb2e02bd42",
        "c31bc71975ea00ad10d6c02f820ac9df")
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false,
        false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Sketch")
  }

  override fun clearAllTables(): Unit {
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(SketchDao::class.java, emptyList())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Double-checked locking: the volatile field lets later calls skip the lock once it is set. The
   * second null check inside synchronized stops two racing threads from each building their own
   * SketchDao.
   */
  override fun getSketchDao(): SketchDao = if (sketchDaoInstance != null) sketchDaoInstance!!
  else  {
    synchronized(this) { 
      if(sketchDaoInstance == null) {
        sketchDaoInstance = SketchDao(this)
      }
      sketchDaoInstance!!
    }
  }
}
