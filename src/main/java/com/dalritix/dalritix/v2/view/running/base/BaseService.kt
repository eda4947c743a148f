/*
 * Base for foreground services that own a ViewModelStore and one ongoing notification.
 * baseNotificationBuilder sets the shared look, initForegroundServiceNotification posts it to
 * enter the foreground, and updateNotifyInfo reposts it under foregroundId to change its text.
 * exit leaves the foreground and stops the service. onDestroy then clears the view models before
 * the inherited coroutine job is cancelled.
 */
package com.dalritix.dalritix.v2.view.running.base

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.ViewModelStore
import com.dalritix.dalritix.R

abstract class BaseService: CoroutineService(), ProcessViewModelStore {
    abstract val channelId: String
    abstract val foregroundId: Int

    override val viewModelStore: ViewModelStore by lazy { ViewModelStore() }

    val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }
    abstract val pendingIntent: PendingIntent

    open fun baseNotificationBuilder(context: Context, contentTitle: String, contentText: String? = null, block: ((NotificationCompat.Builder) -> Unit)? = null) : NotificationCompat.Builder{
        return NotificationCompat.Builder(context, channelId).apply {
            setOngoing(true)
            setSmallIcon(R.drawable.ic_small)
            setContentTitle(contentTitle)
            if (contentText != null) {
                setContentText(contentText)
            }
            setShowWhen(true)
            priority = NotificationCompat.PRIORITY_MAX
            setAutoCancel(false)
            setOnlyAlertOnce(true)
            setContentIntent(pendingIntent)

            // The caller's block runs last, so it can override any default set above.
            block?.invoke(this)
        }
    }

    /**
     * Reposting under the same id replaces the notification on screen. The repost carries only the
     * base settings, so anything added through block at start is not repeated.
     */
    fun updateNotifyInfo(context: Context, contentTitle: String, contentText: String? = null) {
        val notification = baseNotificationBuilder(context, contentTitle, contentText).build()
        notificationManager.notify(foregroundId, notification)
    }

    open fun initForegroundServiceNotification(contentTitle: String, notificationId: Int,
                                               foregroundServiceType: Int = 0,
                                               block: ((NotificationCompat.Builder) -> Unit)? = null) {

        val notification = baseNotificationBuilder(this, contentTitle, null, block).build()
        ServiceCompat.startForeground(this, notificationId, notification, foregroundServiceType)
    }

    private fun stopForeground() {
        try {
            // STOP_FOREGROUND_REMOVE also takes the notification down; errors are printed and
            // swallowed so that exit still reaches stopSelf.
            stopForeground(STOP_FOREGROUND_REMOVE)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Only logs; the service keeps running when its task is removed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.e(TAG, "onTaskRemoved: $rootIntent")
    }

    open fun exit() {
        stopForeground()
        stopSelf()
    }

    /**
     * Cancels the scope of each given process but leaves the service itself running.
     */
    fun destroy(vararg process: BaseProcess) {
        process.forEach {
            it.destroy()
        }
    }

    override fun onDestroy() {
        Log.e(TAG, "onDestroy")

        viewModelStore.clear()

        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

}
