/*
 * Schedules and cancels the one exact wake-up alarm that delivers the reminder broadcast to
 * MindKeyHealingNotificationBroadcastReceiver. Both methods use the same receiver, action and
 * request code, so cancelling finds what scheduling created. Without a context or exact alarm
 * permission, neither method does anything, and each logs exceptions instead of throwing.
 */
package com.dalritix.dalritix.v2.view.mindkey.healing

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.util.CLog
import kotlin.jvm.JvmStatic

object MindKeyHealingNotificationManager
{

    // Because both methods use this one request code, at most one reminder alarm is pending at a
    // time.
    private const val REQ_SEND_ON_HEALING_NOTIFICATION = 1221

    private const val ACTION_SEND_ON_HEALING_NOTIFICATION =
        "com.dalritix.dalritix.player.audio.action.MIND_KEY_SEND_ON_HEALING_NOTIFICATION"

    // Must equal the key the receiver reads, which falls back to -1 when the extra is absent.
    private const val EXTRA_SEND_ON_TIME = "EXTRA_SEND_ON_TIME"

    @JvmStatic
    fun setHealingNotificationAlarm(context: Context?, timeMillis: Long)
    {
        try
        {
            context?.run {
                if (PermissionUtils.canScheduleExactAlarms(this))
                {

                    val alarmIntent =
                        Intent(this, MindKeyHealingNotificationBroadcastReceiver::class.java)
                            .apply {
                                action = ACTION_SEND_ON_HEALING_NOTIFICATION
                                putExtra(EXTRA_SEND_ON_TIME, timeMillis)
                            }
                    val alarmManager =
                        try
                        {
                            getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                        } catch (e: Exception)
                        {
                            null
                        }

                    // Times of 0 or below schedule nothing and leave any existing alarm as it is.
                    if (timeMillis > 0)
                    {
                        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its
                        // extras with the new time.
                        val pendingIntent = PendingIntent.getBroadcast(
                            this, REQ_SEND_ON_HEALING_NOTIFICATION, alarmIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        alarmManager?.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            timeMillis,
                            pendingIntent
                        )
                    }
                }
            }
        } catch (e: Exception)
        {
            CLog.e(e.message)
        }
    }


    @JvmStatic
    fun resetHealingNotificationAlarm(context: Context?)
    {
        try
        {
            context?.run {
                if (PermissionUtils.canScheduleExactAlarms(this))
                {
                    // No time extra is needed here: extras are ignored when PendingIntents are
                    // matched, so this still finds the alarm set with a time.
                    val alarmIntent =
                        Intent(this, MindKeyHealingNotificationBroadcastReceiver::class.java).apply {
                            action = ACTION_SEND_ON_HEALING_NOTIFICATION
                        }
                    val alarmManager =
                        try
                        {
                            getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                        } catch (e: Exception)
                        {
                            null
                        }

                    // FLAG_NO_CREATE returns null instead of creating a PendingIntent when no
                    // alarm was set.
                    val pendingIntent = PendingIntent.getBroadcast(
                        this, REQ_SEND_ON_HEALING_NOTIFICATION, alarmIntent,
                        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                    )
                    if (pendingIntent != null)
                    {
                        alarmManager?.cancel(pendingIntent)
                        // Cancelling the PendingIntent too makes the next set call create a new
                        // one.
                        pendingIntent.cancel()
                    }
                }
            }
        } catch (e: Exception)
        {
            CLog.e(e.message)
        }
    }
}
