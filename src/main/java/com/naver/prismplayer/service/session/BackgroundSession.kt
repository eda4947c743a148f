/*
 * Runs a player session as a foreground service with a media-style notification while it holds
 * focus. On gaining focus, the subclass builds the notification in onCreateNotification, an action
 * receiver is registered and the service starts in the foreground. Every player state change
 * rebuilds the notification. On losing focus, the receiver is unregistered through
 * disposeOnLostFocus and the service stops if it is in the foreground. Release cancels the
 * notification.
 */
package com.naver.prismplayer.service.session

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.service.PlayerFocusSession
import com.naver.prismplayer.service.addTo
import com.naver.prismplayer.service.toActionTypeString
import com.naver.prismplayer.utils.registerReceiverCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

abstract class BackgroundSession(
        service: PlaybackService,
        sessionId: Int,
        priority: Int
) : PlayerFocusSession(
        service,
        sessionId,
        priority) {

    companion object {
        private const val TAG = "BackgroundSession"

        /**
         * Creates a low-importance channel only when no channel with that id exists, so repeated
         * calls leave an existing channel untouched. The name defaults to the id, and nothing
         * happens if the notification manager cannot be obtained.
         */
        @JvmStatic
        @JvmOverloads
        fun createDefaultNotificationChannel(channelId: String, name: String = channelId) {
            val context = PrismPlayer.configuration.application
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    ?: return
            if (notificationManager.notificationChannels?.firstOrNull { it.id == channelId } == null) {
                val notificationChannel = NotificationChannel(
                        channelId,
                        name,
                        NotificationManager.IMPORTANCE_LOW)
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * Holds the step that unregisters the receiver. Clearing it disposes that step, which
     * unregisters the receiver and prevents a double registration.
     */
    private val disposeOnLostFocus = CompositeDisposable()

    private val actionBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            // 999 is the default when the extra is absent, so such broadcasts are logged but not
            // passed to onHandleAction.
            val type = intent.getIntExtra("__ACTION_TYPE__", 999)
            Logger.v("BackgroundSession", "Action Broadcast: ${intent.action} type=${type.toActionTypeString()}")
            if (type != 999) {
                onHandleAction(type)
            }
        }
    }


    override fun onGotFocus(player: PrismPlayer) {
        super.onGotFocus(player)

        Logger.d(TAG, "onGotFocus")

        startService()
    }

    override fun onLostFocus(player: PrismPlayer) {
        super.onLostFocus(player)

        Logger.d(TAG, "onLostFocus")

        disposeOnLostFocus.clear()

        if (isInForeground) {
            stopSelf()
        }
    }

    override fun release(keepAliveTimeoutMs: Long, extra: Bundle?) {
        // Cancels using the current notificationId before the superclass release runs.
        cancelNotification()
        super.release(keepAliveTimeoutMs, extra)
    }

    protected fun startService() {
        // A null NotificationInfo means no receiver is registered and there is no foreground
        // start.
        onCreateNotification()?.let { info ->
            registerActionReceiver(info)
            startForeground(info.id, info.notification)
        }
    }

    private fun registerActionReceiver(info: NotificationInfo) {
        // Drops any earlier registration first; with no actions, no receiver stays registered.
        disposeOnLostFocus.clear()
        if (info.actions.isNotEmpty()) {
            context.registerReceiverCompat(actionBroadcastReceiver, IntentFilter().apply {
                // A broadcast reaches this receiver only if its action string has the form
                // ACTION_<canonical class name>.<title>.
                info.actions.forEach { action -> addAction("ACTION_${action.javaClass.canonicalName}.${action.title}") }
            })
            disposeOnLostFocus.add(Disposables.fromAction {
                context.unregisterReceiver(actionBroadcastReceiver)
            })
        }
    }

    @JvmOverloads
    protected fun invalidateNotification(reason: String = "") {
        Logger.d(TAG, "invalidateNotification: `${reason}`")

        // Does nothing until a notification id exists, or when the subclass returns no
        // notification; the reason is only logged.
        val oldId = notificationId ?: return
        val info = onCreateNotification() ?: return
        // The receiver is registered again because the rebuilt notification may carry different
        // actions.
        registerActionReceiver(info)
        // A new id needs a fresh foreground start, while the same id is updated in place through
        // notify.
        if (oldId != info.id) {
            // If notification id is changed, create new notification again.
            cancelNotification(oldId)
            stopForeground()
            startForeground(info.id, info.notification)
        } else {
            updateNotification(info.notification)
        }
    }

    protected fun updateNotification(notification: Notification) {
        // Exceptions from notify are swallowed, and nothing is posted without an id.
        notificationId?.let { id ->
            runCatching {
                NotificationManagerCompat.from(context).notify(id, notification)
            }
        }
    }

    /**
     * The default id is read at call time, and failures from cancel are ignored.
     */
    @JvmOverloads
    protected fun cancelNotification(id: Int? = notificationId) {
        id?.let {
            runCatching {
                NotificationManagerCompat.from(context).cancel(it)
            }
        }
    }

    /**
     * Rebuilds the notification on every state change without calling the superclass handler.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        invalidateNotification("onStateChanged")
    }

    /**
     * Notification 을 생성합니다.
     */
    protected abstract fun onCreateNotification(): NotificationInfo?

    /**
     * 노티피케이션 등에서 발생된 액션을 처리합니다.
     */
    protected open fun onHandleAction(actionType: Int) {}

    protected fun createDefaultNotification(
            channelId: String,
            channelName: String,
            smallIconResId: Int,
            actions: List<PlaybackService.Session.Action> = emptyList(),
            decorator: ((builder: NotificationCompat.Builder) -> Unit)? = null
    ): Notification {

        // Makes sure the channel exists before the builder refers to it.
        createDefaultNotificationChannel(channelId, channelName)

        val builder = NotificationCompat.Builder(service, channelId)
        val style = androidx.media.app.NotificationCompat.MediaStyle()
        builder.setStyle(style)

        player?.let { player ->
            player.media?.mediaMeta?.let {
                it.title?.let {
                    builder.setContentText(it)
                }
            }
        }

        builder.setSmallIcon(smallIconResId)
        builder.setShowWhen(false)
        builder.setWhen(0)

        // The notification shows a chronometer and becomes ongoing only while the player is
        // PLAYING.
        if (player?.state == PrismPlayer.State.PLAYING) {
            builder.setUsesChronometer(true)
            builder.setOngoing(true)
        } else {
            builder.setUsesChronometer(false)
            builder.setOngoing(false)
        }

        // Collects the list positions of actions flagged for the compact view; for example,
        // [previous, play, next] with play and next flagged gives [1, 2].
        val compactActionIndices = arrayListOf<Int>()

        actions.forEachIndexed { i, action ->
            action.addTo(builder)
            if (action.isShowInCompactView) {
                compactActionIndices += i
            }
        }
        style.setShowActionsInCompactView(*compactActionIndices.toIntArray())

        // Runs last, so the decorator can override any setting made above.
        decorator?.invoke(builder)

        return builder.build()
    }

    /**
     * invalidateNotification compares the id to choose between restarting the foreground and
     * updating in place; the actions define the receiver's intent filter.
     */
    data class NotificationInfo(
            val id: Int,
            val notification: Notification,
            val actions: List<PlaybackService.Session.Action>
    )
}
