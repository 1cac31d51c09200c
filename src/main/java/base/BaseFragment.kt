/*
 * Turns view creation and setup into many no-op hooks, so a screen overrides only the names it
 * uses. onCreateView takes the first non-null binding from four creation hooks; onViewCreated
 * calls every view hook, then the listener hooks, then the observer hooks. It also gives
 * navigation with slide animations and status-bar spacing for top views.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.privivik.coloring.game.R
import androidx.viewbinding.ViewBinding
import app.prefs.PrefsProvider
import org.koin.android.ext.android.inject

/**
 * Base of the app's screens. The view comes from whichever creation hook the screen overrides;
 * once it exists the screen's setup hooks run in order: views, listeners, observers.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Public and nullable: null before onCreateView and after onDestroyView, when binding throws
     * NullPointerException.
     */
    var _binding: VB? = null

    val binding: VB
        get() = _binding!!

    /** The app's preferences; the other names below are the same instance. */
    val prefs: PrefsProvider by inject()
    /**
     * Each alias goes through prefs, whose by inject() lookup happens on first read, so none may
     * be read before Koin has started.
     */
    val pref: PrefsProvider get() = prefs
    val appPrefs: PrefsProvider get() = prefs
    val appPreferences: PrefsProvider get() = prefs
    val preferenceHelper: PrefsProvider get() = prefs
    val prefsHelper: PrefsProvider get() = prefs
    val settingsHelper: PrefsProvider get() = prefs
    val settings: PrefsProvider get() = prefs
    val statsProvider: PrefsProvider get() = prefs
    val appConfig: PrefsProvider get() = prefs

    fun prefs(): PrefsProvider = prefs
    fun prefsProvider(): PrefsProvider = prefs
    fun settings(): PrefsProvider = prefs
    fun preferences(): PrefsProvider = prefs
    fun localPreferences(): PrefsProvider = prefs

    /**
     * Asked in this order: inflateBinding, the two createBinding forms, then createViewBinding;
     * only the first non-null result is used.
     */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null
    open fun createBinding(): ViewBinding? = null
    open fun createViewBinding(): ViewBinding? = null

    // Views
    open fun setupViews() {}
    open fun initViews() {}
    open fun bindViews() {}
    open fun setupView() {}
    open fun populateViews() {}
    open fun bindRecyclerView() {}
    open fun bindOnboardingItem() {}
    open fun onViewCreated() {}

    // Listeners
    open fun setupListeners() {}
    open fun setListeners() {}
    open fun bindListeners() {}
    open fun initListeners() {}
    open fun setupClickListeners() {}

    // Observers and data
    open fun observeViewModel() {}
    open fun observeViewModels() {}
    open fun observeData() {}
    open fun initObservers() {}
    open fun observeState() {}
    open fun observeAdState() {}
    open fun loadCategory() {}
    open fun releaseViewModel() {}

    open fun onAdDismissed() {}

    open fun isOnboardingEnabled(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every screen must override one creation hook; if all four return null, the cast or the
        // root read below throws.
        val viewBinding = inflateBinding(inflater, container)
            ?: createBinding(inflater, container)
            ?: createBinding()
            ?: createViewBinding()
        _binding = viewBinding as VB
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each group finishes before the next starts, so listener hooks may rely on views set up
        // by any view hook, and observer hooks on both.
        setupViews()
        initViews()
        bindViews()
        setupView()
        populateViews()
        bindRecyclerView()
        bindOnboardingItem()
        onViewCreated()

        setupListeners()
        setListeners()
        bindListeners()
        initListeners()
        setupClickListeners()

        observeViewModel()
        observeViewModels()
        observeData()
        initObservers()
        observeState()
        observeAdState()
        // loadCategory and releaseViewModel come after every observer hook, so anything they
        // trigger is seen by observers already registered.
        loadCategory()
        releaseViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun navigator(): NavController = findNavController()

    /** Goes to a destination with the app's slide animations. */
    fun navigateTo(destinationId: Int, args: Bundle?) {
        // enter and exit apply on this forward move; popEnter and popExit apply when this entry is
        // later popped.
        findNavController().navigate(destinationId, args, navOptions {
            anim {
                enter = R.anim.slide_in_right
                exit = R.anim.slide_out_left
                popEnter = R.anim.slide_in_left
                popExit = R.anim.slide_out_right
            }
        })
    }

    fun navigateBack() {
        findNavController().popBackStack()
    }

    fun popBackStackTo(destinationId: Int) {
        // false keeps destinationId itself on the stack; only the entries above it are removed.
        findNavController().popBackStack(destinationId, false)
    }

    fun finishFragment() = navigateBack()

    /** Moves a view at the top of the screen below the status bar (the activity draws edge to edge). */
    fun setupTopView(view: View) {
        // The layout margin is read once, before any insets arrive, so each pass adds the status
        // bar height to the original. Example: margin 16 and status bar 24 give 40 every time, not
        // 64.
        val topMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = topMargin + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
            insets
        }
    }

    /**
     * These three only place the title below the status bar; they change no text or style.
     */
    fun setupTitle(title: TextView) = setupTopView(title)
    fun applyTitle(title: TextView) = setupTopView(title)
    fun applyTitleStyle(title: TextView) = setupTopView(title)
}
