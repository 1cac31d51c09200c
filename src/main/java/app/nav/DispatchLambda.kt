/*
 * Packs many unrelated one-argument functions into one class: each instance keeps a kind code
 * fixed at construction, and invoke casts its untyped argument to the type that kind expects, then
 * returns a value or Unit. The kinds cover Android resources, view and context queries, navigation
 * option and destination helpers, database and statement calls, and registration of definitions
 * into a DI module. The helpers resolveDestination, defineModules and defineAnimations branch on
 * the same kind again, so each one is written for the invoke branches that call it. Kind is the
 * only state, so the shared companion instances can be reused freely.
 */
package app.nav

import android.content.Context
import android.content.ContextWrapper
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import app.database.SketchDao
import app.functions.ModuleDefinitions
import app.managers.SessionManager
import app.prefs.PrefsProvider
import app.preview.CategoryRepository
import app.preview.ColorRepository
import app.preview.HistoryRepository
import app.preview.PreviewSaver
import app.preview.SketchLoader
import app.preview.SketchRepository
import app.preview.SketchStorage
import app.preview.SketchTransactionRunner
import app.sketch2.AudioViewModel
import app.sketch2.DiyViewModel
import app.sketch2.DrawingViewModel
import app.sketch2.EffectViewModel
import app.sketch2.FavouritesViewModel
import app.sketch2.HomeViewModel
import app.sketch2.LanguageViewModel
import app.sketch2.ListViewModel
import app.sketch2.SketchListViewModel
import app.sketch2.SketchViewModel
import app.sources.CategorySource
import app.sources.SketchSource
import components.Component
import core.StringPair
import datastore.PreferenceKey
import definitions.Definition
import factories.SingletonFactory
import factories.TransientFactory
import functional.OneArgFunction
import modules.DiModule
import navhost.HostViewModel
import navigation.AnimSpec
import navigation.Destination
import navigation.DestinationGraph
import navigation.NavOptionsSpec
import navigation.NavigationController
import navigation.PopUpToSpec
import scopes.ScopeRegistry
import sqlite.Database
import sqlite.Statement
import views.ViewGroupSequence
import java.lang.ref.WeakReference

