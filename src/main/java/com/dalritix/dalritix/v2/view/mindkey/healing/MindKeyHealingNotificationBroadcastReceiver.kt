/*
 * Posts the healing reminder notifications when the exact alarm fires, then schedules the next
 * alarm. The fired time comes from the intent extra set by MindKeyHealingNotificationManager. The
 * alarms stored for that time are read on the IO dispatcher and shown one per distinct name. The
 * earliest remaining time is then recorded and the alarm is re-armed through the manager; if no
 * time is left, the stored alarm is cleared and the scheduled one is cancelled.
 */
package com.dalritix.dalritix.v2.view.mindkey.healing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.NotificationHelper
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationAlarmEntity
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification
import com.dalritix.dalritix.v2.data.model.mindkey.healing.toHealingNotification
import com.dalritix.dalritix.v2.data.repository.mindkey.healing.HealingNotificationRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.healing.HealingNotificationRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MindKeyHealingNotificationBroadcastReceiver : BroadcastReceiver()
{

    private val healingNotificationRepository: HealingNotificationRepository =
        HealingNotificationRepositoryImpl()

    override fun onReceive(context: Context?, intent: Intent?)
    {
        CLog.i("MindKeyHealingNotificationBroadcastReceiver:::onReceive")
        intent?.run {
            when (action)
            {
                ACTION_SEND_ON_HEALING_NOTIFICATION ->
                {
                    // When the extra is missing, -1 is read, and that value is still passed to the
                    // repository lookup below.
                    val sendOnMillis = getLongExtra(EXTRA_SEND_ON_TIME, -1)

                    // This coroutine keeps running after onReceive returns, so the broadcast is
                    // held open until it ends. Any exception is only logged by exceptionHandler.
                    val pendingResult = goAsync()
                    // The handler only logs. invokeOnCompletion calls pendingResult.finish()
                    // whether the job completes normally, fails or is cancelled, so the broadcast
                    // is released in each case.
                    CoroutineScope(SupervisorJob()).launch(Dispatchers.Main + exceptionHandler) {

                        // The lookup runs on IO, and the result is used back on Main.
                        val notificationAlarmList = withContext(Dispatchers.IO) {
                            healingNotificationRepository.getHealingNotificationAlarmList(sendOnMillis)
                        }
                        if (!notificationAlarmList.isNullOrEmpty())
                        {
                            context?.run {
                                // Keeps only the first alarm for each name, so names A, B, A give
                                // two notifications, A then B.
                                val alarmList = ArrayList<MindKeyHealingNotificationAlarmEntity>()
                                val gardenSet = HashSet<String>()
                                notificationAlarmList.forEach {
                                    if (gardenSet.add(it.name))
                                    {
                                        alarmList.add(it)
                                    }
                                }
                                showHealingNotification(this, alarmList)
                            }
                        }

                        // 가장 빠른 시간 대 정보들을 DB에 업데이트
                        withContext(Dispatchers.IO) {
                            // The returned list decides the next alarm; if it is null, nothing is
                            // stored, rescheduled or cancelled.
                            val healingNotificationList =
                                healingNotificationRepository.resetHealingNotificationAlarm()
                            healingNotificationList?.run {
                                val notificationList = ArrayList<HealingNotification>()
                                forEach {
                                    notificationList.add(it.toHealingNotification())
                                }
                                // Entities are converted because getFastestNotification takes
                                // HealingNotification; an isEmpty result means no time is left to
                                // schedule.
                                val fastestNotification =
                                    MindKeyHealingNotificationViewModel.getFastestNotification(
                                        notificationList.toArrayList()
                                    )
                                if (!fastestNotification.isEmpty)
                                {
                                    // Inside this block this is the earliest time in milliseconds;
                                    // the label lets the context block below pass it on.
                                    fastestNotification.time.run alarmTime@{
                                        healingNotificationRepository.addHealingNotificationAlarm(
                                            this
                                        )
                                        healingNotificationRepository.putNotificationAlarmTime(this)
                                        context?.run {
                                            // Cancelling the old PendingIntent first makes
                                            // setHealingNotificationAlarm create a new one
                                            // carrying the new time.
                                            MindKeyHealingNotificationManager.resetHealingNotificationAlarm(
                                                this
                                            )
                                            MindKeyHealingNotificationManager.setHealingNotificationAlarm(
                                                this,
                                                this@alarmTime
                                            )
                                        }
                                    }
                                } else
                                {
                                    // No time remains, so the stored alarm and time are cleared,
                                    // with 0 standing for no time, and any scheduled alarm is
                                    // cancelled.
                                    healingNotificationRepository.deleteHealingNotificationAlarm()
                                    healingNotificationRepository.putNotificationAlarmTime(0)
                                    context?.run {
                                        MindKeyHealingNotificationManager.resetHealingNotificationAlarm(
                                            this
                                        )
                                    }
                                }
                            }
                        }
                    }.invokeOnCompletion { pendingResult.finish() }
                }
            }
        }
    }

    private fun showHealingNotification(
        context: Context,
        notificationList: List<MindKeyHealingNotificationAlarmEntity>
    )
    {
        // SETTINGS_MIND_KEY_NOTIFICATION가 false면 마인드키팅 푸시 보여주지 않음
        if (!SSP.getBoolean("SETTINGS_MIND_KEY_NOTIFICATION", true))
        {
            // Nothing is posted, but the caller still reschedules the next alarm afterwards.
            return
        }

        val openIntent = Intent(context, MindKeyMainActivity::class.java).apply {
            // If MindKeyMainActivity is already in the task, the activities above it are closed
            // instead of another copy being stacked on top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("EXTRA_URL", UrlUtils.MIND_KEY_URL)
        }
        for (notification in notificationList)
        {
            // Each notification gets a random id from 0 to 9999, and an entry with an empty name
            // falls back to the default message string.
            val helper = NotificationHelper(context)
            helper.send(
                "ch_team_walk",
                (Math.random() * 10000).toInt(),
                context.getString(R.string.mind_key_healing_notification_push_title),
                if (notification.name.isEmpty()) context.getString(R.string.mind_key_healing_notification_push_message) else notification.name,
                openIntent
            )
        }
    }

    /**
     * Receives exceptions from the coroutine started in onReceive and logs only their text; that
     * coroutine's remaining steps are skipped.
     */
    private val exceptionHandler by lazy {
        CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.toString())
        }
    }

    companion object
    {
        // Must equal the action string in MindKeyHealingNotificationManager, which builds the
        // alarm intent. EXTRA_SEND_ON_TIME must match its extra key in the same way.
        private const val ACTION_SEND_ON_HEALING_NOTIFICATION =
            "com.dalritix.dalritix.player.audio.action.MIND_KEY_SEND_ON_HEALING_NOTIFICATION"
        const val EXTRA_SEND_ON_TIME = "EXTRA_SEND_ON_TIME"
    }
}
