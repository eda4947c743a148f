/*
 * Runs the second watch through the app from pairing to stored data. The setup binds a
 * Robolectric-built BleService, saves the watch and marks it in use, starts the app's BLE service
 * and flags the SDK link as connected. Each report is injected with onDataArrived and the main
 * looper is then idled. What the app sends back to the watch is read from the broadcasts it
 * records, and results are checked in the band database, SSP and the screens. waitFor polls
 * wherever work runs on other threads.
 */
package com.dalritix.dalritix.cashwear.cashwatch2

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.DialogInterface
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.cashwear.cashwatch2.protobuf.CashWatch2DataSync
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2DateUtil
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.db.BandDBHelper
import com.dalritix.preference.SSP
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle
import com.melsavia.blemidautumn.bluetooth.impl.BleService
import com.melsavia.blemidautumn.utils.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The second watch as the app joins it: paired, the SDK's link service bound, the watch's reports
 * handed on by the SDK (IDataReceiveHandler) through the app's broadcast, parse receiver and data
 * parser into the band database that the screens read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DalriTixApp::class)
class CashWatch2SyncTest {
    private lateinit var app: DalriTixApp
    /**
     * A getter, so every use builds a new BandDBHelper rather than keeping one open across the
     * test.
     */
    private val bandDb get() = BandDBHelper(app, null, BandDBHelper.DB_VERSION)

    @Before
    fun pairAndConnect() {
        ScreenTestSupport.backend()
        app = ApplicationProvider.getApplicationContext()
        shadowOf(app).grantPermissions(*PermissionUtils.BLUETOOTH_PERMISSIONS)
        val service = Robolectric.buildService(BleService::class.java).create().get()
        // Registering the service's binder for its component makes the app's bindService calls
        // connect to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleService::class.java), service.onBind(Intent()))
        SSP.edit().put("IS_CASHWATCH2_USE", true).apply()
        CashWatch2BluetoothManager.saveWatchInfo("cashwatch2-A1", "AA:BB:CC:DD:EE:01", true)
        // initBleService runs only after the watch is marked in use and its name and address are
        // saved.
        app.initBleService(true)
        idle()
        // the watch answers
        (CashWatch2BluetoothManager.iBle as AbsBle).setConnected(true)
        idle()
    }

    @Test
    fun realTimeStepsBecomeTheDaysStepsOnTheWatchScreen() {
        val screen = Robolectric.buildActivity(CashWatch2MainActivity::class.java).setup().get()
        // the day's first report only marks the day as synced (BandDBHelper.insertStep)
        watchReports(112, """{"hearth":true,"steps":1200,"calorie":40.0,"distance":800.0}""")
        watchReports(112, """{"hearth":true,"steps":1500,"calorie":50.0,"distance":1000.0}""")

        // The second report replaces the first rather than adding to it: the day's rows sum to
        // 1500, not 2700.
        assertEquals(1500, bandDb.todaySteps.sumOf { it.steps })
        assertEquals(1500, SSP.getInt("steps", 0))
        assertEquals(app.getString(R.string.cashband_menu_text_step, 1500), screen.findViewById<TextView>(R.id.tv_walk_step).text.toString())
    }

    @Test
    fun aDaysHistoryBecomesItsHeartHourAndSleep() {
        val day = CashWatch2DateUtil(2024, 3, 10)
        // the watch counts seconds in its local time
        val watchSecond = day.unixTimestamp + (3600 * Util.getTimeZone()).toLong()
        watchReports(128, """{"hisDataCase":3,"hisDataType":0,"indexList":[{"second":$watchSecond,"startSeq":0,"endSeq":30}]}""")
        // The app answers the index table with its single range: type 0, sequences 0 to 30.
        waitFor { sentCommands().contains("hisData:0,0,30") }

        // half an hour of sleep from 01:00 at a heart rate of 72
        for (seq in 0 until 30) {
            // The minute follows seq, and the first sleep value alternates between 0 and 1.
            watchReports(128, """{"hisDataCase":4,"hisDataType":3,"seq":$seq,"year":2024,"month":3,"day":10,
                "hour":1,"minute":$seq,"sleep":{"sleepData":[${seq % 2},0,0]},"heartRate":{"avg_bpm":72}}""")
        }

        // the sleep rows are written on their own thread; the stop follows the heart rows
        waitFor { bandDb.selectSleepFromDate("2024-03-10").isNotEmpty() && sentCommands().contains("stopHisData:0") }
        val hour = bandDb.selectHeartRecent("2024-03-10", "1")
        assertEquals(72, hour.avg)
        val sleep = bandDb.selectSleepFromDate("2024-03-10").single()
        // 01:00 to 01:30 is stored as minutes from midnight, 60 and 90, in a single row.
        assertEquals(60, sleep.startTime)
        assertEquals(90, sleep.endTime)
        assertTrue(sentCommands().contains("stopHisData:0"))
    }

