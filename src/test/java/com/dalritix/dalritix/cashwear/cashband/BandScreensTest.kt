package com.dalritix.dalritix.cashwear.cashband

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.cashwear.cashband.dialog.VibrateRepeatCountDialog
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.db.BandDBHelper
import com.dalritix.dalritix.view.chart.ChartActivity
import com.dalritix.preference.SSP
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The band's screens by a finger on a phone: the band main's rows, the band settings' rows (the sport modes list their
 * modes), the vibration rows, the unlock guide's way to the settings, and an existing schedule saved and removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class BandScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The words a row shows. */
    private fun words(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("") { words(view.getChildAt(it)) }
        else -> ""
    }

    /** A row read and tapped where it stands, scrolled to as the finger would first. */
    private fun tapRow(screen: Activity, id: Int) {
        val row = screen.findViewById<View>(id)
        assertTrue(screen.resources.getResourceEntryName(id), words(row).isNotBlank())
        ScreenTestSupport.settle()
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        ScreenTestSupport.tap(row)
    }

    /** The intent of the screen that the row's tap opens. */
    private fun opens(from: Activity, row: Int, screen: Class<out Activity>): Intent {
        while (shadowOf(from).nextStartedActivity != null) continue
        tapRow(from, row)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent?.component?.className)
        return intent
    }

    private fun bandUser() {
        SSP.init(app)
        SSP.edit().putBoolean("IS_CASHWATCH_USE", true).apply()
        shadowOf(app).grantPermissions(*PermissionUtils.BLUETOOTH_PERMISSIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @Test
    fun bandMain_eachRowReadsAndOpensItsScreen() {
        bandUser()
        val main = Robolectric.buildActivity(CashBandMainActivity::class.java).setup().get()
        opens(main, R.id.rl_notify, BandNotiMainAppActivity::class.java)
        opens(main, R.id.rl_walk, ChartActivity::class.java)
        opens(main, R.id.rl_sleep, BandSleepActivity::class.java)
        opens(main, R.id.rl_heartrate, BandHeartRateActivity::class.java)
        opens(main, R.id.rl_guide, BandHowToUseActivity::class.java)
        opens(main, R.id.rl_setting, BandSettingActivity::class.java)
        // A new band asks for its permissions first, from the connect button.
        opens(main, R.id.fl_connect_btn, PermissionCheckActivity::class.java)
    }

    @Test
    fun bandSettings_eachRowOpensItsScreenOrChoice_andTheSportModesListTheirModes() {
        bandUser()
        val settings = Robolectric.buildActivity(BandSettingActivity::class.java).setup().get()
        opens(settings, R.id.rl_unlock, BandSettingUnlockActivity::class.java)
        opens(settings, R.id.rl_vibrate, BandSettingVibrateActivity::class.java)
        opens(settings, R.id.rl_movement, BandSettingMovementActivity::class.java)
        opens(settings, R.id.rl_schedule, BandAlarmScheduleTabActivity::class.java)
        for (row in listOf(R.id.rl_time, R.id.rl_temp, R.id.rl_date, R.id.rl_meter)) {
            tapRow(settings, row)
            val choice = ShadowDialog.getLatestDialog()
            assertTrue(choice is AlertDialog && choice.isShowing)
            choice.dismiss()
        }
        // The firmware needs the band.
        tapRow(settings, R.id.rl_firmware)
        assertEquals(app.getString(R.string.cashband_error_require_connection), ShadowToast.getTextOfLatestToast())
        // The switches are read by their rows' labels.
        for (row in listOf(R.id.rl_auto_heart, R.id.rl_auto_sleep)) assertTrue(words(settings.findViewById(row)).isNotBlank())

        val sport = Robolectric.buildActivity(BandSettingSportActivity::class.java, opens(settings, R.id.rl_sport, BandSettingSportActivity::class.java)).setup().get()
        ScreenTestSupport.settle()
        val modes = sport.findViewById<RecyclerView>(R.id.rv_sport_mode)
        assertEquals(17, modes.adapter!!.itemCount)
        assertTrue(modes.childCount > 0)
    }

    @Test
    fun vibrationAndUnlock_rowsOpenTheirChoices() {
        bandUser()
        val vibrate = Robolectric.buildActivity(BandSettingVibrateActivity::class.java).setup().get()
        opens(vibrate, R.id.rl_msg_vibrate_mode, BandSettingVibrateModeActivity::class.java)
        opens(vibrate, R.id.rl_movement_vibrate_mode, BandSettingVibrateModeActivity::class.java)
        for (row in listOf(R.id.rl_msg_repeat_mode, R.id.rl_movement_repeat_mode)) {
            tapRow(vibrate, row)
            val count = ShadowDialog.getLatestDialog()
            assertTrue(count is VibrateRepeatCountDialog && count.isShowing)
            count.dismiss()
        }

        val unlock = Robolectric.buildActivity(BandSettingUnlockActivity::class.java).setup().get()
        while (shadowOf(unlock).nextStartedActivity != null) continue
        tapRow(unlock, R.id.fl_go_setup)
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(unlock).nextStartedActivity.action)
    }

    @Test
    fun bandSchedule_anExistingScheduleIsSavedUnderItsNewTitle_thenRemoved() {
        val db = BandDBHelper(app, null, BandDBHelper.DB_VERSION)
        // A past schedule, which lives in the band database only.
        val time = DateTime().minusDays(1).withTime(9, 30, 0, 0)
        db.syncSchedule(time, "Dentist")
        fun edit() = Robolectric.buildActivity(BandScheduleActivity::class.java, Intent(app, BandScheduleActivity::class.java)
            .putExtra(BandScheduleActivity.INTENT_KEY_TITLE, db.selectSchedule(time).memo)
            .putExtra(BandScheduleActivity.INTENT_KEY_TIME, time.millis)
            .putExtra(BandScheduleActivity.INTENT_KEY_IS_NEW_SCHEDULE, false)).setup().get()

        val schedule = edit()
        schedule.findViewById<EditText>(R.id.et_schedule_title).setText("Dentist 2")
        tapRow(schedule, R.id.tv_save_btn)
        assertTrue(schedule.isFinishing)
        assertEquals("Dentist 2", db.selectSchedule(time).memo)

        val again = edit()
        tapRow(again, R.id.tv_remove_btn)
        ScreenTestSupport.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(again.isFinishing)
        assertNull(db.selectSchedule(time))
    }
}
