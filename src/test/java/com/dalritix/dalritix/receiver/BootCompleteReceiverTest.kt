/*
 * Sends the system boot broadcast under Robolectric and follows what the receivers do. It checks
 * for a started LockScreenService, the lock-screen restart alarm, the reset lock-screen
 * preferences and the live-broadcast alarms re-armed from their Room table. The live alarm found
 * in the shadow AlarmManager is then fired by sending its PendingIntent, which leads to the
 * broadcast's notification. A second test checks that CashBandAlarmUtil can remove its own alarm
 * when exact alarms are not allowed.
 */
package com.dalritix.dalritix.receiver

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.LocalPushBroadcastReceiver
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAlarmUtil
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastAlarmEntity
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase
import com.dalritix.dalritix.lockscreen.LockScreenService
import com.dalritix.dalritix.util.LockServiceAlarmUtil
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * After a boot the system's broadcast re-arms the lock screen (its service and the alarm that restarts it)
 * and the stored live-broadcast alarms; such an alarm, when it fires, posts the broadcast's notification.
 */
@RunWith(RobolectricTestRunner::class)
class BootCompleteReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shadow of the app's AlarmManager. Both tests read scheduled alarms through it.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test
    fun bootRestartsTheLockScreenAndReArmsTheLiveBroadcastAlarms() {
        // Exact alarms are allowed here so the re-armed alarms can be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // -1 and false are the turned-off state. The asserts below show that boot resets them to 0
        // and true.
        SSP.edit().put("LOCKSCREEN_OFF_DATETIME", -1L).put("SETTINGS_SHOW_ON_LOCKSCREEN", false).apply()
        val soon = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
        // The DAO comes from the app-wide database singleton, so clear() first removes rows left
        // by other tests.
        val dao = LiveBroadcastDataBase.getInstance().liveBroadcastAlarmDAO()
        // The app's database refuses the main thread, as on a device.
        thread {
            dao.clear()
            // Row 41 is due in an hour and should be kept; row 40 passed a minute ago and should
            // be dropped.
            dao.insert(LiveBroadcastAlarmEntity(41, "Morning live", soon, "b41", "41"))
            dao.insert(LiveBroadcastAlarmEntity(40, "Ended live", System.currentTimeMillis() - 60_000, "b40", "40"))
        }.join()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(app).allStartedServices.any { it.component?.className == LockScreenService::class.java.name })
        assertTrue(LockServiceAlarmUtil(app).isSetLockScreenServiceAlarm)
        assertEquals(0L, SSP.getLong("LOCKSCREEN_OFF_DATETIME", -1L))
        assertTrue(SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", false))

        // The stored alarms are re-armed on a thread of their own; the one that passed is dropped.
        val until = System.currentTimeMillis() + 300_000
        // Polls every 10 ms for up to five minutes, since the re-arming runs off the main looper
        // and idle() does not wait for it.
        while (alarms.scheduledAlarms.none { it.type == AlarmManager.RTC_WAKEUP } && System.currentTimeMillis() < until) Thread.sleep(10)
        val live = alarms.scheduledAlarms.single { it.type == AlarmManager.RTC_WAKEUP }
        // The alarm fires one minute after the stored time: an hour from now plus 60,000 ms.
        assertEquals(soon + 60_000, live.triggerAtTime)
        var left = listOf<Int>()
        // Read on a background thread, since the database refuses the main thread. Only request
        // code 41 should remain.
        thread { left = dao.getLiveBroadcastAlarmList().map { it.requestCode } }.join()
        assertEquals(listOf(41), left)

        // When it fires, the receiver posts the broadcast's notification, which opens the quiz tab.
        live.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The notification id is the row's request code, 41.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(41)
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT)!!.endsWith("Morning live"))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(CpqAndCashDealActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("EXTRA_OPEN_QUIZ_TAB", false))
        // The alarm's intent targets LocalPushBroadcastReceiver, which posted the notification
        // checked above.
        assertEquals(LocalPushBroadcastReceiver::class.java.name, shadowOf(live.operation!!).savedIntent.component!!.className)
    }

    @Test
    fun theBandSyncAlarmIsCancelledWithoutExactAlarmPermission() {
        // With exact alarms refused, start() must still leave exactly one alarm (single() fails
        // otherwise), and unregisterAlarmManager then has to cancel it.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val bandAlarm = CashBandAlarmUtil(app)
        bandAlarm.start()
        bandAlarm.unregisterAlarmManager(app, alarms.scheduledAlarms.single().operation)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
