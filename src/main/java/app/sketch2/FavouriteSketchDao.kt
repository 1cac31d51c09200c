package app.sketch2

import androidx.lifecycle.f0_2
import androidx.loader.content.g_2

import app.base.BaseViewModel

import com.privivik.coloring.game.data.model.Sketch
import com.facebook.internal.i_2

import dispatch.DispatcherPool

import handlers.ExceptionHandler

import java.util.Locale

import kotlin.jvm.internal.g0_2

import mainthread.MainThreadScheduler

import mapping.RepositoryMapper

import persistence.DatabaseHandle
import persistence.SqlQuery
import persistence.TrackingLiveData

import reactive.SingleOperator

import app.preview.CategoryRepository
import app.preview.SketchRepository
import repository.SketchRepositoryImpl
import app.preview.SketchTransactionRunner

import scheduling.WorkerPools

import support.ScopeProvider

class FavouriteSketchDao(dataSource: SketchRepository, database: SketchTransactionRunner, preferences: CategoryRepository) : BaseViewModel() {
    val dataSource: SketchRepository = dataSource
    val database: SketchTransactionRunner = database
    val preferences: CategoryRepository = preferences
    val favourites = run {
        val sketchDao = database.sketchDao
        // The query reads only the Sketch table, so "Sketch" is the single name handed to the
        // tracker; a query touching other tables would need them listed too or it would not
        // refresh on their changes.
        val query = SqlQuery.acquire(0, "SELECT * FROM Sketch WHERE isFavourite == 1")
        val tracker = sketchDao.database.invalidationTracker
        val tableNames = arrayOf("Sketch")
        val computeFunction = g_2(2, sketchDao, query)
        // View names are resolved to their underlying tables before the check, so a name must
        // resolve to a known table.
        val resolvedNames = tracker.resolveViews(tableNames)
        // Every table the query observes must be known to the tracker
        for (name in resolvedNames) {
            val tableIds = tracker.tableIds
            // Table ids are keyed in lowercase, so names are lowered with a fixed locale to match
            // regardless of the device language.
            val lowered = name.lowercase(Locale.US)
            if (!tableIds.containsKey(lowered)) {
                throw IllegalArgumentException("There is no table with name $name")
            }
        }
        val container = tracker.liveDataContainer
        TrackingLiveData(container.database as DatabaseHandle, container, computeFunction, resolvedNames)
    }
    val favouritesLiveData: f0_2<String> = f0_2()

    fun loadFavourites(categoryId: Int) {
        // This cast fails with ClassCastException when the repository is any other implementation.
        val repository = dataSource as SketchRepositoryImpl
        val source = repository.loadSketches()
        val mapper = RepositoryMapper(repository, 1)
        // Registering the subscription with this view model ties its disposal to the view model's
        // lifetime.
        i_2.c(
            SingleOperator(source, mapper, 0)
                .subscribeOn(WorkerPools.io)
                .observeOn(MainThreadScheduler.get())
                .subscribe(FavouriteLoadConsumer(this, categoryId), SketchErrorAction.DEFAULT),
            this
        )
    }

    /**
     * The update runs on the IO dispatcher; failures go to the exception handler instead of
     * crashing the scope.
     */
    fun updateSketch(sketch: Sketch) {
        g0_2.r0(
            ScopeProvider.scopeOf(this),
         DispatcherPool.io + ExceptionHandler(7),
         null,
            SketchCoroutine(this, sketch, null),
            2
        )
    }
}
