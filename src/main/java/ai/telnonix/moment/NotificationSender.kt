package ai.telnonix.moment

import ai.telnonix.moment.activity.FullWebViewActivity
import ai.telnonix.moment.proto.NotificationMessage

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Posts a business match's notification on the app's channel, with the id and icon of its Config.
 * A link opens in the SDK's web view.
 */
internal class NotificationSender {
    @SuppressLint("MissingPermission")
    fun sendNotification(context: Context, config: MomentSDK.Config, notification: NotificationMessage): Boolean {
        val manager = NotificationManagerCompat.from(context)
        val id = config.notificationId ?: return false
        val icon = config.notificationIconResId ?: return false
        if (!manager.areNotificationsEnabled()) return false
        val builder = NotificationCompat.Builder(context, config.notificationChannelId ?: "")
            .setSmallIcon(icon)
            .setContentTitle(notification.dataMap["title"] ?: "")
            .setContentText(notification.dataMap["description"] ?: "")
            .setAutoCancel(true)
        if (notification.pageUrl.isNotEmpty()) {
            val intent = Intent(context, FullWebViewActivity::class.java)
                .putExtra("page_url", notification.pageUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(id, builder.build())
        return true
    }
}
