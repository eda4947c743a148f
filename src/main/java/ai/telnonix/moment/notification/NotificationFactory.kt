package ai.telnonix.moment.notification

import ai.telnonix.moment.MomentSDK

import android.app.Notification
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

/**
 * Builds the foreground service notification from the Config in the start intent.
 */
object NotificationFactory {
    class Info(private val id: Int, private val notification: Notification) {
        fun notificationId(): Int = id
        fun notification(): Notification = notification
    }

    @JvmStatic
    fun create(context: Context, intent: Intent?): Info {
        @Suppress("DEPRECATION")
        val config = intent?.getSerializableExtra("moment_config") as? MomentSDK.Config ?: MomentSDK.Config()
        val notification = NotificationCompat.Builder(context, config.serviceNotificationChannelId ?: "")
            .setSmallIcon(config.serviceNotificationIconResId ?: android.R.drawable.stat_notify_sync)
            .setContentTitle(config.serviceNotificationTitle)
            .setContentText(config.serviceNotificationText)
            .build()
        return Info(config.serviceNotificationId ?: 1, notification)
    }
}
