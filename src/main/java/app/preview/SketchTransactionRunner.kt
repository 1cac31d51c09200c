package app.preview

import androidx.room.CoroutinesRoom

import app.database.SketchDao

import com.privivik.coloring.game.data.model.Sketch
import java.util.concurrent.Callable

class SketchTransactionRunner(@JvmField val repository: SketchDao) {

    suspend fun runTransaction(sketch: Sketch) {
        // The sketch and repository are handed to the callable, which does the database work; the
        // first argument picks what it does.
        val callable = Callable { repository.insertSketch(sketch) }
        // Runs at once inside an open transaction, otherwise on the database's transaction dispatcher.
        CoroutinesRoom.execute(repository.database, true, callable)
    }
}
