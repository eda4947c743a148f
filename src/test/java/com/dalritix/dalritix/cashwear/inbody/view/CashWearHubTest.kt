/*
 * Robolectric tests that drive the wearables hub and its device screens the way a user would, then
 * check what the screens show and what they store in SSP. Tests seed preferences and sign in,
 * either through ScreenTestSupport or by writing the token keys directly. They register binders
 * for services Robolectric never starts, the scale's WBYService and the watch's BleService, before
 * building the activity that binds them. They then feed the screens fake Bluetooth scans, GATT
 * callbacks, broadcasts and finger taps. Time moves only when the main looper is idled, so each
 * step that posts delayed work is followed by idle, settle or runUntil.
 */
package com.dalritix.dalritix.cashwear.inbody.view

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.cashwear.cashband.CashBandMainActivity
import com.dalritix.dalritix.cashwear.cashwatch2.CashWatch2MainActivity
import com.dalritix.dalritix.cashwear.cashwatch2.CashWatch2SearchActivity
import com.dalritix.dalritix.cashwear.inbody.view.InbodyReport.CashInbodyReportGraphActivity
import com.dalritix.dalritix.cashwear.inbody.view.InbodyReport.CashInbodyReportGraphDetailActivity
import com.dalritix.dalritix.cashwear.inbody.dialog.InbodyAlarmAddDialog
import com.dalritix.dalritix.cashwear.inbody.dialog.UserInfoEditDialog
import com.dalritix.dalritix.cashwear.inbody.view.inbodyAlarm.CashInbodyAlarmActivity
import com.dalritix.dalritix.cashwear.inbody.view.inbodyConnect.CashInbodyConnectActivity
import com.dalritix.dalritix.cashwear.inbody.view.inbodyMain.CashInbodyActivity
import com.dalritix.dalritix.cashwear.wearos.view.WearableActivity
import com.dalritix.dalritix.cashwear.wearos.view.dialog.WearableMultipleDialog
import com.dalritix.dalritix.cashwear.wearos.view.model.WearableInfo
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.preference.SSP
import com.melsavia.blemidautumn.bluetooth.impl.BleService
import com.dalritix.util.network.LocalBackend
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.Gson
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import zalvotia.net.cn.iweightlibrary.utils.ZalvotiaBleConfig
import zalvotia.net.cn.iweightlibrary.wby.WBYService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The wearables' hub: each device tile opens its screen (band, second watch, scale, Wear OS), and each screen opens;
 * the scale connects, weighs and gets the trainer's advice, and its report draws the month's charts; its alarms with none
 * set say so apart from the add button, and a finger's time on the add dialog's wheels is the one kept; the second
 * watch pairs from its search screen; a finger on the Wear OS switch with the lock screen off asks to turn it on;
 * with two watches, the Wear OS screen keeps the one the user picks.
 */
