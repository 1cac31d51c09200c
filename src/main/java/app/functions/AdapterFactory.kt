/*
 * Builds one of many lazily created values, picked by kind: a DataStore file checked against
 * duplicate use, a configured navigation controller for a NavHostFragment, a SQLite helper, ad
 * instances, list adapters, shared preferences, dialog arguments or iterators. invoke branches on
 * kind, casts receiver to the type that kind expects and builds the value from it, so a receiver
 * of the wrong type throws ClassCastException. Kinds that read the same sort of value (11/12,
 * 16/23, 17/18) go through getPreferences, getSketch and getBooleanArg, which branch on kind again
 * to choose the source. Both fields are vals, so an instance keeps producing the same kind of
 * value.
 */
package app.functions

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.k1_2
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.fragment.NavHostFragment
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.ui.artworks.ArtworkFillFragment
import com.privivik.coloring.game.ui.language.LanguageFragment
import com.privivik.coloring.game.ui.lornevio.LorneVioFragmentV2
import com.privivik.coloring.game.ui.preview.PreviewFragment
import com.privivik.coloring.game.utils.OnboardingItem
import java.io.File
import app.artwork.menu.FavouriteArtworksFragment
import app.artwork.menu.ArtworkFillCallback
import app.artwork.menu.ArtworkOptionDialog
import app.artwork.menu.SketchClickHandler
import app.dialog.DeleteDialog
import app.dialog.SaveDialog
import app.diy.DiyListFragment
import app.diy.SelectDiyReference
import app.lornevio.pager.SketchCollectCallback
import app.startup.NetworkStateCallback
import ads.remote.AdConfig2Holder
import ads.chartboost.AdHolder
import ads.chartboost.ChartboostInterstitialAd
import ads.chartboost.ChartboostInterstitialAdWithCallback
import app.ads5.BannerType
import app.ads5.InterstitialType
import app.ads5.RewardedType
import app.ads5.InstanceSupplier
import ads.ads5.InterstitialInstanceSupplier
import ads.ads5.RewardedInstanceSupplier
import ads.ads5.TypedInstanceFactory
import adapters.CategoryAdapter
import adapters.ColorAdapter
import adapters.DiyAdapter
import adapters.LanguageAdapter
import adapters.SketchAdapter
import adapters.SketchArtworkAdapter
import adapters.SketchCategoryAdapter
import app.nav.NavigatorController
import app.nav.NavControllerImpl
import app.nav.NavGraphInflaterImpl
import app.nav.fragment.FragmentDialogNavigator
import app.nav.fragment.FragmentPageNavigator
import app.viewmodels.ControllerViewModels
import app.state.StateSaver
import sqlite.DatabaseConfig
import sqlite.DatabaseHelper
import app.ui.fill.LanguageObserver
import app.dispatch.AppPreferenceSource
import app.dispatch.TrackingPreferenceSource
import app.callbacks.NativeCallback
import app.result.ResultSource
import app.color.ColorFragment
import app.lazyvalue.LazyHolder
import app.widget.HostView
import app.widget.ViewTask
import app.holder.Holder2
import app.holder.Holder3
import app.holder.Holder3Wrapper
import app.holder.HolderResults
import app.source.SourceEntry
import app.target.TargetEntry

/**
 * Several lazy initializers merged into one function object; [kind] selects which one runs
 * against [receiver].
 */
