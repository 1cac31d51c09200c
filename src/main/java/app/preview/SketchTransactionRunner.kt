package app.preview

import androidx.loader.content.g_2
import androidx.room.CoroutinesRoom

import app.data.RoomRepository

import com.privivik.coloring.game.data.model.Sketch

class SketchTransactionRunner(@JvmField val repository: RoomRepository) {

    suspend fun runTransaction(sketch: Sketch) {
        // The sketch and repository are handed to the callable, which does the database work; the
        // first argument picks what it does.
        val callable = g_2(1, repository, sketch)
        // Runs at once inside an open transaction, otherwise on the database's transaction dispatcher.
        CoroutinesRoom.execute(repository.database, true, callable)
    }
}
