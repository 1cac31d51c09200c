/*
 * Writes and reads Sketch rows through Room. insertSketch wraps an INSERT OR REPLACE in a
 * transaction, and querySketches maps the rows of any Sketch SELECT back into objects. Both sides
 * convert values the same way: booleans as 0 or 1, a null favourite as NULL, and featureType
 * through one shared FeatureTypeConverter.
 */
package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.privivik.coloring.game.data.model.FeatureTypeConverter
import com.privivik.coloring.game.data.model.Sketch

/**
 * Data access for the Sketch table, written as Room generates it (no annotation processor runs in
 * this build): an INSERT OR REPLACE adapter and the reader of Sketch rows.
 */
class SketchDao(val database: RoomDatabase) {

    private val featureTypeConverter = FeatureTypeConverter()

    /**
     * The adapter compiles its statement once and binds each entity. The column order in the SQL
     * fixes the bind indices 1 to 10.
     */
    private val insertionAdapterOfSketch = object : EntityInsertionAdapter<Sketch>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `Sketch` (`categoryId`,`id`,`imageUrl`,`previewUrl`,`isLock`,`level`,`isFavourite`,`localPath`,`localPreviewPath`,`featureType`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Sketch) {
            statement.bindLong(1, entity.categoryId.toLong())
            statement.bindString(2, entity.id)
            statement.bindString(3, entity.imageUrl)
            statement.bindString(4, entity.previewUrl)
            // SQLite has no boolean type, so true is stored as 1 and false as 0.
            statement.bindLong(5, if (entity.isLock) 1L else 0L)
            statement.bindString(6, entity.level)
            val favourite = entity.isFavourite
            // The favourite has three values: null binds NULL, true binds 1 and false binds 0.
            // querySketches reads NULL back as null.
            if (favourite == null) statement.bindNull(7) else statement.bindLong(7, if (favourite) 1L else 0L)
            entity.localPath?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
            entity.localPreviewPath?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
            // The converter turns the feature type into an int for the column; toFeatureType in
            // querySketches reverses it.
            statement.bindLong(10, featureTypeConverter.fromFeatureType(entity.featureType).toLong())
        }
    }

    /** Inserts the sketch, or replaces the row with its id, in one transaction. */
    fun insertSketch(sketch: Sketch) {
        // Room throws here if the call is made from inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertionAdapterOfSketch.insert(sketch)
            // Without this mark, endTransaction rolls back. An exception from insert skips it, so
            // a failed insert leaves the table unchanged.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Runs a SELECT on the Sketch table and reads every row. */
    fun querySketches(statement: RoomSQLiteQuery): List<Sketch> {
        // false means the cursor is not copied into memory first, and no cancellation signal is
        // passed.
        val cursor = query(database, statement, false, null)
        try {
            // Column indexes are looked up once, before the loop. A missing column throws before
            // any row is read.
            val categoryId = getColumnIndexOrThrow(cursor, "categoryId")
            val id = getColumnIndexOrThrow(cursor, "id")
            val imageUrl = getColumnIndexOrThrow(cursor, "imageUrl")
            val previewUrl = getColumnIndexOrThrow(cursor, "previewUrl")
            val isLock = getColumnIndexOrThrow(cursor, "isLock")
            val level = getColumnIndexOrThrow(cursor, "level")
            val isFavourite = getColumnIndexOrThrow(cursor, "isFavourite")
            val localPath = getColumnIndexOrThrow(cursor, "localPath")
            val localPreviewPath = getColumnIndexOrThrow(cursor, "localPreviewPath")
            val featureType = getColumnIndexOrThrow(cursor, "featureType")
            // The list is sized to the row count, so it does not grow while filling.
            val result = ArrayList<Sketch>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    Sketch(
                        categoryId = cursor.getInt(categoryId),
                        id = cursor.getString(id),
                        imageUrl = cursor.getString(imageUrl),
                        previewUrl = cursor.getString(previewUrl),
                        isLock = cursor.getInt(isLock) != 0,
                        level = cursor.getString(level),
                        isFavourite = if (cursor.isNull(isFavourite)) null else cursor.getInt(isFavourite) != 0,
                        localPath = if (cursor.isNull(localPath)) null else cursor.getString(localPath),
                        localPreviewPath = if (cursor.isNull(localPreviewPath)) null else cursor.getString(localPreviewPath),
                        featureType = featureTypeConverter.toFeatureType(cursor.getInt(featureType)),
                    )
                )
            }
            return result
        } finally {
            // Closing in finally releases the cursor even when a column lookup or a read throws.
            cursor.close()
        }
    }
}
