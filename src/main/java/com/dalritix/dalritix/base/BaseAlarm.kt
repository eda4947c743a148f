package com.dalritix.dalritix.base

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.dalritix.dalritix.util.PermissionUtils

/**
 * Exact registration returns early when exact alarms cannot be scheduled. The inexact variant and
 * cancellation have no such check, so an alarm is removed with or without that permission.
 */
open class BaseAlarm {

    /**
     * 알람 등록
     * 정확성이 보장된다
     * 배터리 절약모드일 때도 유지된다
     */
    fun registerAlarmManager(context: Context?, triggerAtMillis: Long, pendingIntent: PendingIntent) {
        if(context == null) return
        // Without exact-alarm permission nothing is scheduled, and the caller gets no signal.
        if(PermissionUtils.canScheduleExactAlarms(context).not()) return

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

        alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
    }

    /**
     * 알람 등록
     * 정확성이 보장되지 않는다
     * 배터리 절약모드일 때도 유지된다
     */
    fun registerInexactAlarmManager(context: Context?, triggerAtMillis: Long, pendingIntent: PendingIntent) {
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

        alarmManager?.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
    }

    /**
     * 알람 제거
     */
    fun unregisterAlarmManager(context: Context?, pendingIntent: PendingIntent?) {
        if(context == null) return
        if(pendingIntent == null) return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent)
            // The PendingIntent is cancelled as well, so it cannot be reused. A new one must be
            // built for the next registration.
            pendingIntent.cancel()
        }
    }
}
