/*
 * Sets up process-wide services when the process starts. It stores itself in instance, configures
 * the image loader, activates analytics, attribution and mobile ads, starts Koin with
 * moduleDefinition, and on first run seeds a default daily-notification schedule. Order matters:
 * TrackingConfig.instance is created before it is read with !!, and Koin starts before any
 * activity injects dependencies. As a Configuration.Provider, it lets WorkManager initialize on
 * demand.
 */
package com.privivik.coloring.game

import android.app.Application
import androidx.work.Configuration
import com.google.gson.Gson
import com.veltelix.notification.DailyWorker
import com.veltelix.notification.Notification
import com.veltelix.notification.NotificationConfig
import storage.NotificationConfigHolder
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.google.android.gms.ads.MobileAds
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import config.TrackingConfig
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.functions.moduleDefinition
import tracking.AppsFlyerConversionCallback
import util.AppImageDownloader

class MainApplication : Application(), Configuration.Provider {
    /**
     * A new default Configuration is built on every read.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Downloads go through AppImageDownloader, disk cache files are named by hash code, and
        // only one size of each image is kept in memory.
        val builder = ImageLoaderConfiguration.Builder(this)
        builder.imageDownloader(AppImageDownloader(this))
        builder.denyCacheImageMultipleSizesInMemory()
        builder.diskCacheFileNameGenerator(HashCodeFileNameGenerator())
        // 104857600 bytes is 100 × 1024 × 1024.
        builder.diskCacheSize(104857600) // 100Mb
        // LIFO processes the most recently queued image request first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO)

        val configuration = builder.build()
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(configuration)

        TrackingConfig.instance = TrackingConfig()
        val appMetricaConfig =
            AppMetricaConfig.newConfigBuilder("<APPMETRICA_API_KEY>").build()
        AppMetrica.activate(applicationContext, appMetricaConfig)
        val trackingConfig = TrackingConfig.instance!!
        val devKey = trackingConfig.appsFlyerDevKey
        // Without a dev key, the whole AppsFlyer setup, ad-revenue reporting included, is skipped.
        // The same isDebug flag drives both the conversion callback and SDK logging.
        if (devKey != null) {
            val appsFlyer = AppsFlyerLib.getInstance()
            val debug = trackingConfig.isDebug
            appsFlyer.init(devKey, AppsFlyerConversionCallback(debug), this)
            appsFlyer.start(this)
            appsFlyer.setDebugLog(debug)
            AppsFlyerAdRevenue.initialize(AppsFlyerAdRevenue.Builder(this).build())
        }
        // The empty lambda only fills the completion-listener parameter; the initialization result
        // is ignored.
        MobileAds.initialize(this) {}

        startKoin {
            androidContext(this@MainApplication)
            modules(moduleDefinition)
        }

        // Daily notifications: the default schedule is written once and its first run enqueued;
        // each run then enqueues the next one (DailyWorker).
        val notificationPrefs = NotificationConfigHolder(this).prefs.value
        // Only the key's presence matters: any stored value suppresses both the default write and
        // the scheduling call.
        if (!notificationPrefs.contains("KEY_NOTIFICATION_CONFIG")) {
            // Two entries, ids "1" and "2", at hours 9 and 19, with localized titles and messages;
            // enableTracking keeps its default of false.
            val notificationConfig = NotificationConfig(listOf(
                Notification(id = "1", hourOfDay = 9, title = getString(R.string.notification_morning_title),
                    message = getString(R.string.notification_morning_message)),
                Notification(id = "2", hourOfDay = 19, title = getString(R.string.notification_evening_title),
                    message = getString(R.string.notification_evening_message))
            ))
            // A plain Gson() ignores @Expose. apply() writes asynchronously, and scheduling does
            // not wait for the write.
            notificationPrefs.edit().putString("KEY_NOTIFICATION_CONFIG", Gson().toJson(notificationConfig)).apply()
            DailyWorker.scheduleWork(this, notificationConfig, -1)
        }

    }

    companion object {
        /**
         * Null until onCreate runs; MainActivity.attachBaseContext falls back to it.
         */
        var instance: MainApplication? = null
    }
}
