/*
 * A single Robolectric test plays a text script against the real app and logs what a person would
 * see after each step. run starts DevHost, launches the launcher activity with the network on, and
 * splits each script line into a command and its arguments. step performs the command and report
 * prints the destination, dialog, visible texts, music state, started intents and new log lines,
 * then saves a numbered PNG. controller, shots and logsSeen persist across steps, and restart
 * replaces controller. idle keeps real time and the main looper clock moving together so
 * background work can finish.
 */
package com.privivik.coloring.game

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import com.veltelix.notification.DailyWorker
import java.util.concurrent.Executors
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import devhost.DevHost
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * The start command's device: launches the launcher activity of the merged manifest, follows the script in
 * -Dapp.script (a step a line, see README) and after each step prints the screen and writes a PNG under
 * target/run/. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRunner {
    /**
     * launch reassigns this on every restart, so activity always reads the current one.
     */
    private lateinit var controller: ActivityController<out Activity>
    private val activity get() = controller.get()
    /**
     * The directory comes from the app.runDir property, defaults to target/run and is created as
     * soon as the class is built.
     */
    private val outDir = File(System.getProperty("app.runDir") ?: "target/run").apply { mkdirs() }
    /**
     * Numbers the per-step PNGs step00, step01 and so on; after 99, %02d gives three digits.
     */
    private var shots = 0
    /**
     * How many ShadowLog entries have already been printed, so each report prints only the lines
     * added since.
     */
    private var logsSeen = 0

    @After
    fun tearDown() = stopKoin()

    @Test
    fun run() {
        // The log is cleared so that logsSeen, which starts at 0, lines up with it.
        ShadowLog.clear()
        runCatching { DevHost.start(DevHost.PORT) } // another run on this machine may serve it already
        launch()
        // Without app.script the script is empty, so only the two launch reports run.
        val script = System.getProperty("app.script")?.let { File(it).readLines() } ?: emptyList()
        for (raw in script) {
            val line = raw.trim()
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue
            println(">>> $line")
            // The line splits into at most two parts. For example, "type etName hi there" becomes
            // ("type", "etName hi there"), and "back" becomes ("back", "").
            step(line.split(Regex("\\s+"), limit = 2).let { it[0] to it.getOrElse(1) { "" } })
            report(line)
        }
    }

    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails if the merged manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start, resume and visible before any step
        // runs.
        controller = Robolectric.buildActivity(cls, intent).setup()
        // Reports once before the network comes on and once after, so both states are recorded.
        report("start")
        network(true)
        report("network on")
    }

    /** The device's network: tells the callbacks the app registered that the network came or went. */
    private fun network(on: Boolean) {
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // The active network is read before the toggle. Callbacks get this same network whether it
        // comes or goes, and none are called when there is none.
        val net = cm.activeNetwork
        shadowOf(cm).setDefaultNetworkActive(on)
        // With on and a network, each callback gets onAvailable; with off, each gets onLost.
        for (cb in shadowOf(cm).networkCallbacks) if (on && net != null) cb.onAvailable(net) else if (net != null) cb.onLost(net)
        idle(50)
    }

    private fun step(cmd: Pair<String, String>) {
        // Arguments are the rest split on whitespace with empty pieces dropped; the command word
        // itself is not included.
        val args = cmd.second.split(Regex("\\s+")).filter { it.isNotEmpty() }
        when (cmd.first) {
            "tap" -> find(args[0]).performClick()
            "item" -> {
                val list = find(args[0]) as RecyclerView
                val pos = args[1].toInt()
                // The list scrolls first so the row is bound before its holder is looked up; the
                // !! fails if it still isn't.
                list.scrollToPosition(pos)
                idle(50)
                list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            }
            "type" -> (find(args[0]) as EditText).setText(cmd.second.substringAfter(args[0]).trim())
            "touch" -> touch(find(args[0]), listOf(args[1].toFloat() to args[2].toFloat()))
            "drag" -> touch(find(args[0]), (0..10).map { i ->
                val t = i / 10f
                (args[1].toFloat() + (args[3].toFloat() - args[1].toFloat()) * t) to
                    (args[2].toFloat() + (args[4].toFloat() - args[2].toFloat()) * t)
            })
            "back" -> topDialog()?.onBackPressed() ?: (activity as FragmentActivity).onBackPressedDispatcher.onBackPressed()
            "wait" -> idle(args[0].toLong())
            "shot" -> shot(args[0])
            "network" -> network(args[0] == "on")
            "worker" -> worker()
            "restart" -> {
                // The old activity is taken down and the shadow's list of shown dialogs is reset,
                // so topDialog and windows no longer see its dialogs.
                controller.pause().stop().destroy()
                ShadowDialog.reset()
                launch()
                // Returns early because launch already idled and reported, so the 400 ms settle is
                // skipped; run still reports this line.
                return
            }
            else -> error("unknown step: ${cmd.first}")
        }
        // Every other step gets 400 ms of real and looper time before the report.
        idle(400)
    }

    /**
     * The device's WorkManager runs the app's pending daily reminder now (as it would at its time, with
     * notifications allowed), then prints the posted notifications and the run enqueued next.
     */
    private fun worker() {
        val app = RuntimeEnvironment.getApplication()
        // Granting the permission lets the reminder post its notification, as with notifications
        // allowed.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val wm = WorkManagerImpl.getInstance(app)
        val dao = wm.workDatabase.workSpecDao()
        val io = Executors.newSingleThreadExecutor()
        // Takes the first unfinished work under the unique name; first throws if no reminder is
        // pending.
        val pending = wm.getWorkInfosForUniqueWork("DailyWorker").get().first { !it.state.isFinished }
        // The stored input is read on a background thread because Room rejects main-thread queries
        // by default.
        val input = io.submit<Data> { dao.getWorkSpec(pending.id.toString())!!.input }.get()
        val now = OneTimeWorkRequest.Builder(DailyWorker::class.java).setInputData(input).build()
        // REPLACE swaps the pending reminder for a copy with the same input that has no delay, so
        // it runs now.
        wm.enqueueUniqueWork("DailyWorker", ExistingWorkPolicy.REPLACE, now)
        val end = System.currentTimeMillis() + 20_000
        // Waits for up to 20 s of real time until work other than now appears under the name,
        // which is the run the worker queued for next time.
        while (System.currentTimeMillis() < end &&
            wm.getWorkInfosForUniqueWork("DailyWorker").get().none { it.id != now.id }) idle(50)
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications)
            println("notification: ${n.extras.getString(Notification.EXTRA_TITLE)} | ${n.extras.getString(Notification.EXTRA_TEXT)}")
        wm.getWorkInfosForUniqueWork("DailyWorker").get().filter { it.id != now.id }.forEach {
            // The next run's time is estimated as the current time plus its initial delay.
            println("next run: noti_id ${io.submit<String?> { dao.getWorkSpec(it.id.toString())!!.input.getString("noti_id") }.get()}" +
                " at ${java.util.Date(System.currentTimeMillis() + it.initialDelayMillis)}")
        }
    }

    /**
     * Dispatches down at the first point, moves at the middle points and up at the last, all
     * sharing one down time. A single point gives a down and an up in the same place. Each event
     * is recycled after dispatch.
     */
    private fun touch(view: View, points: List<Pair<Float, Float>>) {
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, p: Pair<Float, Float>) =
            MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, p.first, p.second, 0).also {
                view.dispatchTouchEvent(it); it.recycle()
            }
        ev(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { ev(MotionEvent.ACTION_MOVE, it) }
        ev(MotionEvent.ACTION_UP, points.last())
    }

    /** Lets ms pass on the clock and in real time, so background work (pictures, saves) gets done too. */
    private fun idle(ms: Long) {
        var left = ms
        while (left > 0) {
            // Time passes in slices of at most 20 ms, so 50 ms gives 20, 20 and 10. Each slice
            // sleeps for real and then advances the looper, letting background threads and posted
            // main-thread work interleave.
            val slice = minOf(left, 20L)
            Thread.sleep(slice)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
            left -= slice
        }
    }

    /**
     * The most recently shown dialog that is still showing counts as the top one.
     */
    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /**
     * The activity window comes first, then showing dialogs in the order they were shown.
     */
    private fun windows(): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun find(idName: String): View {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        require(id != 0) { "no id $idName" }
        // Windows are searched from the top down and the first shown match wins, so a view in a
        // dialog hides one with the same id behind it.
        return windows().reversed().firstNotNullOfOrNull { w -> w.findViewById<View>(id)?.takeIf { it.isShown } }
            ?: error("no shown view $idName")
    }

    private fun texts(v: View, out: MutableList<String>) {
        // A view that isn't shown is skipped along with its whole subtree.
        if (!v.isShown) return
        // Newlines become spaces so each text prints as one item.
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString().replace('\n', ' ')
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    }

    private fun report(step: String) {
        val fa = activity as? FragmentActivity
        val host = fa?.supportFragmentManager?.findFragmentById(R.id.navHostFragment) as? NavHostFragment
        val dest = host?.navController?.currentDestination
        // Prints the destination id's resource entry name, falling back to displayName when the id
        // isn't a resource.
        val destName = dest?.let { runCatching { activity.resources.getResourceEntryName(it.id) }.getOrNull() ?: it.displayName }
        println("screen: $destName (${activity.javaClass.simpleName}${if (activity.isFinishing) ", finishing" else ""}, locale ${activity.resources.configuration.locales[0]})")
        topDialog()?.let { println("dialog: ${it.javaClass.simpleName}") }
        val out = mutableListOf<String>()
        windows().forEach { texts(it, out) }
        println("texts: $out")
        // This line is printed only when x9.AudioPlayer.player is set.
        x9.AudioPlayer.player?.let { println("music: ${it.currentMediaItem?.localConfiguration?.uri} playing ${it.isPlaying} state ${it.playbackState}") }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains every activity intent started since the last report.
        while (true) {
            val started = app.nextStartedActivity ?: break
            println("intent: $started ${started.data ?: ""} ${started.extras?.keySet()?.associateWith { started.extras!!.get(it) } ?: ""}")
        }
        val logs = ShadowLog.getLogs()
        // Prints INFO and higher from any tag, and every level from the listed tags.
        logs.drop(logsSeen).filter { it.type >= Log.INFO || it.tag in setOf("Ads", "BannerAds", "ExamplePreloadInterstitial", "InterstitialAds", "NativeAds", "RewardedAds", "TAG::") }
            .forEach { println("log: ${it.tag}: ${it.msg}") }
        logsSeen = logs.size
        // Every report also writes the next numbered screenshot.
        shot("step%02d".format(shots++))
    }

    private fun shot(name: String) {
        // Draws the top dialog's window if one is showing, otherwise the activity's window.
        val root = topDialog()?.window?.decorView ?: activity.window.decorView
        // A root with no size yet produces no file.
        if (root.width == 0 || root.height == 0) return
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val f = File(outDir, "$name.png")
        // PNG is lossless, so the quality value has no effect.
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${f.path}")
    }
}
