package channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The "common" channel the daily notifications are posted on.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannelHelper {

    private const val CHANNEL_ID = "common"

    private var channel: NotificationChannel? = null

    fun getChannel(manager: NotificationManager): NotificationChannel? =
        manager.getNotificationChannel(CHANNEL_ID)

    /**
     * Builds the channel; high importance matches the notifications' max priority.
     */
    fun prepareChannel() {
        channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
    }

    fun createChannel(): NotificationChannel = channel!!
}
