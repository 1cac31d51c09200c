/*
 * Opens the app to a chosen screen for UI tests and tears it down afterwards. home marks the first
 * run as done before building MainActivity, reports the network as available and waits until the
 * home destination shows. open then navigates to the given destination. close must run after each
 * test: it destroys the activity and resets the database singleton, Koin and AdManager so the next
 * start begins from scratch.
 */
package com.privivik.coloring.game.ui

import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import app.ads.AdManager
import app.prefs.PrefsProvider
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the app past its first run, waits for home, then opens a destination of the nav graph. */
class AppScreens {
    /**
     * Set by home; while it is null, close skips the activity.
     */
    var controller: ActivityController<MainActivity>? = null

    fun open(destination: Int, args: Bundle? = null): MainActivity {
        val activity = home()
        activity.navController.navigate(destination, args)
        idle(500)
        return activity
    }

    fun home(): MainActivity {
        PrefsProvider(RuntimeEnvironment.getApplication()).sharedPreferences.edit().putBoolean("pref_home_ftu", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // The !! needs the shadowed connectivity service to report an active network.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        waitFor { activity.navController.currentDestination?.id == R.id.homeV2Fragment }
        return activity
    }

    /** Lets the app run (its background work too) until [done]. */
    fun waitFor(done: () -> Boolean) {
        // Up to 200 rounds of 100 ms of looper time plus 50 ms of real sleep, about 10 s of real
        // time, before failing.
        repeat(200) {
            if (done()) return
            idle(100)
            Thread.sleep(50)
        }
        error("timed out")
    }

    /**
     * Advances only the main looper clock, without waiting in real time.
     */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun close() {
        controller?.pause()?.stop()?.destroy()
        SketchDatabase.INSTANCE?.close()
        // Clearing the instance makes the next start build a new database.
        SketchDatabase.INSTANCE = null
        stopKoin()
        AdManager.instance = null
    }
}