// One-argument function whose behaviour is picked by [kind].
class DispatchLambda(@JvmField val kind: Int) :
    kotlin.jvm.internal.Lambda<Any?>(1), OneArgFunction<Any?, Any?> {
    /**
     * Every branch casts p without checking, so an argument of the wrong type for the kind throws
     * ClassCastException. Any kind not listed, such as 29, falls to the else branch and is handled
     * as an animation spec.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        // Masks out the night bits, so true only for UI_MODE_NIGHT_YES; the undefined and NO
        // values both give false.
        0 -> { val cfg = (p as android.content.res.Resources).configuration; cfg.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK == android.content.res.Configuration.UI_MODE_NIGHT_YES }
        // A view that is not a ViewGroup yields null instead of a sequence.
        1 -> (p as android.view.View).let { if (it is android.view.ViewGroup) ViewGroupSequence(it, 1) else null }
        // The argument is ignored; the result is always an empty list.
        2 -> emptyList<Any>()
        // Destructures the entry and formats it with a two-space indent, so a key named theme with
        // value true gives "  theme = true". The key must be a PreferenceKey.
        3 -> { val (k, v) = p as Map.Entry<*, *>; "  ${(k as PreferenceKey).name} = $v" }
        // Kinds 4 and 5 behave the same: they strip one wrapper layer and give null for a context
        // that is not a ContextWrapper.
        4 -> unwrapContext(p as Context)
        5 -> unwrapContext(p as Context)
        // Mutates the spec in place and returns Unit, as kinds 10 and 15 also do.
        6 -> { (p as NavOptionsSpec).singleTop = true; Unit }
        // All four kinds go through resolveDestination, which branches on kind again to choose the
        // lookup.
        7, 8, 11, 12 -> resolveDestination(p as Destination)
        9 -> { defineAnimations(p as AnimSpec); Unit }
        10 -> { (p as PopUpToSpec).inclusive = true; Unit }
        // Null for a root view, or when the parent is a ViewParent that is not itself a View.
        13 -> (p as android.view.View).parent as? android.view.View
        // The controller may be tagged directly or through a WeakReference. A cleared reference, a
        // missing tag or a tag of any other type gives null.
        14 -> { val v = p as android.view.View; when (val tag = v.getTag(R.id.nav_controller_view_tag)) { is WeakReference<*> -> tag.get() as NavigationController?; is NavigationController -> tag; else -> null } }
        15 -> { (p as NavOptionsSpec).popInclusive = true; Unit }
        // Ignores its argument and builds a new instance on every call.
        16 -> HostViewModel()
        // The cast is unchecked at the generic level, so a second element that is not a String or
        // null throws here.
        17 -> (p as StringPair).second as String?
        18 -> (p as Database).attachedDbs
        19 -> (p as Database).isDatabaseIntegrityOk
        20 -> (p as Database).path
        21 -> null
        // Runs the statement and returns the row id; kind 23 instead returns the count of rows
        // changed.
        22 -> (p as Statement).executeInsert()
        23 -> (p as Statement).executeUpdateDelete()
        24 -> (p as Component).javaClass.simpleName
        25, 26, 27, 28 -> { defineModules(p as DiModule); Unit }
        else -> { defineAnimations(p as AnimSpec); Unit }
    }

    /**
     * Only one layer is removed, so a wrapper around another wrapper returns the inner wrapper.
     */
    fun unwrapContext(context: Context): Context? = if (context is ContextWrapper) context.baseContext else null

    /**
     * Kinds 7 and 8 give the parent only when d is its start destination. Kind 11 always gives the
     * parent. Kind 12 gives a graph's start node, and null when d is not a DestinationGraph.
     */
    fun resolveDestination(d: Destination): Destination? = when (kind) {
        // The parent, but only when this destination is its start destination.
        7, 8 -> d.parent?.let { if (it.startDestinationId == d.id) it else null }
        11 -> d.parent
        else -> if (d is DestinationGraph) d.findNode(d.startDestinationId, true) else null
    }

    fun defineModules(p: DiModule) {
        // Every definition below is registered under the root qualifier.
        val q = ScopeRegistry.rootQualifier
        when (kind) {
            25 -> {
                val first = SingletonFactory(Definition(q, SketchSource::class, ModuleDefinitions.sketchSource, 1))
                p.register(first)
                // Singletons of a module created at start are also kept for eager creation.
                val eager = p.eagerFactories
                // Each singleton is registered first and then added to eagerFactories only when
                // the module is created at start, so the eager list is a subset of what was
                // registered, in the same order.
                val atStart = p.createdAtStart
                if (atStart) eager.add(first)
                SingletonFactory(Definition(q, CategorySource::class, ModuleDefinitions.categorySource, 1)).also { p.register(it); if (atStart) eager.add(it) }
                SingletonFactory(Definition(q, SketchLoader::class, ModuleDefinitions.sketchLoader, 1)).also { p.register(it); if (atStart) eager.add(it) }
                SingletonFactory(Definition(q, SessionManager::class, ModuleDefinitions.sessionManager, 1)).also { p.register(it); if (atStart) eager.add(it) }
            }
            26 -> {
                val first = SingletonFactory(Definition(q, CategoryRepository::class, ModuleDefinitions.categoryRepository, 1))
                p.register(first)
                val eager = p.eagerFactories
                val atStart = p.createdAtStart
                if (atStart) eager.add(first)
                SingletonFactory(Definition(q, ColorRepository::class, ModuleDefinitions.colorRepository, 1)).also { p.register(it); if (atStart) eager.add(it) }
                SingletonFactory(Definition(q, PreviewSaver::class, ModuleDefinitions.previewSaver, 1)).also { p.register(it); if (atStart) eager.add(it) }
                SingletonFactory(Definition(q, SketchRepository::class, ModuleDefinitions.sketchRepository, 1)).also { p.register(it); if (atStart) eager.add(it) }
                SingletonFactory(Definition(q, SketchStorage::class, ModuleDefinitions.sketchStorage, 1)).also { p.register(it); if (atStart) eager.add(it) }
                SingletonFactory(Definition(q, HistoryRepository::class, ModuleDefinitions.historyRepository, 1)).also { p.register(it); if (atStart) eager.add(it) }
                SingletonFactory(Definition(q, PrefsProvider::class, ModuleDefinitions.prefsProvider, 1)).also { p.register(it); if (atStart) eager.add(it) }
            }
            27 -> {
                val first = SingletonFactory(Definition(q, SketchDatabase::class, ModuleDefinitions.sketchDatabase, 1))
                p.register(first)
                val eager = p.eagerFactories
                val atStart = p.createdAtStart
                if (atStart) eager.add(first)
                SingletonFactory(Definition(q, SketchDao::class, ModuleDefinitions.sketchDao, 1)).also { p.register(it); if (atStart) eager.add(it) }
                SingletonFactory(Definition(q, SketchTransactionRunner::class, ModuleDefinitions.transactionRunner, 1)).also { p.register(it); if (atStart) eager.add(it) }
            }
            else -> {
                // These definitions are registered as transient factories and are never added to
                // eagerFactories, whatever createdAtStart says.
                p.register(TransientFactory(Definition(q, FavouritesViewModel::class, ModuleDefinitions.favouriteSketchDao, 2)))
                p.register(TransientFactory(Definition(q, SketchViewModel::class, ModuleDefinitions.sketchViewModel, 2)))
                p.register(TransientFactory(Definition(q, AudioViewModel::class, ModuleDefinitions.audioViewModel, 2)))
                p.register(TransientFactory(Definition(q, LanguageViewModel::class, ModuleDefinitions.languageViewModel, 2)))
                p.register(TransientFactory(Definition(q, ListViewModel::class, ModuleDefinitions.listViewModel, 2)))
                p.register(TransientFactory(Definition(q, DrawingViewModel::class, ModuleDefinitions.drawingViewModel, 2)))
                p.register(TransientFactory(Definition(q, SketchListViewModel::class, ModuleDefinitions.sketchListViewModel, 2)))
                p.register(TransientFactory(Definition(q, EffectViewModel::class, ModuleDefinitions.effectViewModel, 2)))
                p.register(TransientFactory(Definition(q, HomeViewModel::class, ModuleDefinitions.homeViewModel, 2)))
                p.register(TransientFactory(Definition(q, DiyViewModel::class, ModuleDefinitions.diyViewModel, 2)))
            }
        }
    }

    /**
     * Kind 9 zeroes enter and exit and leaves popEnter and popExit as they were. Every other kind
     * sets all four to slide animations.
     */
    fun defineAnimations(p: AnimSpec) {
        when (kind) {
            9 -> {
                p.enter = 0; p.exit = 0
            }
            else -> {
                p.enter = R.anim.slide_in_right; p.exit = R.anim.slide_out_left
                // The pop animations mirror the forward ones: forward slides in from the right,
                // back slides in from the left.
                p.popEnter = R.anim.slide_in_left; p.popExit = R.anim.slide_out_right
            }
        }
    }

    /**
     * Shared instances for fixed kinds. Some pairs behave the same, for example BaseContextUnwrap
     * and ContextUnwrap, and ParentDestination and ParentDestinationSame.
     */
    companion object {
        @JvmField val NightModeCheck = DispatchLambda(0)
        @JvmField val ViewGroupCast = DispatchLambda(1)
        @JvmField val ContextIgnore = DispatchLambda(2)
        @JvmField val EntryFormatter = DispatchLambda(3)
        @JvmField val BaseContextUnwrap = DispatchLambda(4)
        @JvmField val ContextUnwrap = DispatchLambda(5)
        @JvmField val NavOptionsSingleTop = DispatchLambda(6)
        @JvmField val ParentDestination = DispatchLambda(7)
        @JvmField val ParentDestinationSame = DispatchLambda(8)
        @JvmField val AnimNone = DispatchLambda(9)
        @JvmField val PopUpToInclusive = DispatchLambda(10)
        @JvmField val DestinationParentGetter = DispatchLambda(11)
        @JvmField val DestinationLookup = DispatchLambda(12)
        @JvmField val ViewParentOf = DispatchLambda(13)
        @JvmField val NavControllerTag = DispatchLambda(14)
        @JvmField val NavOptionsPopInclusive = DispatchLambda(15)
        @JvmField val ViewModelInitializer = DispatchLambda(16)
        @JvmField val PairSecondString = DispatchLambda(17)
        @JvmField val SimpleClassName = DispatchLambda(24)
        @JvmField val RepositoryModule = DispatchLambda(25)
        @JvmField val ApiModule = DispatchLambda(26)
        @JvmField val DatabaseModule = DispatchLambda(27)
        @JvmField val UseCaseModule = DispatchLambda(28)
        /**
         * Kind 29 matches no case, so both invoke and defineAnimations reach their else branch and
         * apply the slide animations.
         */
        @JvmField val SlideAnimation = DispatchLambda(29)
    }
}
