/*
 * Room calls these hooks when it creates, opens or validates the sketch database. createAllTables
 * builds the Sketch table keyed by id, plus Room's master table. onOpen hands the open connection
 * to the database object. onValidateSchema compares the table found on disk with the expected
 * columns and fails with both descriptions when they differ.
 */
package helper

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase

/**
 * The schema of SketchDatabase (version 1, one table "Sketch"), written as Room generates its
 * RoomOpenHelper.Delegate: creates the table, records the identity hash and checks the table on
 * open.
 */
class OpenHelperDelegate(
    private val database: SketchDatabase,
    version: Int,
    @Suppress("UNUSED_PARAMETER") schemaVersion: Int,
) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // isFavourite, localPath and localPreviewPath are the only columns that allow NULL, and id
        // is the sole primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sketch` (`categoryId` INTEGER NOT NULL, `id` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `isLock` INTEGER NOT NULL, `level` TEXT NOT NULL, `isFavourite` INTEGER, `localPath` TEXT, `localPreviewPath` TEXT, `featureType` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row at that id, so running creation again overwrites
        // the stored hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94e328ee69a7f063f6033ebb2e02bd42')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Drops only Sketch; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `Sketch`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        // Forwards the open connection so the database object can finish its own open handling.
        database.onOpen(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {}

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = HashMap<String, TableInfo.Column>(10)
        // Each Column gives the name, type affinity, not-null flag and primary-key position. Only
        // id has position 1; all others have 0.
        columns["categoryId"] = TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["id"] = TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["imageUrl"] = TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["previewUrl"] = TableInfo.Column("previewUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["isLock"] = TableInfo.Column("isLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["level"] = TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["isFavourite"] = TableInfo.Column("isFavourite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["localPath"] = TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["localPreviewPath"] = TableInfo.Column("localPreviewPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["featureType"] = TableInfo.Column("featureType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // The two empty sets declare no foreign keys and no indices for Sketch.
        val expected = TableInfo("Sketch", columns, HashSet(0), HashSet(0))
        val existing = TableInfo.read(db, "Sketch")
        // Any difference in a column's presence, name, type or nullability makes these unequal and
        // fails validation.
        if (expected != existing) {
            return RoomOpenHelper.ValidationResult(false, "Sketch(com.privivik.coloring.game.data.model.Sketch).\n Expected:\n$expected\n Found:\n$existing")
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
