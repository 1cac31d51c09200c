/*
 * Loads report files from BannerManager's report directory, keeps those that form valid
 * AnrReports, sorts them with ReportComparator, and uploads at most the first five under
 * "anr_reports". The AnrUploadCallback in mode 0 receives the full sorted list. Errors go to
 * CrashShield.
 */
package anr

import com.facebook.internal.g0_2
import com.facebook.internal.i0_2
import crash.shield.CrashShield
import reports.AnrReport
import sorting.ReportComparator
import org.json.JSONArray
import utility.BannerManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

object AnrReportUploader {
    val sending = AtomicBoolean(false)

    fun sendAnrReports() {
        if (CrashShield.isShielded(AnrReportUploader::class.java)) return
        try {
            if (i0_2.Y()) return

            val anrReportDir = BannerManager.reportDirectory()
            // A missing directory or a null listing becomes an empty array, so sendReports still
            // runs, with an empty JSON array.
            val reports = (anrReportDir?.listFiles(g0_2(3)) ?: emptyArray())
                .map(::AnrReport)
                .filter(AnrReport::isValid)

            val validReports = reports.sortedWith(ReportComparator(21))

            val userAnrReports = JSONArray()
            repeat(min(validReports.size, 5)) { index ->
                userAnrReports.put(validReports[index])
            }

            BannerManager.sendReports("anr_reports", userAnrReports, AnrUploadCallback(validReports, 0))

        } catch (e: Throwable) {
            CrashShield.shield(AnrReportUploader::class.java, e)
        }
    }
}
