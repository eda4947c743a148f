package ai.telnonix.moment.notification

import ai.telnonix.moment.util.ServiceNotificationHelper

import android.app.Notification
import android.content.Context
import android.content.Intent

/**
 * The foreground service's notification, as ServiceNotificationHelper builds it from the Config in
 * the start intent.
 */
object NotificationFactory {
    class Info(private val id: Int, private val notification: Notification) {
        fun notificationId(): Int = id
        fun notification(): Notification = notification
    }

    @JvmStatic
    fun create(context: Context, intent: Intent?): Info =
        ServiceNotificationHelper.getServiceNotificationInfo(context, intent).let { Info(it.notificationId, it.notification) }
}
