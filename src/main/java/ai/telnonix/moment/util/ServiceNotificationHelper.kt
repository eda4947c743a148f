/*
 * Produces the notification and id for a service, reading MomentSDK.Config from the intent's
 * "moment_config" extra, or from ConfigStore when the intent is null. When the config asks to hide
 * the service notification, a notification that is already active with the configured id is
 * reused. Otherwise one is built from the config's channel, icon, texts, colour and link. A
 * missing config, or any exception on the way, falls back to a default notification on a fixed
 * channel with a fixed id.
 */
package ai.telnonix.moment.util

import ai.telnonix.moment.MomentSDK

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object ServiceNotificationHelper {

    /**
     * The id is the one the notification is meant to be posted under.
     */
    data class NotificationInfo(val notification: Notification, val notificationId: Int)

    @Suppress("DEPRECATION")
    fun getServiceNotificationInfo(context: Context, intent: Intent?): NotificationInfo {
        try {
            val config = if (intent == null) {
                // no intent: fall back to the stored config
                ConfigStore.load(context, MomentSDK.Config::class.java)
            } else {
                // An intent with no extras leaves config null, which leads to the default
                // notification.
                intent.extras?.run {
                    // From API 33 the typed getSerializable is used; older releases use the
                    // untyped call with a safe cast, so a value of another type gives null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getSerializable("moment_config", MomentSDK.Config::class.java)
                    } else {
                        getSerializable("moment_config") as? MomentSDK.Config
                    }
                }
            }

            if (config == null) {
                return createDefaultNotificationInfo(context)
            }

            var notification: Notification? = null
            if (config.hideServiceNotification) {
                // find existing notification
                val shownNotificationId = config.serviceNotificationId!!.toInt()
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // If no active notification carries that id, notification stays null and a new one
                // is built below.
                notification =
                    notificationManager.activeNotifications.find { it.id == shownNotificationId }?.notification
            }

            // create new notification
            if (notification == null) {
                // The !! on the channel id and the icon throw when they are unset; the catch below
                // turns that into the default notification.
                val builder = @Suppress("DEPRECATION") NotificationCompat.Builder(
                    context,
                    config.serviceNotificationChannelId!!
                )
                    .setSmallIcon(config.serviceNotificationIconResId!!.toInt())
                    .setContentTitle(config.serviceNotificationTitle)
                    .setContentText(config.serviceNotificationText)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                // A colour is set only when the config holds one.
                config.serviceNotificationIconColorInt?.let { builder.setColor(it.toInt()) }
                // make the notification clickable
                if (config.serviceNotificationLinkUrl.isNotEmpty()) {
                    val linkUrl = config.serviceNotificationLinkUrl
                    // A tap opens linkUrl through ACTION_VIEW; the intent is immutable and request
                    // code 0 is reused, so FLAG_UPDATE_CURRENT replaces any earlier one.
                    builder.setContentIntent(
                        PendingIntent.getActivity(
                            context, 0, Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                }
                notification = builder.build()
            }

            // This is the same configured id that was used for the lookup above.
            val notificationId = config.serviceNotificationId!!.toInt()
            return NotificationInfo(notification!!, notificationId)
        } catch (e: Exception) {
            // the failure is wrapped and logged, not rethrown
            val error = Exception("getServiceNotificationInfo throws exception: $e")
            // The message embeds the original exception's text, and the exception itself is passed
            // as the cause.
            Log.e("ServiceNotificationHelper", error.message, e)
            return createDefaultNotificationInfo(context)
        }
    }

    /**
     * The fallback registers a high-importance channel under a fixed id and builds a notification
     * on it with nothing set beyond the channel.
     */
    private fun createDefaultNotificationInfo(context: Context): NotificationInfo {
        val notificationChannelId = "moment-service-notification-channel"
        val channel = NotificationChannel(
            notificationChannelId,
            "Default",
            NotificationManager.IMPORTANCE_HIGH
        )
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(channel)
        val notification = NotificationCompat.Builder(context, notificationChannelId).build()
        val notificationId = 4821
        return NotificationInfo(notification, notificationId)
    }

}
