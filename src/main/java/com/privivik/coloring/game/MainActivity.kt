/*
 * Hosts the navigation host fragment and a no-internet overlay, and applies the saved language
 * before any resources load. attachBaseContext wraps the base context in the stored locale.
 * onCreate inflates the view binding, hides the navigation bar, registers a network callback and
 * shows the overlay whenever the language view model's loadingFlow emits false. onPause and
 * onResume forward to IronSource, and onDestroy releases the shared players, the network callback,
 * ads and the binding.
 */
package com.privivik.coloring.game

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.provider.Settings
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdManager
import com.privivik.coloring.game.databinding.ActivityMainBinding
import com.ironsource.mediationsdk.IronSource
import app.startup.NetworkStateCallback
import hosting.OnboardingHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import app.prefs.PrefsProvider
import state.AppState
import util.LocaleContextWrapper
import app.sketch2.LanguageViewModel
import java.util.Locale

class MainActivity : AppCompatActivity(), KoinComponent, OnboardingHost {

    val viewModel: LanguageViewModel by viewModel()
    private val preferences: PrefsProvider by inject()

    /**
     * Runs before onCreate, so the injected preferences need Koin to be started already, which
     * MainApplication.onCreate does. With no stored code the empty string gives Locale(""), the
     * root locale, and it still replaces the process default. A null newBase falls back to
     * MainApplication.instance, which throws if the application's onCreate has not run.
     */
    override fun attachBaseContext(newBase: Context?) {
        val codeSelected =
            preferences.sharedPreferences.getString("pref_language_code", null) ?: ""
        val locale = Locale(codeSelected)
        var context = newBase ?: MainApplication.instance!!
        val resources = context.resources
        val config = resources.configuration
        val localeList = LocaleList(locale)
        LocaleList.setDefault(localeList)
        config.setLocales(localeList)
        // From API 25 the locale goes into a new configuration context; older versions update the
        // existing resources in place. Either way, LocaleContextWrapper wraps the result before
        // the superclass receives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context = context.createConfigurationContext(config)
        } else {
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        super.attachBaseContext(LocaleContextWrapper(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // binding is assigned before any listener or observer uses it; the !! calls below depend
        // on this order.
        binding = ActivityMainBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // Swallow touches so the screen behind the no-internet overlay stays inactive
        binding!!.layoutNoInternet.root.setOnClickListener { }
        binding!!.layoutNoInternet.btnSettings.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }

        try {
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // Hide the navigation bar; a swipe brings it back temporarily
            val vic = WindowInsetsControllerCompat(window, window.decorView)
            vic.hide(WindowInsetsCompat.Type.navigationBars())
            vic.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager!!.registerDefaultNetworkCallback(networkCallback.value)
        // Observed with this activity as lifecycle owner: false shows viewNoInternet and true
        // hides it. The safe call on binding skips the update once onDestroy has cleared it.
        viewModel.loadingFlow.observe(
            this,
            Observer { isNetworkAvailable ->
                binding?.viewNoInternet?.isVisible = !isNetworkAvailable
            })
        // If the host fragment is not found, the exception is only printed and navController stays
        // uninitialized, so any later read throws UninitializedPropertyAccessException.
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            navController = navHostFragment.navController
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Each player is torn down in its own try, so a failure in one still lets the rest of
        // onDestroy run. soundPlayer is also reset to null afterwards.
        try {
            if (AppState.musicPlayer?.isPlaying == true) {
                AppState.musicPlayer?.stop()
            }
            AppState.musicPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (AppState.soundPlayer?.isPlaying == true) {
                AppState.soundPlayer?.stop()
            }
            AppState.soundPlayer?.release()
            AppState.soundPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Reading .value builds the callback if it was never created.
            connectivityManager?.unregisterNetworkCallback(networkCallback.value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // release needs an AdManager, so one is created first if none exists yet.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        AdManager.instance!!.release(this)
        // Cleared last so the destroyed view hierarchy is not retained; the observer's safe calls
        // tolerate the null.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Both pause and resume first make sure the shared AdManager exists, then forward the
        // lifecycle event to the IronSource SDK.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        IronSource.onResume(this)
    }
    /**
     * Set in onCreate; if it is still null, onDestroy's safe call skips unregistering.
     */
    var connectivityManager: ConnectivityManager? = null
    /**
     * Lazy, so registration and unregistration get the same callback object, which
     * unregisterNetworkCallback needs in order to match the registration.
     */
    val networkCallback: Lazy<NetworkStateCallback> = lazy { NetworkStateCallback(this) }
    var binding: ActivityMainBinding? = null
    /**
     * Implements OnboardingHost's property; it is assigned only in onCreate.
     */
    override lateinit var navController: NavController

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