class AdapterFactory(
    val receiver: Any,
    val kind: Int,
) : () -> Any? {
    /**
     * Kind 11 opens the private "AppSharePref" file through an AppPreferenceSource. Every other
     * kind opens "TrackingSharePref" through a TrackingPreferenceSource, and invoke only reaches
     * that branch with kind 12.
     */
    fun getPreferences(): SharedPreferences {
        return when (this.kind) {
            11 -> {
                (this.receiver as AppPreferenceSource).context.getSharedPreferences(
                    "AppSharePref",
                    Context.MODE_PRIVATE
                )
            }

            else -> {
                (this.receiver as TrackingPreferenceSource).context.getSharedPreferences(
                    "TrackingSharePref",
                    Context.MODE_PRIVATE
                )
            }
        }
    }

    /**
     * Kind 16 reads the "sketch" entry from an ArtworkOptionDialog's arguments and yields null
     * when the dialog has no arguments. Any other kind, which from invoke is only 23, returns the
     * sketch held by the PreviewFragment's view model.
     */
    fun getSketch(): Sketch? {
        return when (this.kind) {
            16 -> {
                (this.receiver as ArtworkOptionDialog).arguments?.let { args ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        args.getParcelable("sketch", Sketch::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getParcelable<Parcelable>("sketch") as? Sketch
                    }
                }
            }

            else -> {
                (this.receiver as PreviewFragment).viewModel.value.sketch
            }
        }
    }

    /**
     * Kind 17 returns DeleteDialog's "isDelete" flag, or null when the dialog has no arguments.
     * Other kinds, which from invoke is only 18, read SaveDialog's "args_from_draw". That branch
     * falls back to false both for a missing key and for missing arguments, so it never returns
     * null.
     */
    fun getBooleanArg(): Boolean? {
        return when (this.kind) {
            17 -> {
                (this.receiver as DeleteDialog).arguments?.getBoolean("isDelete")
            }

            else -> {
                (this.receiver as SaveDialog).arguments?.getBoolean("args_from_draw", false) ?: false
            }
        }
    }

    /**
     * Kinds above 28, and negative ones, fall through to the final branch. No kind is rejected.
     */
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                // Under DataStoreFile.lock the file's absolute path is added to the shared set of
                // active files. add returns false if the path is already there, and check then
                // throws IllegalStateException, so a second DataStore on the same file fails here.
                val file = (this.receiver as DataStoreFile).produceFile()

                file.absolutePath.also { path ->
                    synchronized(lock = DataStoreFile.lock) {
                        check(DataStoreFile.activeFiles.add(path)) {
                            "There are multiple DataStores active for the same file: $file. You should either " +
                                    "maintain your DataStore as a singleton or confirm that there is no two DataStore's " +
                                    "active on the same file (by confirming that the scope is cancelled)."
                        }
                    }
                }
                // The branch returns the File itself, not the path string used for registration.
                file
            }

            1 -> {
                NativeCallback.forOwner(this.receiver as k1_2)
            }

            2 -> {
                val c = this.receiver as NavigatorController
                // The inflater is built from the controller's own context and navigator provider.
                NavGraphInflaterImpl(
                    context = c.context,
                    navigatorProvider = c.navigatorProvider
                )
            }

            3 -> {
                val fragment = this.receiver as NavHostFragment

                // A context is required to build the controller, so a detached fragment throws
                // instead of returning a controller.
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController: NavigatorController = NavControllerImpl(context)

                // apply returns the controller itself, which becomes the value of this branch.
                navController.apply {

                    // The lifecycle observer moves from any previous host to this fragment. The
                    // step is skipped when the fragment is already the host, so the observer is
                    // never added twice.
                    if (fragment != host) {

                        host?.lifecycle?.removeObserver(lifecycleObserver)

                        host = fragment
                        fragment.lifecycle.addObserver(lifecycleObserver)
                    }
                    val viewModelStore = fragment.viewModelStore
                    // The view model store may be replaced only while the back queue is empty, and
                    // check throws otherwise. This is why it runs before the setGraph calls
                    // further down.
                    if (viewModelStoreOwnerStore != ControllerViewModels.forStore(viewModelStore)) {
                        check(backQueue.isEmpty()) {
                            "ViewModelStore should be set before setGraph call"
                        }
                        viewModelStoreOwnerStore = ControllerViewModels.forStore(viewModelStore)
                    }

                    // The dialog navigator and the page navigator both work on the fragment's
                    // child fragment manager.
                    navigatorProvider.addNavigator(
                        FragmentDialogNavigator(
                            fragment.requireContext(),
                            fragment.childFragmentManager
                        )
                    )

                    navigatorProvider.addNavigator(
                        FragmentPageNavigator(
                            fragment.requireContext(),
                            fragment.childFragmentManager,
                            (fragment.id
                                .takeUnless { it == 0 || it == View.NO_ID }
                                ?: R.id.nav_host_fragment_container)
                        )
                    )

                    // Restore the controller state saved by a previous instance of the host fragment
                    val bundle = fragment.savedStateRegistry
                        .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")

                    // The bundle is null when nothing was saved, such as on first creation. Its
                    // class loader is set first so that app parcelables inside it can be read.
                    if (bundle != null) {
                        bundle.classLoader = context.classLoader
                        navigatorState = bundle.getBundle("android-support-nav:controller:navigatorState")
                        @Suppress("DEPRECATION")
                        backStackParcels = bundle.getParcelableArray("android-support-nav:controller:backStack")
                        val map = backStackMap
                        // The map is cleared so that restored stacks replace any earlier entries
                        // instead of mixing with them.
                        map.clear()
                        val ids = bundle.getIntArray("android-support-nav:controller:backStackDestIds")

                        val idss = bundle.getStringArrayList("android-support-nav:controller:backStackIds")

                        // The two arrays are read as parallel lists. For example, ids [5, 9] with
                        // keys ["a", "b"] give idToKey[5] = "a" and idToKey[9] = "b". If either
                        // array is missing, nothing is mapped.
                        if (ids != null && idss != null) {
                            ids.forEachIndexed { i, id ->
                                idToKey[id] = idss[i]
                            }
                        }

                        val savedStates = bundle.getStringArrayList("android-support-nav:controller:backStackStates")

                        // Each saved key names its own parcelable array. Keys with no stored array
                        // are skipped, and each of the others becomes a deque holding the entries
                        // in their saved order.
                        savedStates?.forEach { key ->
                            @Suppress("DEPRECATION")
                            val backStackState =
                                bundle.getParcelableArray("android-support-nav:controller:backStackStates:$key")
                            if (backStackState != null) {
                                val backStack =
                                    ArrayDeque<NavBackStackEntryState>(
                                        backStackState.size
                                    )
                                for (parcelable in backStackState) {
                                    backStack.addLast(parcelable as NavBackStackEntryState)
                                }
                                map[key] = backStack
                            }
                        }

                        deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                    }
                    // The controller's state is saved under the same key that was consumed above,
                    // so the next instance of the fragment can restore it.
                    fragment.savedStateRegistry.registerSavedStateProvider(
                        "android-support-nav:fragment:navControllerState",
                        StateSaver(navController, 3)
                    )

                    val graphIdState = fragment.savedStateRegistry
                        .consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                    // A restored graph id overwrites the fragment's field before the graph is
                    // chosen below.
                    if (graphIdState != null) {
                        fragment.graphId = graphIdState.getInt("android-support-nav:fragment:graphId")
                    }
                    fragment.savedStateRegistry.registerSavedStateProvider(
                        "android-support-nav:fragment:graphId",
                        StateSaver(fragment, 4)
                    )

                    // A graph id of 0 means no graph. A nonzero id on the fragment wins over the
                    // arguments, and only the argument path passes start-destination args. When
                    // both ids are 0, no graph is set.
                    if (fragment.graphId != 0) {
                        setGraph(
                            graphInflater.value.inflate(fragment.graphId),
                            null
                        )
                    } else {
                        val args = fragment.arguments
                        val graphId = args?.getInt("android-support-nav:fragment:graphId") ?: 0
                        val startDestinationArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")

                        if (graphId != 0) {
                            setGraph(
                                graphInflater.value.inflate(graphId),
                                startDestinationArgs
                            )
                        }
                    }
                }
            }

            4 -> {
                (this.receiver as ResultSource).compute()
            }

            5 -> {
                val config = this.receiver as DatabaseConfig

                // The name is turned into an absolute path under noBackupFilesDir only when a name
                // is present and inMemory is true. Otherwise the name is passed on unchanged, and
                // that includes null.
                val helper: SQLiteOpenHelper =
                    if (config.name != null && config.inMemory) {
                        val nrm = File(
                            config.context.noBackupFilesDir,
                            config.name
                        ).absolutePath

                        DatabaseHelper(
                            config.context,
                            nrm,
                            androidx.appcompat.widget.n_2(null, 15),
                            config.callback,
                            config.flag
                        )
                    } else {
                        DatabaseHelper(
                            config.context,
                            config.name,
                            androidx.appcompat.widget.n_2(null, 15),
                            config.callback,
                            config.flag
                        )
                    }
                // Write-ahead logging follows config.walEnabled, and apply returns the helper as
                // this branch's value.
                helper.apply {
                    setWriteAheadLoggingEnabled(config.walEnabled)
                }
            }

            6 -> {
                // The result has the same length as the source array, with every slot starting out
                // null.
                arrayOfNulls<TargetEntry>(
                    (this.receiver as Array<SourceEntry>).size
                )
            }

            7 -> {
                // Kinds 7 to 9 each pair an ad type with its instance supplier and the receiver's
                // session, and return whatever create() builds.
                val session = (this.receiver as AdHolder).session
                TypedInstanceFactory(
                    BannerType.INSTANCE,
                    InstanceSupplier.INSTANCE,
                    session
                )
                    .create()
            }

            8 -> {
                val session = (this.receiver as ChartboostInterstitialAd).session
                TypedInstanceFactory(
                    InterstitialType.INSTANCE,
                    InterstitialInstanceSupplier.INSTANCE,
                    session
                )
                    .create()
            }

            9 -> {
                val session = (this.receiver as ChartboostInterstitialAdWithCallback).session
                TypedInstanceFactory(
                    RewardedType.INSTANCE,
                    RewardedInstanceSupplier.INSTANCE,
                    session
                )
                    .create()
            }

            10 -> {
                NetworkStateCallback(this.receiver as MainActivity)
            }

            // Kinds 11 and 12 share getPreferences, which chooses the preference file by kind.
            11 -> {
                this.getPreferences()
            }

            12 -> {
                this.getPreferences()
            }

            13 -> {
                val activity = (this.receiver as SketchCategoryAdapter).host.requireActivity()
                // The native ad page is shown only when remote config enables it
                if (AdConfig2Holder.from(activity).current()?.adUnits?.get("native_onboard_full")?.enabled == true) {
                    OnboardingItem.entries
                } else {
                    // When the unit is disabled or its config is missing, the entries are copied
                    // into a mutable list and NATIVE_AD is removed. The remaining items keep their
                    // order.
                    val adsItems = OnboardingItem.entries.toMutableList()
                    adsItems.remove(OnboardingItem.NATIVE_AD)
                    adsItems
                }
            }

            14 -> {
                // Both handlers are built around the same fragment instance.
                SketchAdapter(
                    SketchClickHandler(this.receiver as FavouriteArtworksFragment, 0),
                    SketchClickHandler(this.receiver as FavouriteArtworksFragment, 1)
                )
            }

            15 -> {
                SketchArtworkAdapter(
                    ArtworkFillCallback(this.receiver as ArtworkFillFragment, 3),
                    ArtworkFillCallback(this.receiver as ArtworkFillFragment, 4)
                )
            }

            // Kinds 16 and 23 both call getSketch, which chooses between the dialog arguments and
            // the preview view model by kind.
            16 -> {
                getSketch()
            }

            // Kinds 17 and 18 share getBooleanArg; only kind 17 can yield null.
            17, 18 -> {
                getBooleanArg()
            }

            19 -> {
                DiyAdapter(
                    SelectDiyReference(this.receiver as DiyListFragment)
                )
            }

            20 -> {
                ColorAdapter(
                    ColorSelector(
                        this.receiver as ColorFragment,
                        10
                    )
                )
            }

            21 -> {
                LanguageAdapter(
                    LanguageObserver(this.receiver as LanguageFragment, 1)
                )
            }

            22 -> {
                CategoryAdapter(
                    SketchCollectCallback(
                        this.receiver as LorneVioFragmentV2,
                        0
                    )
                )
            }

            23 -> {
                getSketch()
            }

            24 -> {
                @Suppress("UNCHECKED_CAST")
                LazyHolder(this.receiver as Lz<Any?>)
            }

            25 -> {
                val view = this.receiver as HostView
                // post queues the task to run later on the view's UI thread, not during this call.
                // The branch itself returns Unit.
                view.post(ViewTask(view, 3))
                Unit
            }

            26 -> {
                (this.receiver as Array<*>).iterator()
            }

            27 -> {
                (this.receiver as Iterable<*>).iterator()
            }

            28 -> {
                HolderResults.wrap((this.receiver as Holder2).value())
            }

            else -> {
                // Every kind not matched above ends here and needs a Holder3 receiver.
                Holder3Wrapper(this.receiver as Holder3)
            }
        }
    }
}
