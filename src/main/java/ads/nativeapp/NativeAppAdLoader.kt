/*
 * Builds a self-promotion native ad from a JSON list of recommended apps read from remote config
 * under "recommendations". load parses that list into nativeApps, picks primaryApp as a side
 * effect and then reports to the callback. bind must run after that: it fills the NativeAdView
 * from primaryApp, or hides the view when primaryApp or packageSuggest is null. Clicks go through
 * NativeAdClickListener to the companion openApp. Whether an app is installed is judged everywhere
 * by whether the package manager returns a launch intent for its package.
 */
package ads.nativeapp

import utils.logEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.ads.AdLoadCallback2
import app.ads.AdLoader
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.veltelix.NativeApp
import com.bumptech.glide.Glide
import com.privivik.coloring.game.R
import com.google.gson.Gson
import config.RemoteConfigProvider

class NativeAppAdLoader(val packageSuggest: String?, val enableShowInstalledApp: Boolean) :
    AdLoader {
    var nativeApps: List<NativeApp>? = null
    var primaryApp: NativeApp? = null

    /**
     * onLoaded is called even when the list comes back empty. Any exception from fetchNativeApps
     * goes to onFailed instead, including random() throwing on an empty parsed list.
     */
    override fun load(context: Context, callback: AdLoadCallback2?): AdLoader {
        try {
            nativeApps = fetchNativeApps(context)
            callback!!.onLoaded(this)
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            callback!!.onFailed()
        }
        return this
    }

    override fun bind(adView: NativeAdView) {
        // Both values must be set for the ad to show; otherwise GONE removes the view from layout
        // entirely.
        if (packageSuggest != null && this.primaryApp != null) {
            val app = this.primaryApp
            if (app != null) {
                val iconView = adView.iconView
                if (iconView != null) {
                    Glide.with(iconView)
                        .asBitmap()
                        .load(app.iconUrl)
                        .into(iconView)
                }
                val titleView = adView.titleView
                if (titleView != null) titleView.text = app.title
                val descriptionView = adView.descriptionView
                if (descriptionView != null) {
                    descriptionView.text = app.description
                }
                val bodyView = adView.bodyView
                if (bodyView != null) {
                    bodyView.text = app.description
                }

                val mediaContainer = adView.mediaContainer
                if (mediaContainer != null) {
                    val coverUrl = app.coverUrl
                    // A fresh ImageView holds the cover on each bind.
                    val coverView = ImageView(adView.context)
                    Glide.with(coverView)
                        .asBitmap()
                        .load(coverUrl)
                        .into(coverView)
                    // Clearing the container first keeps repeated binds from stacking cover
                    // images.
                    mediaContainer.removeAllViews()
                    mediaContainer.addView(coverView)
                }

                val callToActionView = adView.callToActionView
                if (callToActionView != null) {
                    callToActionView.text = adView.context.getString(R.string.title_install)
                    // The button gets its own listener with action 0, so a tap on it logs the
                    // install event rather than the view event set below with action 1.
                    callToActionView.setOnClickListener(NativeAdClickListener(adView, this, app, 0))
                }
                val ratingBar = adView.ratingBar
                if (ratingBar != null) ratingBar.rating = app.rate

                adView.setOnClickListener(NativeAdClickListener(adView, this, app, 1))
            }
            adView.visibility = View.VISIBLE
        } else {
            adView.visibility = View.GONE
        }
    }

    /**
     * Returns the parsed list and, as a side effect, sets primaryApp, which bind reads later.
     */
    fun fetchNativeApps(context: Context): List<NativeApp> {
        val configContainer by lazy { RemoteConfigProvider() }
        val recommendJson = configContainer.remoteConfig.getString("recommendations")
        // With no config value the method returns before primaryApp is touched, so bind then hides
        // the ad.
        if (recommendJson.isEmpty()) return emptyList()

        var allApps = emptyList<NativeApp>()
        // A parse failure is swallowed and leaves allApps empty.
        try {
            allApps = Gson().fromJson(recommendJson, Array<NativeApp>::class.java).toList()
        } catch (e: Exception) {
        }
        val primary = packageSuggest ?: ""
        val primaryInstalled = try {
            context.packageManager.getLaunchIntentForPackage(primary) != null
        } catch (e: Exception) {
            false
        }
        // When the suggested package is installed, the first recommendation not yet installed
        // wins. For example, with A installed and B not, primaryApp becomes B and the method
        // returns early. If every entry is installed, it falls through to the choice below.
        if (primaryInstalled) {
            val notInstalled = allApps.filter {
                val installed = try {
                    context.packageManager.getLaunchIntentForPackage(it.packageName) != null
                } catch (e: Exception) {
                    false
                }
                !installed
            }
            primaryApp = notInstalled.firstOrNull()
            if (primaryApp != null) return allApps
        }
        // Prefer the suggested package, otherwise pick a random recommendation
        primaryApp = if (enableShowInstalledApp) {
            // With enableShowInstalledApp set, both branches prefer the entry matching
            // packageSuggest and fall back to a random one.
            if (allInstalled(context, allApps)) {
                val appNotSuggest = allApps.firstOrNull { it.packageName == packageSuggest }
                    ?: allApps.random()

                appNotSuggest

            } else {
                allApps.firstOrNull { it.packageName == packageSuggest } ?: allApps.random()
            }
        } else {
            // Without the flag, both branches pick at random. allInstalled returns true for an
            // empty list, since 0 equals 0, and random() then throws NoSuchElementException, which
            // load turns into onFailed.
            if (allInstalled(context, allApps)) {
                allApps.random()
            } else {
                allApps.random()
            }
        }

        return allApps
    }

    companion object {

        /**
         * Launches the app when it is installed and otherwise opens its store page through a
         * market: URI. Each path logs its own event with the package name.
         */
        fun openApp(v: NativeAdView, app: NativeApp) {
            val installed = try {
                v.context.packageManager.getLaunchIntentForPackage(app.packageName) != null
            } catch (e: Exception) {
                false
            }
            if (installed) {
                logEvent(
                    v.context, "open_app_name_installed",
                    hashMapOf("param" to app.packageName)
                )
                try {
                    val intent = v.context.packageManager.getLaunchIntentForPackage(app.packageName)
                    v.context.startActivity(intent)
                } catch (e: Exception) {
                    // A failed launch shows a short "Error" toast. A failed store intent below is
                    // only printed.
                    Toast.makeText(v.context, "Error", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=${app.packageName}")
                    v.context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // This event is logged after the attempt, whether or not startActivity succeeded.
                logEvent(
                    v.context, "open_app_name_in_store",
                    hashMapOf("param" to app.packageName)
                )
            }
        }

        /**
         * True only when every app has a launch intent; an empty list gives true. Unlike the other
         * checks here, exceptions from the package manager are not caught.
         */
        fun allInstalled(context: Context, apps: List<NativeApp>): Boolean {
            return apps.filter {
                context.packageManager.getLaunchIntentForPackage(it.packageName) != null
            }.size == apps.size
        }

    }
}
