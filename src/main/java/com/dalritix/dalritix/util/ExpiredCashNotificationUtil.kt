/*
 * unRegisterAlarm builds a broadcast PendingIntent from the action, the app's package and request
 * code 3301, and hands it to AlarmManager.cancel, which drops any alarm whose PendingIntent
 * matches it.
 */
package com.dalritix.dalritix.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** The alarm that reminds the user of cash about to expire; cancelled on logout and sign-up. */
class ExpiredCashNotificationUtil(context: Context) {
    private val context: Context = context.applicationContext

    fun unRegisterAlarm() {
        // With FLAG_UPDATE_CURRENT the call always yields a PendingIntent, either an existing one
        // or a new one, so cancel never gets null.
        val operation = PendingIntent.getBroadcast(
            context, REQUEST_CODE, Intent(ACTION_EXPIRED_CASH_NOTIFICATION).setPackage(context.packageName),
            KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(operation)
    }

    companion object {
        const val ACTION_EXPIRED_CASH_NOTIFICATION = "com.dalritix.dalritix.action.EXPIRED_CASH_NOTIFICATION"
        private const val REQUEST_CODE = 3301
    }
}
