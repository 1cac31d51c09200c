/*
 * Declares the Koin graph: singletons for preference sources, preview and sketch storage, the Room
 * database and its DAO, then view-model factories that take those singletons through get(). Each
 * single is built lazily on its first request and reused after that. Each viewModel entry makes a
 * new instance for its owner. Every get<Context>() works only if the Koin setup that loads this
 * module supplies a Context.
 */
package app.functions

import android.content.Context
import app.database.SketchDao
import app.preferences.AppPreferenceSource
import app.preferences.TrackingPreferenceSource
import app.prefs.PrefsProvider
import app.preview.CategoryRepository
import app.preview.PreviewSaver
import app.preview.PreviewStore
import app.preview.SketchRepository
import app.preview.SketchStorage
import app.preview.SketchTransactionRunner
import app.sketch2.AudioViewModel
import app.sketch2.DetailViewModel
import app.sketch2.DiyViewModel
import app.sketch2.DiyEditorViewModel
import app.sketch2.EffectViewModel
import app.sketch2.FavouritesViewModel
import app.sketch2.LanguageViewModel
import app.sketch2.ListViewModel
import app.sketch2.SketchListViewModel
import app.sketch2.SketchViewModel
import androidx.room.Room
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import viewmodel.SharedViewModel
import viewmodel.TutorialViewModel
import viewmodels.CategoriesViewModel
import viewmodels.SketchDrawViewModel
import viewmodel.DrawViewModel

val moduleDefinition = module {

    single { AppPreferenceSource(get<Context>()) }
    single { TrackingPreferenceSource(get<Context>()) }

    single { PreviewStore(get<Context>()) }
    single { PreviewStore(get<Context>()) }
    // Building this repository needs SketchDao, so the first request for it also builds the DAO
    // and, through the DAO, the database.
    single { CategoryRepository(get<Context>(), get<AppPreferenceSource>(), get<SketchDao>()) }
    single { CategoryRepository(get<Context>(), get<AppPreferenceSource>(), get<SketchDao>()) }
    single { PreviewSaver(get<Context>(), get<AppPreferenceSource>(), get<CategoryRepository>()) }
    // The bind clause also registers this PreviewSaver as SketchRepository. That binding is what
    // each get<SketchRepository>() in the view models below resolves to.
    single { PreviewSaver(get<Context>(), get<AppPreferenceSource>(), get<CategoryRepository>()) } bind SketchRepository::class
    single { SketchStorage(get<Context>()) }
    single { SketchStorage(get<Context>()) }
    single { PrefsProvider(get<Context>()) }
    // One shared database instance, built on first use.
    single {
        val context = get<Context>()
        // This uses double-checked locking. The read outside the lock skips synchronizing once
        // INSTANCE is set. The second read inside synchronized keeps two threads from each
        // building a database.
        SketchDatabase.INSTANCE ?: synchronized(SketchDatabase) {
            // Room opens a database named sketch_database, and also stores it in INSTANCE so that
            // every later lookup returns the same object.
            SketchDatabase.INSTANCE ?: Room.databaseBuilder(context, SketchDatabase::class.java, "sketch_database").build()
                .also { SketchDatabase.INSTANCE = it }
        }
    }
    // The DAO comes from the database singleton, so asking for SketchDao first builds the database
    // above if it does not exist yet.
    single { get<SketchDatabase>().getSketchDao() }
    single { SketchTransactionRunner(get<SketchDao>()) }

    viewModel { DiyViewModel(get<SketchRepository>()) }
    viewModel { FavouritesViewModel(get<SketchRepository>(), get<SketchTransactionRunner>(), get<CategoryRepository>()) }
    viewModel { SketchViewModel(get<SketchRepository>(), get<SketchTransactionRunner>(), get<SketchStorage>()) }
    viewModel { AudioViewModel(get<SketchRepository>()) }
    viewModel { LanguageViewModel() }
    viewModel { ListViewModel(get<CategoryRepository>(), get<SketchStorage>(), get<SketchTransactionRunner>()) }
    viewModel { DetailViewModel(get<CategoryRepository>(), get<SketchRepository>()) }
    viewModel { SketchListViewModel(get<CategoryRepository>()) }
    viewModel { EffectViewModel(get<SketchRepository>(), get<SketchTransactionRunner>()) }
    viewModel { DiyEditorViewModel(get<SketchRepository>()) }
    viewModel { TutorialViewModel() }
    viewModel { SharedViewModel() }
    viewModel { CategoriesViewModel(get<CategoryRepository>()) }
    viewModel { SketchDrawViewModel(get<CategoryRepository>()) }
    viewModel { DrawViewModel(get<SketchRepository>()) }
}
