/*
 * Receives the upload response and reads its error and its JSON body. When there is no error and
 * the body's "success" is true, it deletes every report in validReports through BannerManager by
 * id. Mode 0 wraps this in AnrReportUploader's CrashShield check, and any other mode calls it
 * without that guard.
 */
package anr

import com.facebook.FacebookRequestError
import com.facebook.a0_2
import com.facebook.r_2
import crash.shield.CrashShield
import reports.AnrReport
import org.json.JSONException
import org.json.JSONObject
import utility.BannerManager

class AnrUploadCallback(val validReports: List<*>, val mode: Int) : r_2 {
  override fun a(response: a0_2) {
    val responseObject = response.d
    val error = response.c
    when (mode) {
      0 -> {
        if (!CrashShield.isShielded(AnrReportUploader::class.java)) {
          try {
            handleResponse(error, responseObject)
          } catch (e: Throwable) {
            CrashShield.shield(AnrReportUploader::class.java, e)
          }
        }
      }
      else -> handleResponse(error, responseObject)
    }
  }

  // Xử lý các report khi server trả về success
  private fun handleResponse(error: FacebookRequestError?, responseObject: JSONObject?) {
    if (error == null) {
      try {
        // A body without a "success" key makes getBoolean throw JSONException, which is caught and
        // ignored, so the report files stay in place.
        if (responseObject?.getBoolean("success") == true) {
          @Suppress("UNCHECKED_CAST")
          val validReportsList = validReports as List<AnrReport>
          validReportsList.forEach { report ->
            BannerManager.deleteReport(report.id)
          }
        }
      } catch (e: JSONException) {
      }
    }
  }
}
