/*
 * Posts one configured daily notification per run and keeps a chain of runs going. Each run reads
 * the JSON config from preferences, finds the entry whose id matches its "noti_id" input, logs two
 * events, builds and posts the notification, and then calls scheduleWork to enqueue the next run.
 * scheduleWork also starts the chain: it picks the next entry by time of day and passes that
 * entry's id and the small icon id as input data. The small icon id is carried forward unchanged
 * from run to run.
 */
package com.veltelix.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.privivik.coloring.game.R
import com.bumptech.glide.Glide
import com.google.gson.Gson

import omsdk.OmSdkManager

import analytics.EventLogger

import kotlinx.coroutines.delay

import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit

import channel.NotificationChannelHelper

import storage.NotificationConfigHolder

class DailyWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {

    @JvmField
    val storage = NotificationConfigHolder(applicationContext)

    override suspend fun doWork(): Result {
        val configValue =
            storage.prefs.value.getString("KEY_NOTIFICATION_CONFIG", null)

        // A missing, blank, unparsable or JSON "null" config ends the run as success. No
        // notification is posted and no next run is scheduled.
        val dailyNotiData = configValue?.let {
            if (configValue.isNotBlank()) {
                try {
                    Gson().fromJson(configValue, NotificationConfig::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        } ?: return Result.success()

        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val notiId = inputData.getString("noti_id")
        // A missing key or a non-Int value gives -1, which makes setSmallIcon fall back to
        // R.drawable.ic_new_notification.
        val smallIconId = inputData.keyValueMap["small_icon_id"] as? Int ?: -1
        // A missing noti_id or an id not found in the config ends the run with success and without
        // rescheduling.
        val dailyNoti =
            dailyNotiData.notifications.find { it.id == notiId } ?: return Result.success()

        // Both events are logged before anything is built, so they are recorded even when the
        // notification is later not posted for lack of permission.
        EventLogger.logEvent(
            applicationContext,
            "on_notification_showed",
            mapOf<String, String>(
                "notification_time" to currentHour.toString()
            )
        )

        EventLogger.logEvent(
            applicationContext,
            "noti_send", mapOf(
                "id" to dailyNoti.id
            )
        )

        // Tạo thumbnail bằng Glide
        val thumb: Bitmap? = if (dailyNoti.extra?.containsKey("thumb_url") == true) {
            val thumbUrl = dailyNoti.extra["thumb_url"]
            if (!thumbUrl.isNullOrBlank()) {
                try {
                    val request = Glide.with(applicationContext)
                        .asDrawable()
                        .load(thumbUrl)
                    // submit().get() blocks this coroutine's thread until Glide finishes loading.
                    // Any load error is caught and leaves thumb null, so the app-icon fallback
                    // below is used.
                    val target = request.submit()
                    target.get().toBitmap()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        val pm = applicationContext.packageManager
        val packageName: String = applicationContext.packageName

        // Tạo launch intent
        val baseIntent: Intent = pm.getLaunchIntentForPackage(packageName) ?: return Result.failure()
        // Reached only when the package has a launch intent. Otherwise the run fails, and since
        // scheduleWork is never reached, the chain stops.
        baseIntent.setAction(Intent.ACTION_VIEW)
        baseIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Config extras are copied first, so the three extras put afterwards overwrite any extra
        // with the key "notification_time", "id" or "tracking".
        dailyNoti.extra?.forEach { (key, value) ->
            baseIntent.putExtra(key, value)
        }

        baseIntent.putExtra("notification_time", currentHour.toString())
        baseIntent.putExtra("id", dailyNoti.id)
        baseIntent.putExtra("tracking", dailyNotiData.enableTracking)

        // Notification parameters
        val title: String = dailyNoti.title
        val text: String = dailyNoti.message
        // The entry id must be numeric, because toInt throws on other strings and the run then
        // ends with an exception. The value becomes the PendingIntent request code.
        val notificationId: Int = dailyNoti.id.toInt()
        val showThumbnail = dailyNoti.showThumbnail
        val channelId: String = "common"

        // Tạo notification channel nếu cần (O+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when getChannel finds none, with prepareChannel called
            // before createChannel. If the manager is null, exists is false, but the safe call
            // skips creation.
            val mgr = ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
            val exists =
                mgr?.let { NotificationChannelHelper.getChannel(it) } != null
            if (!exists) {
                NotificationChannelHelper.prepareChannel()
                val channel = NotificationChannelHelper.createChannel()
                mgr?.createNotificationChannel(channel)
            }
        }

        // PendingIntent
        val piFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // With FLAG_UPDATE_CURRENT, runs for the same entry id reuse one PendingIntent and refresh
        // its extras, while different ids keep separate ones. FLAG_IMMUTABLE is required for
        // PendingIntents from Android 12 onward.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            notificationId,
            baseIntent,
            piFlags
        )

        // Process thumbnail
        val largeIcon: Bitmap? = if (showThumbnail) {
            // The large icon is null when showThumbnail is false, which leads to BigTextStyle.
            // When it is true, the loaded thumb is used, or else the launcher foreground mipmap.
            // getIdentifier returns 0 when that mipmap is absent, which also yields null.
            when {
                thumb != null -> OmSdkManager.processBitmap(thumb)
                else -> {
                    // Fallback: try to get app icon
                    val iconResId = applicationContext.resources.getIdentifier(
                        "ic_launcher_foreground",
                        "mipmap",
                        applicationContext.packageName
                    )
                    if (iconResId > 0) {
                        val iconBitmap =
                            BitmapFactory.decodeResource(applicationContext.resources, iconResId)
                        OmSdkManager.processBitmap(iconBitmap!!)
                    } else {
                        null
                    }
                }
            }
        } else null

        // Build notification
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(if (smallIconId == -1) R.drawable.ic_new_notification else smallIconId)
            .let { nb ->
                if (largeIcon != null) {
                    // run, not apply: Style has a member apply(builder); bigLargeIcon returns the style.
                    val style = NotificationCompat.BigPictureStyle().run {
                        // Showing the big picture in the collapsed view is only available from API
                        // 31 (S) onward.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            showBigPictureWhenCollapsed(true)
                        }
                        bigPicture(largeIcon)
                        // Clears the large icon in the expanded view, so only the big picture
                        // shows there.
                        bigLargeIcon(null as Bitmap?)
                    }
                    nb.setStyle(style)
                } else {
                    nb.setStyle(NotificationCompat.BigTextStyle())
                }
            }
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .apply {
                // The large icon is set on the builder only when one was produced, so it shows in
                // the collapsed view.
                if (largeIcon != null) {
                    setLargeIcon(largeIcon)
                }
            }

        // Show notification
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The id comes from the current time truncated to Int, so each post appears as a new
            // notification rather than replacing the previous one. Without POST_NOTIFICATIONS
            // granted, nothing is posted, but rescheduling still happens.
            NotificationManagerCompat.from(applicationContext)
                .notify(System.currentTimeMillis().toInt(), builder.build())
        }


        delay(2000)




        // Rescheduling is reached only when the run gets this far. Every early return above leaves
        // no pending run.
        scheduleWork(applicationContext, dailyNotiData, smallIconId)

        return Result.success()
    }

    companion object {
        /**
         * Enqueues the run for the next scheduled time of the config; also starts the chain.
         */
        fun scheduleWork(context: Context, dailyNotiData: NotificationConfig, smallIconId: Int) {
            val nextTime = Calendar.getInstance()
            val now = Calendar.getInstance()
            // Entries are sorted by hour only, so entries sharing an hour keep their config order,
            // not minute order.
            val sortedNotifications = dailyNotiData.notifications.sortedBy { it.hourOfDay }
            val nowHour = now.get(Calendar.HOUR_OF_DAY)
            val nowMinute = now.get(Calendar.MINUTE)
            // First notification still ahead today, otherwise the earliest one
            val nextNotification = sortedNotifications.firstOrNull {
                (it.hourOfDay == nowHour && (it.minOfHour ?: 0) > nowMinute) || it.hourOfDay > nowHour
            } ?: sortedNotifications.firstOrNull()

            if (nextNotification != null) {
                // Thiết lập giờ tiếp theo
                nextTime.set(Calendar.HOUR_OF_DAY, nextNotification.hourOfDay)
                nextTime.set(Calendar.MINUTE, nextNotification.minOfHour ?: 0)
                nextTime.set(Calendar.SECOND, 0)
                // Example with entries at 9:00 and 20:30. At 20:15 the 20:30 entry is picked,
                // since 30 > 15. At 21:00 no entry lies ahead, so 9:00 is taken; today's 9:00 is
                // before now, so 24 hours are added and the next run is tomorrow at 9:00. An entry
                // at exactly the current minute counts as passed.
                if (nextTime.before(now)) {
                    nextTime.add(Calendar.HOUR_OF_DAY, 24)
                }

                // The delay is positive after the adjustment above. In the first example it is 15
                // minutes, and in the second it is 12 hours.
                val totalDelayMillis = nextTime.timeInMillis - now.timeInMillis
                Log.d(
                    "TAG::",
                    "scheduleWork: ${totalDelayMillis / 1000 / 60} minute",
                )

                // These keys are the ones doWork reads back as "noti_id" and "small_icon_id".
                val inputData = hashMapOf<String, Any>(
                    "noti_id" to nextNotification.id,
                    "small_icon_id" to smallIconId
                )
                val data = Data.Builder().putAll(inputData).build()
                val dailyWorkRequest = OneTimeWorkRequest.Builder(DailyWorker::class.java)
                    .setInitialDelay(totalDelayMillis, TimeUnit.MILLISECONDS)
                    .setInputData(data)
                    .addTag(
                        "TAG_OUTPUT"
                    )
                    .build()

                // Enqueued as unique work "DailyWorker" replacing the one under that name (this run),
                // so the chain holds one pending run.
                WorkManager.getInstance(context).beginUniqueWork(
                    "DailyWorker",
                    ExistingWorkPolicy.REPLACE,
                    Collections.singletonList(dailyWorkRequest)
                ).enqueue()
            }
        }
    }
}
