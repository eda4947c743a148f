/*
 * Turns a live-broadcast alarm broadcast into a posted notification, then deletes the stored alarm
 * row keyed by the same number. onReceive stores the context in a field before calling
 * sendLiveBroadcastNotification, which reads it from there.
 */
package com.dalritix.dalritix

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase
import com.dalritix.dalritix.util.NotificationHelper
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity

class LocalPushBroadcastReceiver : BroadcastReceiver() {

    private lateinit var context: Context
    private lateinit var intent: Intent

    override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        this.intent = intent

        // Only the live-broadcast action is handled. Any other action, or a missing content extra,
        // posts nothing and leaves the stored alarm in place; the id defaults to 0 when absent.
        when (intent.action) {
            "ACTION_LIVE_BROADCAST_LOCAL_NOTIFICATION" -> {
                val content = intent.getStringExtra(EXTRA_CONTENT)
                val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)

                content?.let { sendLiveBroadcastNotification(it, notificationId) }
            }
        }
    }

    private fun sendLiveBroadcastNotification(content: String, notificationId: Int) {
        val intent = Intent(context, CpqAndCashDealActivity::class.java)
        intent.putExtra("EXTRA_OPEN_QUIZ_TAB", true)
        // Combining CLEAR_TOP with SINGLE_TOP reuses an existing CpqAndCashDealActivity in the
        // task, passing the quiz-tab flag to it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        NotificationHelper(context)
            .send(
                "ch_livebroadcast",
                notificationId,
                DalriTixApp.string(R.string.live_broadcast_local_notification_title),
                content,
                intent,
                Notification.BigTextStyle().bigText(content)
            )

        // The notification id doubles as the alarm's request code, so posting and deleting stay
        // tied to one number. The delete runs on a separate thread.
        val runnable = Runnable {
            LiveBroadcastDataBase.getInstance().liveBroadcastAlarmDAO().deleteFromRequestCode(notificationId)
        }
        Thread(runnable).start()

    }

    companion object {
        const val EXTRA_CONTENT = "EXTRA_CONTENT"
        const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"
    }

}
