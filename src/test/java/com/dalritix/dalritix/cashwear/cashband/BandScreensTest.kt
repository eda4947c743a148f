/*
 * Drives the band's screens in a 360 by 640 dp window by finding rows, scrolling them into view
 * and tapping them. It then checks which screen, dialog, toast, stored preference or database row
 * each tap produces. bandUser sets the state that most tests build their screens on: the SSP flag,
 * granted Bluetooth permissions and an enabled GPS provider. Tests that need a connected band also
 * enable the shadow adapter and store a MAC. They build the settings screen, take its GATT, feed
 * the connection callback by hand and run the main looper. opens drains earlier intents before
 * each tap, and later screens are built from the intent it returns.
 */
package com.dalritix.dalritix.cashwear.cashband

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.cashwear.cashband.dialog.NotificationPermissionDialog
import com.dalritix.dalritix.cashwear.cashband.dialog.VibrateRepeatCountDialog
import com.dalritix.dalritix.cashwear.cashband.service.BandMessageService
import com.dalritix.dalritix.cashwear.cashband.util.PackageInfoManager
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.db.BandDBHelper
import com.dalritix.dalritix.view.chart.ChartActivity
import com.dalritix.preference.SSP
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice
import com.melsavia.android_melsavia_ble.common.Constants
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
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The band's screens by a finger on a phone: the band main's rows, the notification access card, the default apps' forwarding
 * turned off by their rows, the sedentary reminder's rows and switches, the band settings' rows
 * (the sport modes list their modes), the vibration rows and a vibration mode picked by its row, the unlock guide's way to the settings, an existing schedule saved and removed, the how-to
 * pages, the schedule tab's days with a new schedule saved, and the firmware row asking the server's version of the band's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class BandScreensTest {
    /**
     * The application context used for preferences, system services, the database and string
     * lookups in every test.
     */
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
        // The id's resource entry name is the failure message, so a blank row reports which row it
        // was.
        assertTrue(screen.resources.getResourceEntryName(id), words(row).isNotBlank())
        // Settling first gives the row its laid-out width and height, which the scroll request
        // below depends on.
        ScreenTestSupport.settle()
        // Requesting the row's whole rectangle with immediate set to true scrolls its parents at
        // once, so the tap lands on a row that started off screen.
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        ScreenTestSupport.tap(row)
    }

    /** The intent of the screen that the row's tap opens. */
    private fun opens(from: Activity, row: Int, screen: Class<out Activity>): Intent {
        // Every intent already queued is drained, so the one read after the tap can only come from
        // this row.
        while (shadowOf(from).nextStartedActivity != null) continue
        tapRow(from, row)
        // The class names are compared; if nothing started, the actual value is null and the
        // assertion fails.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent?.component?.className)
        return intent
    }

    private fun bandUser() {
        // SSP is initialised with the application before its editor is used.
        SSP.init(app)
        SSP.edit().putBoolean("IS_CASHWATCH_USE", true).apply()
        // Every permission in PermissionUtils.BLUETOOTH_PERMISSIONS is granted, and GPS is
        // reported enabled, for each screen built after this call.
        shadowOf(app).grantPermissions(*PermissionUtils.BLUETOOTH_PERMISSIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @Test
    fun bandMain_eachRowReadsAndOpensItsScreen() {
        bandUser()
        val main = Robolectric.buildActivity(CashBandMainActivity::class.java).setup().get()
        // Each opens call drains, taps and asserts in turn, so all the rows are checked one after
        // another on the same main screen.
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
        // Each of these rows must show an AlertDialog. It is dismissed before the next row, so a
        // row that shows nothing fails on the old dialog no longer showing.
        for (row in listOf(R.id.rl_time, R.id.rl_temp, R.id.rl_date, R.id.rl_meter)) {
            tapRow(settings, row)
            val choice = ShadowDialog.getLatestDialog()
            assertTrue(choice is AlertDialog && choice.isShowing)
            choice.dismiss()
        }
        // The firmware needs the band.
        tapRow(settings, R.id.rl_firmware)
        // No band is connected in this test, so the firmware row shows the require-connection
        // toast instead of opening its screen.
        assertEquals(app.getString(R.string.cashband_error_require_connection), ShadowToast.getTextOfLatestToast())
        // The switches are read by their rows' labels.
        for (row in listOf(R.id.rl_auto_heart, R.id.rl_auto_sleep)) assertTrue(words(settings.findViewById(row)).isNotBlank())

        // The sport screen is built from the intent its row started. Its list must hold 17 modes
        // and lay out at least one row.
        val sport = Robolectric.buildActivity(BandSettingSportActivity::class.java, opens(settings, R.id.rl_sport, BandSettingSportActivity::class.java)).setup().get()
        ScreenTestSupport.settle()
        val modes = sport.findViewById<RecyclerView>(R.id.rv_sport_mode)
        assertEquals(17, modes.adapter!!.itemCount)
        assertTrue(modes.childCount > 0)
    }

    @Test
    fun bandSettings_aChoiceConfirmedUntouchedKeepsTheStoredOne() {
        bandUser()
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        SSP.edit().put("CASHBAND_MAC", "AA:BB:CC:DD:EE:05").put("CASHBAND_NAME", "I6HR").apply()
        val pref = PreferenceManager.getDefaultSharedPreferences(app)
        // commit writes synchronously, so the settings screen built below reads false for the time
        // choice.
        pref.edit().putBoolean("CASHBAND_SETTING_SELECT_TIME", false).commit()
        // The shared instance is disconnected first, so this test starts with no connection.
        val band = WristBandDevice.getInstance(app).apply { disconnect() }
        val settings = Robolectric.buildActivity(BandSettingActivity::class.java).setup().get()
        // Building the settings screen opens a GATT on the stored device, and the last one on the
        // shadow device is that connection.
        val gatt = shadowOf(adapter.getRemoteDevice("AA:BB:CC:DD:EE:05")).bluetoothGatts.last()
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(Constants.BAND_SERVICE_MAIN_NEW, BluetoothGattService.SERVICE_TYPE_PRIMARY))
        // The connection callback is fed by hand with the main service discoverable, and three
        // seconds of looper time let the work that follows it run.
        band.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The 12-hour clock is stored; its dialog opens on it and is confirmed as it stands.
        tapRow(settings, R.id.rl_time)
        // Confirming without touching the choice must keep the stored false and show the 12-hour
        // label.
        ScreenTestSupport.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(!pref.getBoolean("CASHBAND_SETTING_SELECT_TIME", true))
        assertEquals("12시간", settings.findViewById<TextView>(R.id.tv_time_value).text.toString())
        band.disconnect()
    }

    @Test
    fun bandNotifications_askForAccessOnACard_andConfirmOpensTheListenerSettings() {
        bandUser()
        // The phone's own message app, which the band's default apps list.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging")
        val main = Robolectric.buildActivity(CashBandMainActivity::class.java).setup().get()
        val noti = Robolectric.buildActivity(BandNotiMainAppActivity::class.java, opens(main, R.id.rl_notify, BandNotiMainAppActivity::class.java)).setup().get()
        val ask = ShadowDialog.getLatestDialog()
        // Opening the notification screen without listener access must show this dialog straight
        // away.
        assertTrue(ask is NotificationPermissionDialog && ask.isShowing)
        ScreenTestSupport.settle()
        // A card holding the question over its two buttons, which stand side by side.
        val (ignore, submit) = listOf(R.id.tv_ignore_btn, R.id.tv_submit_btn).map { ask.findViewById<TextView>(it) }
        val card = ask.findViewById<View>(R.id.relativeLayout)
        // The card must hold more text than its two buttons together and be at least 280 dp wide.
        // Density converts dp to pixels, so at density 2 that is 560 px.
        assertTrue(words(card).length > words(ignore).length + words(submit).length && card.width >= 280 * card.resources.displayMetrics.density)
        val at = listOf(ignore, submit).map { IntArray(2).also { xy -> it.getLocationInWindow(xy) } }
        // The ignore button must end at or before the submit button's left edge at the same top,
        // and be at least 48 dp tall.
        assertTrue(at[0][0] + ignore.width <= at[1][0] && at[0][1] == at[1][1] && ignore.height >= 48 * card.resources.displayMetrics.density)
        ScreenTestSupport.tap(submit)
        // Confirming must start the notification listener settings for a result and close the
        // dialog.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(noti).nextStartedActivityForResult.intent.action)
        assertTrue(!ask.isShowing)
    }

    @Test
    fun bandNotifications_aFingerOnEachDefaultAppsRowTurnsItsForwardingOff() {
        bandUser()
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging")
        // Notification access given: the rows can be used.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/${BandMessageService::class.java.name}")
        val main = Robolectric.buildActivity(CashBandMainActivity::class.java).setup().get()
        val noti = Robolectric.buildActivity(BandNotiMainAppActivity::class.java, opens(main, R.id.rl_notify, BandNotiMainAppActivity::class.java)).setup().get()
        // Each switch must show its app's name, start checked and be at least 48 dp tall before
        // its row is tapped.
        for ((id, name) in listOf(R.id.sw_kakao to R.string.kakao, R.id.sw_face to R.string.facebook, R.id.sw_msg to R.string.common_message)) {
            val row = noti.findViewById<SwitchCompat>(id)
            assertTrue(row.text.toString() == app.getString(name) && row.isChecked && row.height >= 48 * row.resources.displayMetrics.density)
            tapRow(noti, id)
        }
        val apps = PackageInfoManager(app)
        // After the taps, both app packages report 0 for isEnabled and the message forwarding flag
        // is stored false.
        assertEquals(listOf(0, 0), listOf("com.kakao.talk", "com.facebook.katana").map { apps.getAppInfoFromPackage(it).isEnabled })
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CASHBAND_SMS_NOTIFYCATION", true))
    }

    @Test
    fun sedentaryReminder_aFingerOnEachRowSetsWhatItNames() {
        bandUser()
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        SSP.edit().put("CASHBAND_MAC", "AA:BB:CC:DD:EE:03").put("CASHBAND_NAME", "I6HR").apply()
        val band = WristBandDevice.getInstance(app).apply { disconnect() }
        val settings = Robolectric.buildActivity(BandSettingActivity::class.java).setup().get()
        // The movement screen is opened before the connection is fed, so it is already showing
        // when the band answers.
        val movement = Robolectric.buildActivity(BandSettingMovementActivity::class.java, opens(settings, R.id.rl_movement, BandSettingMovementActivity::class.java)).setup().get()
        // The band answers.
        val gatt = shadowOf(adapter.getRemoteDevice("AA:BB:CC:DD:EE:03")).bluetoothGatts.last()
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(Constants.BAND_SERVICE_MAIN_NEW, BluetoothGattService.SERVICE_TYPE_PRIMARY))
        band.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val pref = PreferenceManager.getDefaultSharedPreferences(app)
        // The term's row holds its hours: a tap opens the pickers, the next saves the hours chosen.
        assertEquals("Term08:00 - 23:00", words(movement.findViewById(R.id.rl_term)))
        // The first tap shows the pickers and the second saves them, so the picker values are set
        // between the taps. 10 and 18 are stored, and the row then ends with 10:00 - 18:00.
        tapRow(movement, R.id.rl_term)
        movement.findViewById<NumberPicker>(R.id.np_set_start).value = 10
        movement.findViewById<NumberPicker>(R.id.np_set_end).value = 18
        tapRow(movement, R.id.rl_term)
        assertEquals(10 to 18, pref.getInt("CASHBAND_MOVEMENT_START_TIME", 0) to pref.getInt("CASHBAND_MOVEMENT_END_TIME", 0))
        assertTrue(words(movement.findViewById(R.id.rl_term)).endsWith("10:00 - 18:00"))
        // The repeat's row holds its days: Monday tapped off, the row saves the others.
        tapRow(movement, R.id.rl_repeat)
        tapRow(movement, R.id.tv_set_repeat_mon)
        tapRow(movement, R.id.rl_repeat)
        // The stored day value must equal this binary literal, and the row must list the six
        // remaining days.
        assertEquals(0b10111111, pref.getInt("CASHBAND_MOVEMENT_DAY_OF_WEEK", 0))
        assertTrue(words(movement.findViewById(R.id.rl_repeat)).endsWith("화 / 수 / 목 / 금 / 토 / 일"))
        // Each switch by its label.
        tapRow(movement, R.id.sw_lunch)
        assertTrue(pref.getBoolean("CASHBAND_MOVEMENT_LUNCH", false))
        tapRow(movement, R.id.sw_movement)
        assertTrue(!pref.getBoolean("CASHBAND_MOVEMENT_IS_ON", true) && !movement.findViewById<View>(R.id.rl_term).isShown)
        band.disconnect()
    }

    @Test
    fun bandFirmware_theRowAsksTheServersVersion_andItsRingLeavesTheTextAndButtonOnTheScreen() {
        bandUser()
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        SSP.edit().put("CASHBAND_MAC", "AA:BB:CC:DD:EE:04").put("CASHBAND_NAME", "I6HR").apply()
        // The server offers a newer file than the band's 1.2.3.4.
        ScreenTestSupport.send("PUT", "/cashwatch/version", """{"url":"${ScreenTestSupport.backend()}/uploads/band.img","version":"1.2.3.5","updated":"2026-01-01"}""")
        val band = WristBandDevice.getInstance(app).apply { disconnect() }
        val settings = Robolectric.buildActivity(BandSettingActivity::class.java).setup().get()
        // The band answers, and notifies its replies.
        val gatt = shadowOf(adapter.getRemoteDevice("AA:BB:CC:DD:EE:04")).bluetoothGatts.last()
        // Unlike the other connection tests, the service carries a write characteristic and a
        // notify characteristic with its descriptor. The looper then runs eight seconds instead of
        // three.
        val service = BluetoothGattService(Constants.BAND_SERVICE_MAIN_NEW, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(Constants.BAND_CHARACTERISTIC_NEW_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        val notify = BluetoothGattCharacteristic(Constants.BAND_CHARACTERISTIC_NEW_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        notify.addDescriptor(BluetoothGattDescriptor(Constants.BAND_DES_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(notify)
        shadowOf(gatt).addDiscoverableService(service)
        band.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        val firmware = Robolectric.buildActivity(BandSettingFirmwareActivity::class.java, opens(settings, R.id.rl_firmware, BandSettingFirmwareActivity::class.java)).setup().get()
        // The firmware screen shows a progress dialog while it waits for the band's version reply.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // The version reply: model, OAD mode, version 1.2.3.4 and the address's bytes, last byte first.
        notify.value = byteArrayOf(0x23, -1, 0, 18, 0, 0, 'I'.code.toByte(), '6'.code.toByte(), 'H'.code.toByte(), 'R'.code.toByte(), 0, 1, 1, 2, 3, 4, 0x04, 0xEE.toByte(), 0xDD.toByte(), 0xCC.toByte(), 0xBB.toByte(), 0xAA.toByte())
        // The reply is delivered through the device's characteristic-changed callback, as the GATT
        // would deliver it.
        band.onCharacteristicChanged(gatt, notify)
        // runUntil keeps going until the progress dialog is no longer showing.
        ScreenTestSupport.runUntil { progress.takeIf { !it.isShowing } }
        val button = firmware.findViewById<TextView>(R.id.tv_firmware_btn)
        // With the server ahead of the band, the button must read the update-required title.
        assertEquals(app.getString(R.string.band_setting_firmware_require_btn_title), button.text.toString())
        // The ring, the title and description under it, and the update button all stand on the screen.
        ScreenTestSupport.settle()
        for (id in listOf(R.id.cpv_progress, R.id.tv_progress_title, R.id.tv_firmware_description, R.id.tv_firmware_btn)) {
            val view = firmware.findViewById<View>(id)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // Each view must be shown, have height and end within the root view's height; the
            // entry name labels any failure.
            assertTrue(firmware.resources.getResourceEntryName(id), view.isShown && view.height > 0 && at[1] + view.height <= view.rootView.height)
        }
        // The opened screens are closed and the band disconnected before the test ends.
        ScreenTestSupport.closeScreens()
        band.disconnect()
    }

    @Test
    fun vibrationAndUnlock_rowsOpenTheirChoices() {
        bandUser()
        val vibrate = Robolectric.buildActivity(BandSettingVibrateActivity::class.java).setup().get()
        val modes = Robolectric.buildActivity(BandSettingVibrateModeActivity::class.java, opens(vibrate, R.id.rl_msg_vibrate_mode, BandSettingVibrateModeActivity::class.java)).setup().get()
        ScreenTestSupport.settle()
        val list = modes.findViewById<RecyclerView>(R.id.rv_vibrate_modes)
        // Each mode's row: its name at the start, its radio button at the end, on one line.
        val (name, radio) = listOf(R.id.tv_mode_name, R.id.rb_mode_select).map { list.getChildAt(2).findViewById<View>(it) }
        assertTrue(words(name).isNotBlank() && name.right <= radio.left && name.top < radio.bottom && radio.top < name.bottom)
        ScreenTestSupport.tap(list.getChildAt(2))
        ScreenTestSupport.settle()
        assertTrue(list.getChildAt(2).findViewById<RadioButton>(R.id.rb_mode_select).isChecked)
        // The movement mode row opens the same mode screen as the message row.
        opens(vibrate, R.id.rl_movement_vibrate_mode, BandSettingVibrateModeActivity::class.java)
        for (row in listOf(R.id.rl_msg_repeat_mode, R.id.rl_movement_repeat_mode)) {
            tapRow(vibrate, row)
            val count = ShadowDialog.getLatestDialog()
            // The card is the repeat picker's parent. It must start with the dialog's title text
            // and be at least 280 dp wide.
            assertTrue(count is VibrateRepeatCountDialog && count.isShowing)
            // A card under its title, wide enough for a finger.
            val card = count.findViewById<View>(R.id.np_repeat).parent as View
            assertTrue(words(card).startsWith(app.getString(R.string.dialog_text_vibrate_repeat_count)) && card.width >= 280 * card.resources.displayMetrics.density)
            count.dismiss()
        }

        val unlock = Robolectric.buildActivity(BandSettingUnlockActivity::class.java).setup().get()
        // Intents started while the unlock screen was built are drained, so the next one comes
        // from the go-setup tap.
        while (shadowOf(unlock).nextStartedActivity != null) continue
        tapRow(unlock, R.id.fl_go_setup)
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(unlock).nextStartedActivity.action)
    }

    @Test
    fun bandSchedule_anExistingScheduleIsSavedUnderItsNewTitle_thenRemoved() {
        val db = BandDBHelper(app, null, BandDBHelper.DB_VERSION)
        // A past schedule, which lives in the band database only.
        val time = DateTime().minusDays(1).withTime(9, 30, 0, 0)
        // syncSchedule stores the memo under the time, and selectSchedule reads it back by that
        // same time.
        db.syncSchedule(time, "Dentist")
        // Each call builds a fresh schedule screen in edit mode from the memo currently stored, so
        // the second call sees the renamed memo.
        fun edit() = Robolectric.buildActivity(BandScheduleActivity::class.java, Intent(app, BandScheduleActivity::class.java)
            .putExtra(BandScheduleActivity.INTENT_KEY_TITLE, db.selectSchedule(time).memo)
            .putExtra(BandScheduleActivity.INTENT_KEY_TIME, time.millis)
            .putExtra(BandScheduleActivity.INTENT_KEY_IS_NEW_SCHEDULE, false)).setup().get()

        val schedule = edit()
        // In edit mode the full-width save button is hidden, and the separate save and remove
        // buttons are used instead.
        assertTrue(!schedule.findViewById<View>(R.id.tv_full_save_btn).isShown)
        schedule.findViewById<EditText>(R.id.et_schedule_title).setText("Dentist 2")
        tapRow(schedule, R.id.tv_save_btn)
        assertTrue(schedule.isFinishing)
        // The rename keeps the same time, so the row found by time now holds the new memo.
        assertEquals("Dentist 2", db.selectSchedule(time).memo)

        val again = edit()
        tapRow(again, R.id.tv_remove_btn)
        // Removing asks for confirmation first. Its positive button deletes the schedule, after
        // which nothing is found at that time.
        ScreenTestSupport.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(again.isFinishing)
        assertNull(db.selectSchedule(time))
    }

    @Test
    fun howToUse_showsTheBandsPagesAcrossTheScreen() {
        val guide = Robolectric.buildActivity(BandHowToUseActivity::class.java).setup().get()
        ScreenTestSupport.settle()
        // Each guide page must be exactly as wide as the scroll view, taller than it is wide, and
        // have a drawable.
        val width = guide.findViewById<View>(R.id.sv_watch_guide).width
        for (id in listOf(R.id.iv_watch_guide_1, R.id.iv_watch_guide_2, R.id.iv_watch_guide_3, R.id.iv_watch_guide_4)) {
            val page = guide.findViewById<ImageView>(id)
            assertTrue(page.drawable != null && page.width == width && page.height > width)
        }
    }

    @Test
    fun scheduleTab_theArrowsStepTheDateBetweenThem_andANewScheduleIsSavedAcrossTheRow() {
        bandUser()
        val tabs = Robolectric.buildActivity(BandAlarmScheduleTabActivity::class.java).setup().get()
        // The pager moves to its second page without animation before the arrows are measured.
        tabs.findViewById<ViewPager>(R.id.vp_alarm_schedule).setCurrentItem(1, false)
        ScreenTestSupport.settle()
        val (left, date, right) = listOf(R.id.iv_left_btn, R.id.tv_calendar_date, R.id.iv_right_btn).map { tabs.findViewById<View>(it) }
        val locations = listOf(left, date, right).map { IntArray(2).also { at -> it.getLocationInWindow(at) } }
        // The arrows must stand left and right of the date without overlap, with vertical ranges
        // that cross.
        assertTrue(locations[0][0] + left.width <= locations[1][0] && locations[1][0] + date.width <= locations[2][0] && locations[0][1] < locations[1][1] + date.height && locations[1][1] < locations[0][1] + left.height)
        // One step right and two left leave the date one day before today.
        ScreenTestSupport.tap(right)
        ScreenTestSupport.tap(left)
        ScreenTestSupport.tap(left)
        val yesterday = DateTime().minusDays(1)
        assertEquals(yesterday.toString("YYYY년 MM월 dd일"), (date as TextView).text.toString())

        ScreenTestSupport.tap(tabs.findViewById(R.id.fab_add_schedule))
        val schedule = Robolectric.buildActivity(BandScheduleActivity::class.java, shadowOf(tabs).nextStartedActivity).setup().get()
        schedule.findViewById<EditText>(R.id.et_schedule_title).setText("Gym")
        val save = schedule.findViewById<View>(R.id.tv_full_save_btn)
        // For a new schedule the full save button shows and fills its parent's width.
        assertTrue(save.isShown && save.width == (save.parent as View).width)
        ScreenTestSupport.tap(save)
        assertTrue(schedule.isFinishing)
        // The new schedule must be stored under yesterday, the day the arrows landed on.
        assertEquals("Gym", BandDBHelper(app, null, BandDBHelper.DB_VERSION).selectDateSchedule(yesterday)[0].memo)
    }

    @Test
    fun scheduleTab_turnedOnce_takesBackTheDayOfAScheduleSavedFromItsRow() {
        bandUser()
        val time = DateTime().minusDays(1).withTime(9, 30, 0, 0)
        BandDBHelper(app, null, BandDBHelper.DB_VERSION).syncSchedule(time, "Dentist")
        // The pager gives back the schedule page it kept when the screen turned.
        val tabs = Robolectric.buildActivity(BandAlarmScheduleTabActivity::class.java).setup().recreate().get()
        tabs.findViewById<ViewPager>(R.id.vp_alarm_schedule).setCurrentItem(1, false)
        ScreenTestSupport.settle()
        // One tap left goes to yesterday, where the synced schedule is the first row of the list.
        ScreenTestSupport.tap(tabs.findViewById(R.id.iv_left_btn))
        ScreenTestSupport.settle()
        ScreenTestSupport.tap(tabs.findViewById<RecyclerView>(R.id.rv_schedule).getChildAt(0))
        val edit = shadowOf(tabs).nextStartedActivityForResult.intent
        val schedule = Robolectric.buildActivity(BandScheduleActivity::class.java, edit).setup().get()
        tapRow(schedule, R.id.tv_save_btn)
        // The date is moved right before the result arrives, so the check shows the result brings
        // it back to the schedule's day.
        ScreenTestSupport.tap(tabs.findViewById(R.id.iv_right_btn))
        // The result is delivered by hand, with the schedule screen's result code and intent.
        shadowOf(tabs).receiveResult(edit, shadowOf(schedule).resultCode, shadowOf(schedule).resultIntent)
        assertEquals(time.toString("YYYY년 MM월 dd일"), tabs.findViewById<TextView>(R.id.tv_calendar_date).text.toString())
    }

    @Test
    fun bandSchedule_anEditThatCannotReachTheBand_keepsTheScheduleItWasToReplace() {
        val db = BandDBHelper(app, null, BandDBHelper.DB_VERSION)
        // A future schedule, which goes to the band too; no band is paired here.
        val time = DateTime().plusDays(1).withTime(9, 30, 0, 0)
        db.syncSchedule(time, "Dentist")
        val schedule = Robolectric.buildActivity(BandScheduleActivity::class.java, Intent(app, BandScheduleActivity::class.java)
            .putExtra(BandScheduleActivity.INTENT_KEY_TITLE, "Dentist")
            .putExtra(BandScheduleActivity.INTENT_KEY_TIME, time.millis)
            .putExtra(BandScheduleActivity.INTENT_KEY_IS_NEW_SCHEDULE, false)).setup().get()
        schedule.findViewById<EditText>(R.id.et_schedule_title).setText("Dentist 2")
        tapRow(schedule, R.id.tv_save_btn)
        // The time is tomorrow and no band is paired, so saving shows the not-connected toast and
        // the old memo stays under that time.
        assertEquals(app.getString(R.string.cashband_alarm_txt_not_connected), ShadowToast.getTextOfLatestToast())
        assertEquals("Dentist", db.selectSchedule(time).memo)
    }
}
