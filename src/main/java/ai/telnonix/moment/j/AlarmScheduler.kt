/*
 * Arms and cancels one-shot, device-waking broadcast alarms keyed by a request code. scheduleAlarm
 * adds extras to the caller's intent, wraps it in a broadcast PendingIntent and arms it exact or
 * inexact depending on permission; cancelAlarm rebuilds an equal PendingIntent from the same code
 * and intent to cancel it.
 */
package ai.telnonix.moment.j

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat

object AlarmScheduler {

  @Throws(Exception::class)
  fun scheduleAlarm(
    context: Context,
    intervalMillis: Long,
    requestCode: Int,
    intent: Intent
  ) {
    // A non-positive interval schedules nothing, while an interval of 60000 fires one minute from
    // now.
    if (intervalMillis <= 0L) return
    val triggerAtMillis = System.currentTimeMillis() + intervalMillis

    intent.putExtra("alarm_interval_millis", intervalMillis)
    // From API 31 exact alarms may be denied; fall back to an inexact alarm then
    val canScheduleExact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      ContextCompat.getSystemService(context, AlarmManager::class.java)?.canScheduleExactAlarms() == true
    } else {
      true
    }
    intent.putExtra("alarm_request_code", requestCode)
    // FLAG_UPDATE_CURRENT makes a repeat call with the same code and an equal intent replace the
    // alarm's extras instead of adding another alarm.
    val pendingWake = PendingIntent.getBroadcast(
      context,
      requestCode,
      intent,
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    // Without an AlarmManager nothing is armed and no error is raised.
    ContextCompat.getSystemService(context, AlarmManager::class.java)?.run {
      if (canScheduleExact) {
        setExactAndAllowWhileIdle(
          AlarmManager.RTC_WAKEUP,
          triggerAtMillis,
          pendingWake
        )
      } else {
        setAndAllowWhileIdle(
          AlarmManager.RTC_WAKEUP,
          triggerAtMillis,
          pendingWake
        )
      }
    }
  }

  @JvmStatic
  @Throws(Exception::class)
  fun cancelAlarm(context: Context, requestCode: Int, intent: Intent) {
    val pendingWake = PendingIntent.getBroadcast(
      context,
      requestCode,
      intent,
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
    checkNotNull(ContextCompat.getSystemService(context, AlarmManager::class.java)) { "AlarmManager is null" }
      .cancel(pendingWake)
  }
}
