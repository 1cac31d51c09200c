/*
 * Scans the activity manager's processes in error state for an ANR that belongs to this app's uid.
 * When it finds one, it captures the main thread's stack as a JSON array of frame strings and
 * sends it as an AnrReport, provided BannerManager accepts the thread. Any failure goes to
 * CrashShield, and once this class is shielded the scan returns at once.
 */
package anr

import android.app.ActivityManager
import android.app.ApplicationErrorReport
import android.os.Looper
import android.os.Process
import com.applovin.impl.sdk.z_2
import crash.shield.CrashShield
import reports.AnrReport
import org.json.JSONArray
import utility.BannerManager
import java.util.concurrent.Executors

object AnrDetector {
    val appUid = Process.myUid()
    val scheduler = Executors.newSingleThreadScheduledExecutor()
    var lastReport = ""

    val lock = z_2(18)

    fun reportAnr(activityManager: ActivityManager) {
        if (CrashShield.isShielded(AnrDetector::class.java)) return
        try {
            activityManager.processesInErrorState?.forEach { error ->
                if (error.condition == ApplicationErrorReport.TYPE_ANR && error.uid == appUid) {
                    val mainThread = Looper.getMainLooper().thread
                    val array = JSONArray()
                    mainThread.stackTrace.forEach { array.put(it.toString()) }
                    val report = array.toString()
                    // Repeated polls during the same hang give identical stacks, but lastReport
                    // changes only when a report is sent, so each distinct stack is sent just
                    // once.
                    if (report != lastReport && BannerManager.isReportableThread(mainThread)) {
                        lastReport = report
                        AnrReport(error.shortMsg, report).send()
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.shield(AnrDetector::class.java, e)
        }
    }
}