    @Test
    fun aHistorySyncCutOffMidwayStartsAgainAtItsFirstRange() {
        val watchSecond = CashWatch2DateUtil(2024, 3, 11).unixTimestamp + (3600 * Util.getTimeZone()).toLong()
        // Two one-sequence ranges on the same day: 0 to 1, then 1 to 2.
        val table = """{"hisDataCase":3,"hisDataType":0,"indexList":[{"second":$watchSecond,"startSeq":0,"endSeq":1},
            {"second":$watchSecond,"startSeq":1,"endSeq":2}]}"""
        watchReports(128, table)
        watchReports(128, """{"hisDataCase":4,"hisDataType":3,"seq":0,"year":2024,"month":3,"day":11,"hour":1,"minute":0,
            "sleep":{"sleepData":[0,0,0]},"heartRate":{"avg_bpm":72}}""")
        // After the first range's data, the app asks for the second range.
        waitFor { sentCommands().contains("hisData:0,1,2") }
        // the watch drops off before the second range and, back, sends its table again
        val before = sentCommands().size
        watchReports(128, table)
        waitFor { sentCommands().size > before }
        // When the table is resent, the sync restarts at its first range rather than the second
        // one it was on.
        assertEquals("hisData:0,0,1", sentCommands().last())
    }

    @Test
    fun theLockScreensWeatherIsSentToTheWatch() {
        SSP.edit().put("LOCKSCREEN_WEATHER_JSON_TEMP",
            """{"sky":{"code":"SKY_O04"},"temperature":{"tempNow":20.6},"dust":{"fineDust":{"value":45}}}""").apply()

        // Sends the weather stored under the key above.
        CashWatch2DataSync.syncData()
        idle()

        // rain is the watch's weather 4; 45 falls in the second dust band
        val sent = sentCommands()
        assertTrue(sent.indexOf("clearWeather:") < sent.indexOfFirst { it.startsWith("weather:") })
        // The temperature 20.6 appears as 21 in both slots, and the dust value 45 is the last
        // figure.
        assertTrue(sent.single { it.startsWith("weather:") }.endsWith(",4,0,21,21,45"))
        assertTrue(sent.contains("aqi:1"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theHourFormatChosenOnTheSettingScreenIsSavedAndSentToTheWatch_andAutoSleepTurnsOffByItsLabel() {
        val screen = Robolectric.buildActivity(CashWatch2SettingActivity::class.java).setup().get()
        // The time row holds its value: a finger on the value opens the choice.
        val value = screen.findViewById<TextView>(R.id.tv_time_value)
        assertTrue(value.text.isNotEmpty() && value.parent == screen.findViewById<View>(R.id.rl_time))
        ScreenTestSupport.tap(value)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the list's second entry and confirms it with the positive button.
        ScreenTestSupport.tap(dialog.listView.getChildAt(1))
        ScreenTestSupport.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        idle()

        assertTrue(SSP.getBoolean("CASHWATCH2_SETTING_SELECT_TIME", false))
        assertTrue(sentCommands().contains("hourFormat:true"))
        val autoSleep = screen.findViewById<TextView>(R.id.sw_auto_sleep)
        assertEquals(app.getString(R.string.layout_word_rl_auto_sleep), autoSleep.text.toString())
        ScreenTestSupport.tap(autoSleep)
        // The read uses true as its default, so the check fails both when the tap leaves the
        // setting on and when it leaves the key unset.
        assertTrue(!SSP.getBoolean("CASHWATCH2_SETTING_SELECT_AUTO_SLEEP", true))
    }

    @Test
    fun theCameraScreensShutterKeepsAJpegPhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(CashWatch2MainActivity::class.java).setup().get()
        main.onClickAppBarMenuBtn()
        // Under Robolectric the app-bar button only records the started intent, so the camera
        // screen is built from that intent.
        val camera = Robolectric.buildActivity(CashWatch2CameraActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        ScreenTestSupport.tap(camera.findViewById(R.id.iv_camera_shot))
        // query may return null, hence the !!; use closes the cursor after the check.
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.MIME_TYPE), null, null, null)!!.use {
            assertTrue(it.moveToLast())
            assertEquals("image/jpeg", it.getString(0))
        }
    }

    private fun watchReports(dataType: Int, json: String) {
        // The first argument stays 4 for every report here, and idling lets posted parsing run
        // before the caller asserts.
        CashWatch2BluetoothManager.onDataArrived(4, dataType, json)
        idle()
    }

    /**
     * Every command the app sends the watch travels as a broadcast with this action; its byte
     * payload is read as UTF-8 text, in send order.
     */
    private fun sentCommands(): List<String> = shadowOf(app).broadcastIntents
        .filter { it.action == "com.melsavia.app.ON_COMMON_SEND" }
        .map { String(it.getByteArrayExtra("com.melsavia.app.BLE_COMMON_SEND")!!) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 300_000
        while (!condition()) {
            // Fails with "timed out" after five minutes instead of hanging the run.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            // Idling on each pass runs main-thread work that other threads post while the
            // condition is awaited.
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