@RunWith(RobolectricTestRunner::class)
class CashWearHubTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    /**
     * One application context shared by every test, used for SSP, system services, service binding
     * and the shadows.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun eachDeviceTileOpensItsScreen() {
        // SSP must be given the context before edit() is used; here the token and user id are
        // written directly, where the other tests call ScreenTestSupport.signIn.
        SSP.init(app)
        SSP.edit().putString("TOKEN", "token-wear").putString("USER_ID", "4201").apply()
        // Robolectric runs no manifest provider: WorkManager is set up as androidx.startup would.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        // The scale's screen binds the scale's link service, which Robolectric does not start by itself.
        val scale = Robolectric.buildService(WBYService::class.java).create().get()
        // Makes any bindService call for WBYService succeed at once with the binder from the
        // service's own onBind; without it the scale screen's bind would find nothing to connect
        // to.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, WBYService::class.java), scale.onBind(null))
        // setup() takes the hub through create, start, postCreate, resume and visible, so its
        // views are attached before they are measured.
        val hub = Robolectric.buildActivity(CashWearActivity::class.java).setup().get()
        // Each device's card holds its description, across the screen.
        ScreenTestSupport.settle()
        // Each card id maps to the id of its description. The check needs the description's direct
        // parent to be that exact card (identity, not equality), a non-blank text, and a width
        // over half the window's, e.g. on a 720 px wide decor view more than 360 px.
        for ((card, description) in mapOf(R.id.cl_cashwatch_layout to R.id.tv_cashwatch_content, R.id.cl_cashwatch2_layout to R.id.tv_cashwatch2_content,
                R.id.cl_cashinbody_layout to R.id.tv_cashinbody_content, R.id.cl_wear_os_layout to R.id.tv_wear_os_content)) {
            val text = hub.findViewById<TextView>(description)
            assertTrue(text.parent === hub.findViewById(card) && text.text.isNotBlank() && text.width * 2 > hub.window.decorView.width)
        }
        val tiles = mapOf(
            R.id.cl_cashinbody_layout to CashInbodyActivity::class.java,
            R.id.cl_wear_os_layout to WearableActivity::class.java,
            R.id.cl_cashwatch_layout to CashBandMainActivity::class.java,
            R.id.cl_cashwatch2_layout to CashWatch2MainActivity::class.java,
        )
        // Each tile is clicked in turn, and the intent it started is used to build the target
        // screen. The clock then moves a second so posted startup work runs, and the screen must
        // not have finished itself.
        for ((tile, screen) in tiles) {
            hub.findViewById<android.view.View>(tile)!!.performClick()
            // nextStartedActivity removes the intent from Robolectric's queue, so each iteration
            // sees only its own tile's launch; assigning the platform value to a non-null Intent
            // fails here if the tile started nothing.
            val intent: Intent = shadowOf(hub).nextStartedActivity
            assertEquals(screen.name, intent.component?.className)
            // The map's values are classes of different Activity subtypes, so the class is cast to
            // Class<Activity> for the generic buildActivity.
            @Suppress("UNCHECKED_CAST")
            val opened = Robolectric.buildActivity(screen as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertFalse(screen.simpleName, opened.isFinishing)
        }
    }

    /**
     * Advances the paused main looper's clock by the given seconds, running every message that
     * falls due within that span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The scale's link service, which Robolectric does not start by itself. */
    private fun scaleLink(): WBYService {
        // Same binder registration as the first test, so any scale screen built afterwards can
        // bind.
        val link = Robolectric.buildService(WBYService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, WBYService::class.java), link.onBind(null))
        // Seeds a profile of height 175, gender m and age 30; the profile test later expects the
        // saved age to replace this 30 with 42.
        SSP.init(app)
        SSP.edit().putInt("HEIGHT", 175).putString("GENDER", "m").putString("CASH_INBODY_USER_AGE", "30").apply()
        return link
    }

    @Test
    fun theScaleConnectsWeighsAndShowsTheTrainersAdvice() {
        ScreenTestSupport.signIn("scale-user")
        // The trainer name and advice are put on the backend first; the last two assertions expect
        // exactly these strings on screen.
        ScreenTestSupport.send("PUT", "/v1/inbody", """{"trainer":"Coach Han","advice":"Keep walking every day","questCount":3}""")
        val link = scaleLink()
        // With the LE feature declared and the adapter enabled, the connect screen's Bluetooth
        // checks pass and its scan can start.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val main = Robolectric.buildActivity(CashInbodyActivity::class.java).setup()
        main.get().findViewById<View>(R.id.tv_cashinbody_connect).performClick()
        // The connect screen is built from the intent the main screen started for a result, and
        // the main screen is paused as it would be once covered.
        val connect = Robolectric.buildActivity(CashInbodyConnectActivity::class.java, shadowOf(main.get()).nextStartedActivityForResult.intent)
        main.pause()
        // Delivers the granted location permission straight to the screen under its own request
        // code, since Robolectric shows no permission prompt.
        connect.setup().get().onRequestPermissionsResult(CashInbodyConnectActivity.REQUEST_PERMISSION_CODE,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // the button that searches again holds its word
        val again = connect.get().findViewById<View>(R.id.tv_cashinbody_research) as TextView
        // The research button's text must sit directly inside its layout and not be blank.
        assertTrue(again.parent === connect.get().findViewById<View>(R.id.cl_cashinbody_research_layout) && again.text.isNotBlank())
        // the scale advertises and is picked from the list
        val scale = adapter.getRemoteDevice("C0:A1:00:00:00:07")
        // The fake device gets a name and is handed to the adapter's one active LE scan callback
        // along with a signal strength and a scan record, as an advertisement would be.
        shadowOf(scale).setName("CASHINBODY")
        shadowOf(adapter).singleLeScanCallback.onLeScan(scale, -40, byteArrayOf(4, 0xFF.toByte(), 0xA1.toByte(), 0xC0.toByte(), 1))
        // the scale's screens extend the scale library's activity as a raw type: its lookups answer plain views
        val list = connect.get().findViewById<View>(R.id.rv_cashinbody_search_list) as RecyclerView
        // A RecyclerView creates its rows only during layout; without measure and layout,
        // getChildAt(0) would be null.
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).findViewById<View>(R.id.cl_search_item_parent).performClick()
        // Picking the scale starts WBYService by intent, which Robolectric records but never
        // delivers. The recorded intents are read until one carries the device address, and that
        // intent is passed to onStartCommand. If none matches, the sequence ends at the first null
        // and first throws.
        link.onStartCommand(generateSequence { shadowOf(app).nextStartedService }.first { it.hasExtra(WBYService.EXTRA_DEVICE_ADDRESS) }, 0, 1)
        // single() requires exactly one GATT connection to the scale; none or several makes it
        // throw.
        val gatt = shadowOf(scale).bluetoothGatts.single()
        // Builds the service, notify characteristic and client configuration descriptor the
        // library looks up by these UUIDs, so that enabling notifications after discovery finds
        // them.
        val notify = BluetoothGattCharacteristic(ZalvotiaBleConfig.NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        notify.addDescriptor(BluetoothGattDescriptor(ZalvotiaBleConfig.CCC_DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(ZalvotiaBleConfig.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(notify) })
        // the scale answers
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // After a second of clock time the connect screen must have set RESULT_OK.
        idle(1)
        assertEquals(Activity.RESULT_OK, shadowOf(connect.get()).resultCode)
        // The connect screen is torn down and the main screen resumed, so the main screen sees the
        // return.
        connect.pause().stop().destroy()
        main.resume()

        val screen = main.get()
        fun text(id: Int) = (screen.findViewById<View>(id) as TextView).text.toString()
        // Right after the connection and before any reading, the status line shows the connect
        // content string.
        assertEquals(app.getString(R.string.s_cashinbody_connect_content), text(R.id.tv_sync_status))
        // The first, shorter notification is expected to update only the weight, which must read
        // 70.0.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify, byteArrayOf(0, 0x1B, 0x58))
        idle(1)
        assertEquals("70.0", text(R.id.tv_weight))
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify, byteArrayOf(1, 0x1B, 0x58, 0x01, 0xF4.toByte()))
        // After the longer second notification the clock moves eight seconds before the analysis
        // fields are read.
        idle(8)
        // the weighing's figures read with their units
        assertEquals(listOf("%", "kcal", "kg"), listOf(R.id.tv_analysis_fat, R.id.tv_analysis_metabolic, R.id.tv_analysis_muscle).map { text(it).takeLastWhile { c -> !c.isDigit() } })
        // the phone is online
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Only network callbacks whose class name starts with the scale library's package prefix
        // are told the active network is available; the app's other callbacks are left untouched.
        shadowOf(connectivity).networkCallbacks.filter { it.javaClass.name.startsWith("zalvotia") }.forEach { it.onAvailable(connectivity.activeNetwork) }
        screen.findViewById<View>(R.id.tv_check_my_body_health).performClick()
        // ifEmpty turns an empty text into null, so runUntil keeps polling until the advice from
        // the backend has arrived.
        ScreenTestSupport.runUntil { text(R.id.tv_trainer_advice).ifEmpty { null } }
        assertEquals("Keep walking every day", text(R.id.tv_trainer_advice))
        assertEquals("Coach Han", text(R.id.tv_trainer_name))
    }

    @Test
    fun theScaleReportDrawsTheMonthsChartsAndATitleOpensItsDetail() {
        ScreenTestSupport.signIn("report-user")
        val today = LocalDate.now()
        // One record dated today with weight 70.0 is posted, so today's point on the weight chart
        // should be 70.
        ScreenTestSupport.send("POST", "/v1/inbody/record/graph", """{"weight":70.0,"bmi":22.9,"bodyFat":16.7,"date":"$today"}""")
        scaleLink()
        val main = Robolectric.buildActivity(CashInbodyActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_inbody_fun_report).performClick()
        val report = Robolectric.buildActivity(CashInbodyReportGraphActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The ten chart frames are found by resource name, inbody_report_graph_0 to
        // inbody_report_graph_9, through getIdentifier.
        val frames = (0..9).map { report.findViewById<View>(report.resources.getIdentifier("inbody_report_graph_$it", "id", report.packageName)) }
        val weight = frames[0].findViewById<LineChart>(R.id.line_chart_inbody_report_graph)
        // The charts start with empty days; the month's records replace them once they come.
        ScreenTestSupport.runUntil { weight.data?.getDataSetByIndex(0)?.getEntryForIndex(today.dayOfMonth - 1)?.y?.takeIf { it != 0f } }
        assertEquals(70f, weight.data.getDataSetByIndex(0).getEntryForIndex(today.dayOfMonth - 1).y)
        // getGlobalVisibleRect returns true only when some part of the chart is on screen.
        assertTrue(weight.getGlobalVisibleRect(android.graphics.Rect()))
        assertTrue(frames.all { it.findViewById<LineChart>(R.id.line_chart_inbody_report_graph).data != null })
        // A click on the first frame's title must start the detail screen.
        frames[0].findViewById<View>(R.id.ll_inbody_report_graph_title).performClick()
        assertEquals(CashInbodyReportGraphDetailActivity::class.java.name, shadowOf(report).nextStartedActivity.component?.className)
    }

    /**
     * The fixed 360x640 dp screen gives the size and overlap checks below a known window.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theScaleAlarmsWithNoneSetShowTheirEmptyNoticeApartFromTheAddButton() {
        ScreenTestSupport.signIn("scale-alarms-user")
        scaleLink()
        // Makes canScheduleExactAlarms return true, so saving an alarm is not refused for lack of
        // that right.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val main = Robolectric.buildActivity(CashInbodyActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_inbody_fun_alarm).performClick()
        val alarms = Robolectric.buildActivity(CashInbodyAlarmActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ScreenTestSupport.settle()
        val picture = alarms.findViewById<ImageView>(R.id.iv_alarm_empty)
        val texts = listOf(R.id.tv_empty_alarm, R.id.tv_empty_alarm_content).map { alarms.findViewById<TextView>(it) }
        assertTrue(picture.isShown && picture.drawable != null && texts.all { it.isShown && it.text.isNotBlank() })
        val add = alarms.findViewById<View>(R.id.fab_add_alarm)
        // Each view's on-screen rectangle is taken, so the empty notice and the add button can be
        // tested for overlap.
        val (notice, button) = listOf(alarms.findViewById<View>(R.id.cl_empty_alarm_layout), add).map { android.graphics.Rect().also { r -> it.getGlobalVisibleRect(r) } }
        assertFalse(android.graphics.Rect.intersects(notice, button))
        // ScreenTestSupport.tap is used here rather than performClick, so the button is reached by
        // touch.
        ScreenTestSupport.tap(add)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is InbodyAlarmAddDialog && dialog.isShowing)
        // a card across the screen less a margin: its title and content on top, the am/pm, hour and minute wheels side by side
        // with the separator between hour and minute, its save a finger high below them
        ScreenTestSupport.settle()
        // Integer arithmetic: on a 720 px window the dialog must be at least 540 px wide.
        assertTrue(dialog.window!!.decorView.width >= alarms.window.decorView.width * 3 / 4)
        val save = dialog.findViewById<View>(R.id.tv_alarm_save)
        // 48 dp in pixels; at density 2.0 the save must be at least 96 px high.
        assertTrue(save.height >= 48 * save.resources.displayMetrics.density)
        val (ampm, hour, minute) = listOf(R.id.np_set_ampm, R.id.np_set_hour, R.id.np_set_minute).map { dialog.findViewById<NumberPicker>(it) }
        val words = listOf(R.id.tv_dialog_title, R.id.tv_dialog_content).map { dialog.findViewById<TextView>(it) }
        fun box(view: View) = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }
        val wheels = listOf(ampm, hour, dialog.findViewById<View>(R.id.tv_number_pick_between), minute).map { box(it) }
        // zipWithNext pairs neighbours in order am/pm, hour, separator, minute. Each one's right
        // edge must not pass the next one's left edge, and their vertical ranges must overlap, so
        // they sit side by side.
        assertTrue(wheels.zipWithNext().all { (a, b) -> a.right <= b.left && a.top < b.bottom && b.top < a.bottom })
        // Title and content must end above the first wheel, and the save must start at or below
        // its bottom.
        assertTrue(words.all { it.text.isNotBlank() && box(it).bottom <= wheels[0].top } && box(save).top >= wheels[0].bottom)
        // a finger turns each wheel from the time it starts at, and its tap on the save keeps that time, which the list then shows
        val preset = listOf(ampm, hour, minute).map { it.value }
        // The am/pm wheel's direction depends on whether it starts at 0; the hour is dragged from
        // 80% to 20% of its height, and the minute the other way.
        for ((wheel, up) in listOf(ampm to (preset[0] == 0), hour to true, minute to false)) drag(wheel, if (up) 0.8f else 0.2f, if (up) 0.2f else 0.8f)
        // Every wheel must end on a value different from the one it started at.
        assertTrue(listOf(ampm, hour, minute).map { it.value }.zip(preset).all { (now, before) -> now != before })
        ScreenTestSupport.tap(save)
        // takeIf turns false into null, so polling, with 30 as its limit, goes on until the dialog
        // has closed.
        ScreenTestSupport.runUntil(30) { (!dialog.isShowing).takeIf { it } }
        val list = alarms.findViewById<RecyclerView>(R.id.rv_inbody_alarm_list)
        ScreenTestSupport.runUntil(30) { list.adapter?.itemCount?.takeIf { it == 1 } }
        ScreenTestSupport.settle()
        // A NumberPicker's displayedValues index is its value minus its minimum, so the hour is
        // read at value - 1, e.g. hour 7 at index 6, and the other wheels at their own value.
        assertEquals("${ampm.displayedValues[ampm.value]} ${hour.displayedValues[hour.value - 1]}:${minute.displayedValues[minute.value]}",
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_alarm_time).text.toString())
    }

    /** A finger's slow drag along [wheel]'s middle from [from] to [to] of its height, resting before it lifts, so the wheel turns without a fling. */
    private fun drag(wheel: View, from: Float, to: Float) {
        // dispatchTouchEvent on the root view takes window coordinates, so the wheel's position in
        // the window is the base for x and y.
        val at = IntArray(2).also { wheel.getLocationInWindow(it) }
        // One down time is shared by every event of the gesture.
        val time = SystemClock.uptimeMillis()
        // Twelve events: step 0 presses, steps 1 to 10 move, step 11 lifts.
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // minOf caps the fraction, so the lift lands where the last move ended. For a drag
            // from 0.8 to 0.2, step 5 gives 0.8 + (-0.6 * 5 / 10) = 0.5 of the height.
            val y = at[1] + wheel.height * (from + (to - from) * minOf(step, 10) / 10)
            // Events are 50 ms apart, and the lift comes 500 ms after the last move, at 1050 ms
            // rather than 550 ms, so the finger rests before lifting. All events sit on the
            // wheel's horizontal middle.
            wheel.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50L + (if (step == 11) 500 else 0), action, at[0] + wheel.width / 2f, y, 0))
        }
        // Lets the wheel's scroll and value change finish before values are read.
        ScreenTestSupport.settle()
    }

    /**
     * Same fixed screen as the alarm test, so the size and position checks run against a known
     * width.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theScaleProfileTakesDigitsOnlyWarnsUnderItsFieldsAndAFingersSaveKeepsThem() {
        ScreenTestSupport.signIn("scale-profile-user")
        scaleLink()
        val main = Robolectric.buildActivity(CashInbodyActivity::class.java).setup().get()
        ScreenTestSupport.tap(main.findViewById<View>(R.id.iv_info_edit))
        // The cast fails the test if the latest dialog is not the profile editor.
        val dialog = ShadowDialog.getLatestDialog() as UserInfoEditDialog
        // a card across the screen less a margin, its gender choices and save a finger high
        ScreenTestSupport.settle()
        assertTrue(dialog.window!!.decorView.width >= main.window.decorView.width * 3 / 4)
        val (male, female, save) = listOf(R.id.tv_gender_male, R.id.tv_gender_female, R.id.tv_info_edit_save).map { dialog.findViewById<TextView>(it) }
        // Each touch target must be at least 48 dp high, converted to pixels with the screen
        // density.
        assertTrue(listOf(male, female, save).all { it.height >= 48 * it.resources.displayMetrics.density })
        val (age, height) = listOf(R.id.et_user_age, R.id.et_user_height).map { dialog.findViewById<EditText>(it) }
        // each label reads whole on the screen: the title and its line above the fields, age and height between their names and units
        val labels = listOf(R.id.tv_user_info_edit_title, R.id.tv_user_info_input_content, R.id.tv_user_age, R.id.tv_user_age_unit,
            R.id.tv_user_gender, R.id.tv_user_height, R.id.tv_user_height_unit).map { dialog.findViewById<TextView>(it) }
        // A visible rectangle equal to the view's full size means the label is not clipped
        // anywhere.
        assertTrue(labels.all { it.text.isNotBlank() && android.graphics.Rect().let { r -> it.getGlobalVisibleRect(r) && r.width() == it.width && r.height() == it.height } })
        // The input line sits above the age field; each name sits left of its field and each unit
        // right of it.
        assertTrue(labels[1].bottom <= age.top && labels[2].right <= age.left && labels[3].left >= age.right && labels[5].right <= height.left && labels[6].left >= height.right)
        fun type(field: EditText, text: String): String {
            ScreenTestSupport.tap(field)
            // Selects the whole text and commits the new text through an input connection, as a
            // keyboard would, so the field's filters apply; the returned text is what the field
            // kept.
            field.onCreateInputConnection(EditorInfo()).run { setSelection(0, field.length()); commitText(text, 1) }
            return field.text.toString()
        }
        // the age takes digits only, so a letter never reaches the save's number check
        assertEquals("3", type(age, "3O"))
        // a blank height shows the warning under the fields, and the dialog stays
        type(height, "")
        // With a blank height the save must show the warning below the height field and leave the
        // dialog open.
        ScreenTestSupport.tap(save)
        val warning = dialog.findViewById<View>(R.id.tv_empty_content)
        assertTrue(warning.isShown && dialog.isShowing && warning.top >= height.bottom)
        type(age, "42")
        type(height, "168")
        ScreenTestSupport.tap(female)
        ScreenTestSupport.tap(save)
        assertFalse(dialog.isShowing)
        // The saved age replaces the 30 that scaleLink stored under the same key.
        assertEquals("42", SSP.getString("CASH_INBODY_USER_AGE", ""))
        fun text(id: Int) = (main.findViewById<View>(id) as TextView).text.toString()
        // The main screen shows the saved age and height with their unit suffixes.
        assertEquals(listOf("42세", "168cm"), listOf(text(R.id.tv_age), text(R.id.tv_height)))
        assertEquals(app.getString(R.string.female), text(R.id.tv_gender))
    }

    @Test
    fun aWeightTypedFromItsPointKeepsTheCheckOff() {
        ScreenTestSupport.signIn("scale-weight-user")
        scaleLink()
        val main = Robolectric.buildActivity(CashInbodyActivity::class.java).setup().get()
        val weight = main.findViewById<View>(R.id.et_weight) as EditText
        ScreenTestSupport.tap(weight)
        // A lone decimal point is committed as a keyboard would send it; the field accepts it, yet
        // the check button must stay unclickable.
        weight.onCreateInputConnection(EditorInfo()).commitText(".", 1)
        assertEquals(".", weight.text.toString())
        assertFalse(main.findViewById<View>(R.id.tv_check_my_body_health).isClickable)
    }

    @Test
    fun theSecondWatchPairsFromItsSearchScreen() {
        ScreenTestSupport.signIn("watch-user")
        // the search rings pulse for as long as the search runs: frames come only as the clock moves
        ShadowChoreographer.setPaused(true)
        // Bluetooth, call, contacts and location permissions are granted up front, so the search
        // screen's checks pass without prompts.
        shadowOf(app).grantPermissions(*PermissionUtils.BLUETOOTH_PERMISSIONS, Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val service = Robolectric.buildService(BleService::class.java).create().get()
        // Binding BleService succeeds at once with the service's own binder, as the scale tests do
        // for WBYService.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleService::class.java), service.onBind(Intent()))
        val search = Robolectric.buildActivity(CashWatch2SearchActivity::class.java).setup().get()
        val watch = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02")
        shadowOf(watch).setName("cashwatch2-B7")
        // The ACTION_FOUND broadcast is how classic discovery reports a device; here it carries
        // the named fake watch.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, watch))
        idle(1)
        val list = search.findViewById<RecyclerView>(R.id.rv_band_list)
        // Laying out the list creates its first row, which is then clicked to pick the watch.
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        // the screen checks the watch's link service after 1.5 s and connects 1 s later: the clock moves a second at a time
        repeat(4) { idle(1) }

        // The centre description must show the success string formatted with the watch's name, and
        // the watch-in-use flag must be stored.
        assertEquals(String.format(app.getString(R.string.search_cashband_connect_success), "cashwatch2-B7"),
            search.findViewById<TextView>(R.id.tv_band_description_center).text.toString())
        assertTrue(SSP.getBoolean("IS_CASHWATCH2_USE", false))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aFingerOnTheWatchSwitchWithTheLockScreenOffAsksToTurnItOn() {
        ScreenTestSupport.signIn("wear-switch")
        // WorkManager is initialised only if no earlier test in the process has done it, since a
        // second initialize throws.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        shadowOf(app).grantPermissions(*PermissionUtils.BLUETOOTH_PERMISSIONS)
        // A lock-screen-off time of now puts the app in the lock-screen-off state before the
        // switch is touched.
        SSP.edit().putLong("LOCKSCREEN_OFF_DATETIME", System.currentTimeMillis()).apply()
        val screen = Robolectric.buildActivity(WearableActivity::class.java).setup().get()
        ScreenTestSupport.tap(screen.findViewById(R.id.swWearable))
        // Polls until a CommonDialog fragment has a showing dialog, and returns that fragment.
        val question = ScreenTestSupport.runUntil(30) { screen.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull { it.dialog?.isShowing == true } }
        // findViewsWithText gathers the views whose text contains the description string, ignoring
        // case; at least one must be found in the dialog.
        val texts = ArrayList<View>().also { question.requireDialog().window!!.decorView.findViewsWithText(it, app.getString(R.string.wear_os_lockscreen_setting_description), View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(texts.isNotEmpty())
    }

    @Test
    fun theWatchChooserKeepsTheWatchTheUserPicks() {
        ScreenTestSupport.signIn("wear-chooser")
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        // A node chosen before is stored, so the screen has an earlier choice to clear.
        SSP.edit().putString("WEAR_OS_CONNECTED_WEARABLE_NODE", "paired-node").apply()
        val hub = Robolectric.buildActivity(CashWearActivity::class.java).setup().get()
        hub.findViewById<View>(R.id.cl_wear_os_layout).performClick()
        val screen = Robolectric.buildActivity(WearableActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        // the watch app's update button holds its word and arrow
        val update = screen.findViewById<View>(R.id.clWearUpdateButton)
        // The word and the arrow must both be direct children of the update button, and the word
        // must not be blank.
        assertTrue(listOf(R.id.tvWearUpdate, R.id.ivWearUpdateArrow).all { screen.findViewById<View>(it).parent === update } && screen.findViewById<TextView>(R.id.tvWearUpdate).text.isNotBlank())
        // this host pairs one watch: the screen asks nothing and clears the watch chosen before
        ScreenTestSupport.runUntil { SSP.getString("WEAR_OS_CONNECTED_WEARABLE_NODE", "x").takeIf { it.isEmpty() } }
        // with two watches the screen asks which one, the first checked
        val watches = listOf(WearableInfo("Watch A", "watch-a", true), WearableInfo("Watch B", "watch-b", false))
        // showWearableMultipleDialog is private, so reflection calls it with the two watches as
        // Gson JSON.
        WearableActivity::class.java.getDeclaredMethod("showWearableMultipleDialog", String::class.java)
            .apply { isAccessible = true }.invoke(screen, Gson().toJson(watches))
        ScreenTestSupport.settle()
        val chooser = screen.supportFragmentManager.findFragmentByTag("WearableMultipleDialog") as WearableMultipleDialog
        // The second row is Watch B; confirming must store its node id and remove the chooser.
        ScreenTestSupport.tap(chooser.binding.rvWearOs.getChildAt(1))
        ScreenTestSupport.tap(chooser.binding.tvConfirm)
        assertEquals("watch-b", SSP.getString("WEAR_OS_CONNECTED_WEARABLE_NODE", ""))
        assertFalse(chooser.isAdded)
    }
}
