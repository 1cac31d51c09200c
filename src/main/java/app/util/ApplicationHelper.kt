/*
 * Opens a mail app to send feedback to a given address, and shows a short toast instead of
 * crashing when starting the activity throws.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * App helpers reached through the companion.
 */
class ApplicationHelper {

    companion object {
        @JvmStatic
        fun sendFeedbackEmail(context: Context, email: String) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // ACTION_SENDTO with a bare mailto: URI matches only email apps; the recipient is
                // passed in EXTRA_EMAIL as an array.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "Oops, Something went wrong", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }
    }
}
