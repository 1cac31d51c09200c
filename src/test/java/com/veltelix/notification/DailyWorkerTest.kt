/*
 * Runs DailyWorker through a real WorkManager under Robolectric, with a notification config stored
 * in shared preferences. runWorker enqueues the run for entry "1" as unique work and waits until
 * it finishes or enqueues a successor; nextRun then picks that successor out. The tests check the
 * posted notification, its tap intent and the scheduling of the next entry. They also check that a
 * missing permission skips only the notification, and that a missing config ends the chain.
 */
package com.veltelix.notification

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.graphics.Bitmap
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import androidx.work.impl.WorkManagerImpl
import com.privivik.coloring.game.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyWorkerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Resolved on every use, so it always reaches the delegate installed for the current test.
     */
    private val workManager get() = WorkManager.getInstance(app)
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * The current hour, read once per test instance; config() schedules entry 1 at this hour and
     * entry 2 an hour later.
     */
    private val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    @Before
    fun setUp() {
        // No androidx.startup under Robolectric: a fresh WorkManager for each test's application.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().build()))
    }

    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    /** Runs entry "1" now, as the previous run of the chain would have enqueued it. */
    private fun runWorker(config: String?): UUID {
        // A null config removes the key, which is the case in the last test.
        app.getSharedPreferences("PREF_NOTIFICATION_CONFIG", 0).edit()
            .putString("KEY_NOTIFICATION_CONFIG", config).commit()
        val request = OneTimeWorkRequest.Builder(DailyWorker::class.java)
            .setInputData(workDataOf("noti_id" to "1", "small_icon_id" to -1)).build()
        workManager.enqueueUniqueWork("DailyWorker", ExistingWorkPolicy.REPLACE, request)
        val end = System.currentTimeMillis() + 20_000
        // Loops for up to 20 real seconds while the only entry is this request and it is
        // unfinished; it stops as soon as the request finishes or a successor with another id
        // appears.
        while (System.currentTimeMillis() < end && workManager.getWorkInfosForUniqueWork("DailyWorker").get()
                .none { it.id != request.id || it.state.isFinished }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return request.id
    }

    private fun nextRun(first: UUID): WorkInfo =
        workManager.getWorkInfosForUniqueWork("DailyWorker").get().single { it.id != first }

    private fun config(): String {
        val thumb = File(app.cacheDir, "thumb.png")
        thumb.outputStream().use { Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return """{"notifications":[
            {"id":"2","hour_of_day":${(hour + 1) % 24},"min_of_hour":0,"title":"Later","message":"Next"},
            {"id":"1","hour_of_day":$hour,"min_of_hour":0,"title":"Colour time","message":"A new picture is waiting",
             "show_thumbnail":true,"extra":{"thumb_url":"${thumb.path}","screen":"home"}}],
            "enable_tracking":true}"""
    }

    @Test
    fun postsEntryAndEnqueuesNextHour() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val first = runWorker(config())

        val n = posted.single()
        assertEquals("Colour time", n.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("A new picture is waiting", n.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals("common", n.channelId)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("common"))
        assertEquals(R.drawable.ic_new_notification, n.smallIcon.resId)
        assertEquals(64, (n.extras.get(NotificationCompat.EXTRA_PICTURE) as Bitmap).width)
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals("home", tap.getStringExtra("screen"))
        assertEquals("1", tap.getStringExtra("id"))
        assertTrue(tap.getBooleanExtra("tracking", false))

        val next = nextRun(first)
        // The spec's input is read on another thread and awaited, which keeps the database query
        // off the test thread.
        val dao = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        assertEquals("2", Executors.newSingleThreadExecutor().submit<String?> {
            dao.getWorkSpec(next.id.toString())!!.input.getString("noti_id")
        }.get())
        assertTrue("TAG_OUTPUT" in next.tags)
        // The expected due time is the top of the next hour: at 14:37:10 it is 15:00:00, a delay
        // of 22 min 50 s, compared within 5 s.
        val due = Calendar.getInstance().apply {
            add(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        }
        assertEquals((due.timeInMillis - System.currentTimeMillis()).toDouble(), next.initialDelayMillis.toDouble(), 5000.0)
    }

    @Test
    fun withoutPermissionPostsNothingButKeepsSchedule() {
        val first = runWorker(config())
        assertTrue(posted.isEmpty())
        assertEquals(WorkInfo.State.ENQUEUED, nextRun(first).state)
    }

    @Test
    fun withoutConfigPostsNothingAndEndsChain() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val first = runWorker(null)
        assertTrue(posted.isEmpty())
        // Only one entry remains, the succeeded first run, so no successor was enqueued.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfosForUniqueWork("DailyWorker").get().single().state)
        assertEquals(first, workManager.getWorkInfosForUniqueWork("DailyWorker").get().single().id)
    }
}
