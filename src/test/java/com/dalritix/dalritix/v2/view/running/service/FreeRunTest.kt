package com.dalritix.dalritix.v2.view.running.service

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import org.robolectric.annotation.Config
import com.dalritix.dalritix.view.runningCrew.levelUp.RunningLevelUpShareActivity
import com.dalritix.dalritix.dialog.runningCrew.RunningLevelUpPopup
import android.view.Gravity
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.view.running.view.component.ScreenLockDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalritix.dalritix.v2.data.db.runningCrew.RunningDatabase
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.view.runningCrew.main.record.adapter.RunningRecordAdapter
import com.dalritix.dalritix.view.runningCrew.main.record.my.RunningRecordMyFragment
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.goal.GoalSettingActivity
import com.dalritix.dalritix.v2.view.running.view.map.RunMapActivity
import com.dalritix.dalritix.v2.view.running.view.map.RunMapEvent
import com.naver.maps.geometry.LatLng
import com.dalritix.dalritix.v2.view.running.view.running.RunningActivity
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import com.dalritix.dalritix.view.runningCrew.main.record.RunningRecordFragment
import com.dalritix.dalritix.view.runningCrew.main.record.with.RunningRecordWithFragment
import com.dalritix.dalritix.view.runningCrew.record.RunningRecordActivity
import com.dalritix.dalritix.view.runningCrew.timestamp.main.TimeStampRunningActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** A free run from its screen: the running service takes the fed fixes, the screen shows distance, time and pace, the stop saves the record, the records page lists it. */
@RunWith(RobolectricTestRunner::class)
class FreeRunTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        SSP.init(app)
        UserRepositoryImpl.getInstance().putAccessToken("token-run")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
    }

    /** Runs the main looper's clock on until the state comes, while the service's timer and database work run on their own threads.
     *  The limit only guards against a hang: each state comes within seconds, on a loaded machine too.
     *  [step] ms of the clock pass per 10 ms of real time (10 keeps the two in step). */
    private fun <T> until(what: String, step: Long = 100, value: () -> T?): T {
        val end = System.currentTimeMillis() + 180_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(10)
        }
    }

    /** The next intent started for the class (the app starts services and screens of its own too). */
    private fun started(target: Class<*>, next: () -> Intent?): Intent? {
        while (true) {
            val intent = next() ?: return null
            if (intent.component?.className == target.name) return intent
        }
    }

    private fun runningServiceIntent() = started(RunningService::class.java) { shadowOf(app).nextStartedService }

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun finished() = shadowOf(app).broadcastIntents.toList().lastOrNull { it.action == "RUNNING_FINISH_EVENT" }

    private fun fix(metersNorth: Int) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 37.5 + metersNorth / 111_195.0
        longitude = 127.0
        accuracy = 5f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /** The running screen started with the goal as the running tab starts it; its start countdown starts the service. */
    private fun startRun(type: String, value: String?): Pair<RunningActivity, ServiceController<RunningService>> {
        val screen = Robolectric.buildActivity(RunningActivity::class.java, Intent(app, RunningActivity::class.java)
            .putExtra("EXTRA_GOAL_TYPE", type).putExtra("EXTRA_GOAL_VALUE", value).putExtra("EXTRA_RUNNING_START", true)).setup().get()
        // The start popup's countdown starts the run when it ends (Robolectric's dialog window does not pass its
        // visibility on to the animation's drawable, which holds the play until then).
        val popup = until("start popup") { screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        val countdown = popup.dialog!!.findViewById<LottieAnimationView>(R.id.lavRunningStart)!!
        until("countdown loaded") { countdown.composition }
        countdown.drawable.setVisible(true, false)
        val started = until("service started") { runningServiceIntent() }
        return screen to Robolectric.buildService(RunningService::class.java, started).create().startCommand(0, 1)
    }

    /** The fix goes after a tick of the run's one-second timer, and again after each further tick until it is kept: the service works on its
     *  latest state only, so a tick that comes while a slow machine stores the fix cuts that short (a fix given again adds no distance). */
    private fun feed(service: ServiceController<RunningService>, metersNorth: Int, shown: () -> Boolean = { true }) {
        fun changes() = shadowOf(app).broadcastIntents.toList().count { it.action == "RUNNING_CHANGE_EVENT" }
        var tick = RunningUtils.getCurrentMillis()
        var changesAtSend = Int.MAX_VALUE
        until("fix at $metersNorth m kept") {
            val last = runBlocking { RunningDatabase.getInstance().infoDao().getLastInfo() }
            // Stored, and its change event (which the goal check follows) sent.
            if (last?.latitude == fix(metersNorth).latitude && changes() > changesAtSend && shown()) return@until true
            RunningUtils.getCurrentMillis().takeIf { it != tick }?.let {
                tick = it
                changesAtSend = changes()
                service.get().locationProcess.onLocationChanged(fix(metersNorth))
            }
            null
        }
    }

    @Test
    fun freeRun_showsDistanceTimeAndPaceOfTheFedFixes_andTheStopSavesTheRecord() {
        val (screen, service) = startRun("FREE_DISTANCE", null)
        try {
            until("running") { RunningService.isStatus(RunningStatus.RUNNING).takeIf { it } }

            for (i in 0..2) feed(service, 100 * i) { screen.viewModel.runningState.value?.target == "0.$i" }
            val state = screen.viewModel.runningState.value!!
            assertNotEquals("00:00:00", state.totalTimeUnit)
            assertNotEquals("00:00:00", state.avgPace)

            RunningService.stop(app)
            service.withIntent(until("stop sent") { runningServiceIntent() }).startCommand(0, 2)
            val finish = until("record saved") { finished() }
            val runMillis = finish.getLongExtra("EXTRA_FINISH_TIMEMILLIS", 0)
            assertTrue(runMillis >= 2_000)
            val id = finish.getIntExtra("EXTRA_RECORD_ID", -1)

            val records = JsonParser.parseString(URL(System.getProperty(LocalBackend.PROPERTY) + "/v1/runningcrew/record").readText())
                .asJsonObject.getAsJsonArray("result")
            val record = records.map { it.asJsonObject }.single { it.get("id").asInt == id }
            assertEquals("0.200", record.get("distance").asString)
            // The pace is the run's time per kilometre: 0.2 km in runMillis.
            assertEquals(RunningUtils.getTimeFormat((runMillis / 0.2).toLong()), record.get("pace").asString)
            // The run's place, as the detail's address edit keeps it (Google's geocoder, which names it, can't be reached here).
            assertTrue(runBlocking { RunningCrewRepo.updateRunningRecord("token-run", hashMapOf("id" to id, "location" to "Jung-gu")) }!!.isResult)

            // The running tab's records page lists the run: its row opens the run's detail, and the detail's share button the
            // photo-stamp screen with the run. The row is the run's own (other runs, doubled rows), bound as the list binds it:
            // Robolectric may leave the list's layout pending after its data changes.
            val hub = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getRunningIntent(app, 3)).setup().get()
            val list = until("run listed") {
                fragments(hub.supportFragmentManager).filterIsInstance<RunningRecordMyFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvRecentRecord)
                    ?.takeIf { (it.adapter as RunningRecordAdapter).getList().any { run -> run.id == id } }
            }
            val adapter = list.adapter as RunningRecordAdapter
            val at = adapter.getList().indexOfFirst { it.id == id }
            adapter.createViewHolder(list, adapter.getItemViewType(at)).also { adapter.bindViewHolder(it, at) }.itemView.findViewById<View>(R.id.clParent).performClick()
            val detail = Robolectric.buildActivity(RunningRecordActivity::class.java, until("run's detail opened") { started(RunningRecordActivity::class.java) { shadowOf(hub).nextStartedActivity } }).setup().get()
            until("run's detail") { detail.findViewById<TextView>(R.id.tvRunningDistance).takeIf { it.text.toString() == "0.2km" } }
            assertEquals("Jung-gu", detail.findViewById<TextView>(R.id.tvAddress).text.toString())
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            detail.findViewById<View>(R.id.tvShareBtn).performClick()
            val share = Robolectric.buildActivity(TimeStampRunningActivity::class.java, until("share") { started(TimeStampRunningActivity::class.java) { shadowOf(detail).nextStartedActivity } }).setup()
            until("stamp pages") { share.get().findViewById<ViewPager2>(R.id.vpTimeStamp).adapter }
            // The user leaves the photo stamp: its screen drops the shared template choice, which the next stamp screen reads.
            share.pause().stop().destroy()
            // The detail's app bar menu deletes the run once the user confirms: the detail closes and the backend no longer holds it.
            detail.findViewById<View>(R.id.toolbar_menu).performClick()
            until("delete asked") { detail.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view }
                .findViewById<View>(R.id.tv_positive_btn).performClick()
            until("detail closed") { detail.takeIf { it.isFinishing } }
            assertTrue(URL(System.getProperty(LocalBackend.PROPERTY) + "/v1/runningcrew/record").readText().let { JsonParser.parseString(it) }
                .asJsonObject.getAsJsonArray("result").none { it.asJsonObject.get("id").asInt == id })
        } finally {
            // The system destroys the stopped service; the next run starts from there (a failed run too).
            service.destroy()
        }
    }

    @Test
    fun freeRun_aServiceRestartedWithoutItsCommandEndsTheRunAndClosesTheRunningScreen() {
        val (screen, service) = startRun("FREE_DISTANCE", null)
        try {
            until("running") { RunningService.isStatus(RunningStatus.RUNNING).takeIf { it } }
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            // The system restarts the killed service with no intent: the run is ended as broken.
            service.get().onStartCommand(null, 0, 2)
            until("abnormal end sent") { shadowOf(app).broadcastIntents.lastOrNull { it.action == "RUNNING_ABNORMAL_CASE_EVENT" } }
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        } finally {
            service.destroy()
        }
    }

    @Test
    fun runMap_aShortPressStopsNothing_holdingStopOneSecondEndsTheRun() {
        val (screen, service) = startRun("FREE_DISTANCE", null)
        try {
            until("running") { RunningService.isStatus(RunningStatus.RUNNING).takeIf { it } }
            // The lock button shows its lock and locks the screen; the lock's own button, held a second, unlocks it.
            val lock = (screen.binding.root as ViewGroup).children.filterIsInstance<FloatingActionButton>().single()
            assertNotNull(lock.drawable)
            ScreenTestSupport.tap(lock)
            val unlock = until("locked") { screen.supportFragmentManager.fragments.filterIsInstance<ScreenLockDialogFragment>().firstOrNull()?.dialog?.findViewById<FloatingActionButton>(R.id.fabLock) }
            assertNotNull(unlock.drawable)
            unlock.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            until("unlocked") { screen.supportFragmentManager.fragments.none { it is ScreenLockDialogFragment }.takeIf { it } }
            // The running screen's map entry, by its word, opens the run's map.
            assertTrue(screen.binding.tvShowMapBtn.text.isNotEmpty())
            ScreenTestSupport.tap(screen.binding.clShowMap)
            val map = Robolectric.buildActivity(RunMapActivity::class.java,
                until("map opened") { started(RunMapActivity::class.java) { shadowOf(screen).nextStartedActivityForResult?.intent } }).setup().get()
            val stop = map.findViewById<TextView>(R.id.tvRunningStop)
            // The runner sees the button to hold.
            assertTrue(stop.isShown && stop.width > 0 && stop.text.isNotEmpty())
            fun touch(action: Int) = stop.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))
            fun stopSent() = generateSequence { shadowOf(app).nextStartedService }.any { it.action == RunningStatus.STOPPED() }
            touch(MotionEvent.ACTION_DOWN)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            touch(MotionEvent.ACTION_UP)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(!stopSent() && RunningService.isStatus(RunningStatus.RUNNING))

            touch(MotionEvent.ACTION_DOWN)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val stopIntent = until("stop sent") { started(RunningService::class.java) { shadowOf(app).nextStartedService }?.takeIf { it.action == RunningStatus.STOPPED() } }
            service.withIntent(stopIntent).startCommand(0, 2)
            val id = until("record saved") { finished() }.getIntExtra("EXTRA_RECORD_ID", -1)
            // The map hands the finished run back to the running screen.
            until("map's result") { shadowOf(map).resultIntent?.takeIf { shadowOf(map).resultCode == Activity.RESULT_OK } }
            assertEquals(id, shadowOf(map).resultIntent.getIntExtra("EXTRA_RECORD_ID", -2))
        } finally {
            service.destroy()
        }
    }

    @Test
    fun runMap_pathLoadsThatOverlapDrawEachKeptFixOnce() {
        val repo = RunningRepoImpl.newInstance()
        // A run left unfinished by an earlier test would be taken instead of this one.
        runBlocking { repo.deleteLastGoal(false) }
        // A run whose service has kept its first fix.
        val seq = runBlocking {
            repo.checkAndCreateRunningGoal(RunningType.FREE_DISTANCE, null)
            repo.getLastGoalSeq(false)!!.also { repo.insertInfoWithLocationTypeCheck(it, fix(0), 0L, 1, 0L) }
        }
        val map = Robolectric.buildActivity(RunMapActivity::class.java, Intent(app, RunMapActivity::class.java).putExtra("EXTRA_GOAL_TYPE", "FREE_DISTANCE"))
        try {
            val paths = mutableListOf<List<LatLng>>()
            map.get().viewModel.viewEvent.observeForever { (it.peekContent() as? RunMapEvent.Locations)?.let { event -> paths += event.locations } }
            // The map draws the path kept so far once it is ready.
            map.setup()
            until("path drawn") { paths.takeIf { it.size == 1 } }
            // Five more fixes kept, whose change events reach the map together.
            runBlocking { for (i in 1..5) repo.insertInfoWithLocationTypeCheck(seq, fix(100 * i), 0L, 1, 0L) }
            repeat(5) { app.sendBroadcast(Intent("RUNNING_CHANGE_EVENT").setPackage(app.packageName)) }
            until("each load drawn") { paths.takeIf { it.size == 6 } }
            val kept = runBlocking { repo.selectLocationPaths(seq, 0) }.map { LatLng(it.latitude, it.longitude) }
            assertEquals(kept, paths.last().toList())
        } finally {
            map.pause().stop().destroy()
            runBlocking { repo.deleteLastGoal(false) }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun freeTab_oneFingerTapOnTheTargetOpensTheGoalScreen() {
        val hub = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getRunningIntent(app, 2)).setup().get()
        ScreenTestSupport.tap(until("free tab") { hub.findViewById<View>(R.id.tvNotInfinityRunningBtn)?.takeIf { it.isShown } })
        ScreenTestSupport.tap(until("target") { hub.findViewById<View>(R.id.etTarget)?.takeIf { it.isShown } })
        assertNotNull(generateSequence { shadowOf(hub).nextStartedActivity }.firstOrNull { it.component?.className == GoalSettingActivity::class.java.name })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun goalRun_theTypedGoalIsRun_reachingItClosesItsRow_andTheNextRunStartsFresh() {
        // The goal screen as the running tab opens it: 0 km and 2 (tenths) typed by a finger and the keyboard, then its action key.
        val setting = Robolectric.buildActivity(GoalSettingActivity::class.java, Intent(app, GoalSettingActivity::class.java)
            .putExtra("EXTRA_GOAL_TYPE", "DISTANCE").putExtra("EXTRA_GOAL_VALUE", "3")).setup().get()
        val meter = setting.findViewById<EditText>(R.id.etTargetMeter)
        until("goal loaded") { setting.viewModel.settingState.value }
        fun type(field: EditText, text: String) = EditorInfo().let { info ->
            ScreenTestSupport.tap(field)
            field.onCreateInputConnection(info).apply { setSelection(0, field.length()); commitText(text, 1) } to info
        }
        type(setting.findViewById(R.id.etTargetKm), "0")
        // The km field keeps its value as it loses focus, on another thread, and the screen then shows the kept goal in
        // both fields: a finger types into the meters after that.
        ScreenTestSupport.tap(meter)
        until("km kept") { setting.viewModel.settingState.value?.takeIf { it.kilometer == "0" } }
        val (keyboard, info) = type(meter, "2")
        assertEquals(".", setting.findViewById<TextView>(R.id.activity_running_goal_setting_v2).text.toString())
        // Robolectric's activity reports only the focus a test hands it.
        shadowOf(setting).setCurrentFocus(meter)
        // The action key: a multi-line field would take a new line instead.
        if (info.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) keyboard.commitText("\n", 1)
        else keyboard.performEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION)
        // The screen reads the goal 100 ms after the key, a time it gives the field's update on another thread: the clock
        // runs no faster than real time here, as on a phone.
        val goal = until("goal set", 10) { shadowOf(setting).resultIntent?.getStringExtra("EXTRA_GOAL_VALUE") }
        assertEquals("0.2", goal)

        val (_, service) = startRun("DISTANCE", goal)
        val goals = RunningDatabase.getInstance().goalDao()
        try {
            until("running") { RunningService.isStatus(RunningStatus.RUNNING).takeIf { it } }
            val seq = runBlocking { goals.getLastGoalEntity(false)!!.seq }
            for (meters in listOf(0, 100, 250)) feed(service, meters)
            // Reaching the goal ends the run by itself: its record is saved as achieved and its row closed with the record's id.
            val finish = until("goal reached") { finished() }
            assertTrue(finish.getBooleanExtra("EXTRA_IS_GOAL_ACHIEVE", false))
            val row = runBlocking { goals.selectGoal(seq)!! }
            assertTrue(row.isFinish && row.isGoal)
            assertEquals(finish.getIntExtra("EXTRA_RECORD_ID", -1), row.recordId)
            assertTrue(row.recordId >= 0)
            // The next start makes a goal of its own.
            assertTrue(runBlocking { goals.checkAndCreateRunningGoal(RunningType.TIME, "600000") } > seq)
        } finally {
            service.destroy()
            runBlocking { goals.deleteLastGoal(false) }
        }
    }

    @Test
    fun goalRun_theDistanceLeftSplitsAtItsPointInACommaLocaleToo() {
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            // 1500 m run of a 3 km goal leaves 1.5 km.
            assertEquals("1" to "5", RunningUtils.calcDistance("1500", "3"))
        } finally {
            java.util.Locale.setDefault(locale)
        }
    }

    /** A runner's app at the crew's runs: POST a run of this month (the answer is its id), or DELETE one by its id. */
    private fun crewRun(token: String, method: String, km: String = "", id: String = ""): String =
        (URL("${System.getProperty(LocalBackend.PROPERTY)}/v1/runningcrew/record?id=$id").openConnection() as HttpURLConnection).run {
            requestMethod = method
            setRequestProperty("Authorization", "Bearer $token")
            if (method == "POST") {
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write("""{"startDateTime":"${java.time.Instant.now()}","distance":"$km","goalId":21,"goalState":"FREE"}""".toByteArray()) }
            }
            assertEquals(200, responseCode)
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject.get("result").asString
        }

    /** The running tab's records page on its crew tab, once its view passes the check. */
    private fun crewRanking(check: (View) -> Boolean): View {
        val hub = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getRunningIntent(app, 3)).setup().get()
        until("records page") { fragments(hub.supportFragmentManager).filterIsInstance<RunningRecordFragment>().firstOrNull()?.view?.findViewById<View>(R.id.tvWithTab) }.performClick()
        return until("crew ranking") { fragments(hub.supportFragmentManager).filterIsInstance<RunningRecordWithFragment>().firstOrNull()?.view?.takeIf(check) }
    }

    @Test
    fun crewRanking_ranksTheKeptRuns_andACheerIsKeptForTheRunnerCheered() {
        // Another runner's run of this month, as their app posts it.
        crewRun("token-friend", "POST", "0.500")
        val with = crewRanking { it.findViewById<TextView>(R.id.tvRightRanking).text.toString() == "1등\n(0.5km)" }
        // The failed and the empty state are hidden with their groups while the ranking shows.
        assertEquals(View.GONE, with.findViewById<View>(R.id.tvMonthRankingLoadFail).visibility)
        assertEquals(View.GONE, with.findViewById<View>(R.id.tvMonthRankingEmpty).visibility)
        with.findViewById<View>(R.id.ivCheerUpRight).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        until("cheered") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.running_crew_cheering_message) } }
        // The ranking read again marks the runner cheered.
        assertTrue(URL("${System.getProperty(LocalBackend.PROPERTY)}/v1/runningcrew/withrecord?access_token=token-run").readText().contains("\"checkCheering\":1"))
    }

    @Test
    fun crewRanking_theMonthsLineGivesTheGapsToTheNeighboursAsDistances() {
        // This month's two farthest runners, 0.662 km apart; the reader is the first. Their runs go again after (the other tests' ranking).
        val runs = listOf("token-lead" to crewRun("token-lead", "POST", "100.500"), "token-next" to crewRun("token-next", "POST", "99.838"))
        try {
            UserRepositoryImpl.getInstance().putAccessToken("token-lead")
            val line = crewRanking { it.findViewById<TextView>(R.id.tvMonthMyRankingDesc).text.isNotEmpty() }.findViewById<TextView>(R.id.tvMonthMyRankingDesc).text.toString()
            assertTrue(line, " 0.7km" in line && "0.66" !in line)
        } finally {
            for ((token, id) in runs) crewRun(token, "DELETE", id = id)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun levelUp_thePopupsCloseAndShareStandSideBySide_andShareOpensTheShareScreen() {
        // The runner's level-up not yet seen, as the server keeps it.
        ScreenTestSupport.send("PUT", "/v1/runningcrew/myinfo", """{"level":"3","exp":10,"totalDistance":12.5,"levelUpChecked":0}""")
        ScreenTestSupport.send("PUT", "/v1/runningcrew/mylevel", """{"previousLevel":"2","currentLevel":"3","levelUpDate":"2026-12-01","levelUpDisctance":12.5}""")
        try {
            val hub = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getRunningIntent(app, 3)).setup().get()
            val records = until("records page") { fragments(hub.supportFragmentManager).filterIsInstance<RunningRecordFragment>().firstOrNull()?.view }
            // The icon stands in the layout from the start; the profile's answer makes it tappable.
            ScreenTestSupport.tap(until("level-up icon") { records.findViewById<View>(R.id.ivLevelUpImg).takeIf { it.isShown && it.hasOnClickListeners() } })
            val popup = until("level-up popup") { fragments(hub.supportFragmentManager).filterIsInstance<RunningLevelUpPopup>().firstOrNull()?.view }
            ScreenTestSupport.settle()
            // Close and share stand side by side, each of a finger's height with its word centred.
            val close = popup.findViewById<TextView>(R.id.tvCloseBtn)
            val share = popup.findViewById<TextView>(R.id.tvShareBtn)
            for (button in listOf(close, share)) assertTrue(button.height >= 48 * button.resources.displayMetrics.density && button.gravity == Gravity.CENTER)
            assertTrue(close.top == share.top && close.right <= share.left && close.width == share.width)
            ScreenTestSupport.tap(share)
            assertEquals(RunningLevelUpShareActivity::class.java.name, until("share screen") { started(RunningLevelUpShareActivity::class.java) { shadowOf(hub).nextStartedActivity } }.component?.className)
        } finally {
            ScreenTestSupport.send("DELETE", "/v1/runningcrew/myinfo", "{}")
            ScreenTestSupport.send("DELETE", "/v1/runningcrew/mylevel", "{}")
        }
    }

    @Test
    fun statusLog_anUploadedLogMarksItselfSent_andAnEarlierUnsentLogStaysPending() = runBlocking {
        val goals = RunningDatabase.getInstance().goalDao()
        goals.checkAndCreateRunningGoal(RunningType.TIME, "600000")
        val repo = RunningRepoImpl.newInstance()
        try {
            // A pause kept while its upload did not go through.
            val earlier = repo.insertRunningLog("RUNNING_PAUSE", DateTime.now(DateTimeZone.UTC)).toInt()
            repo.recordLog("Bearer token-run", "RUNNING_RESUME")
            val pending = repo.localDataSource.selectRunningLogsWhereApiNotCalled().map { it.seq }
            assertEquals(listOf(earlier), pending.filter { it >= earlier })
        } finally {
            goals.deleteLastGoal(false)
        }
    }

    @Test
    fun freeVoiceOrder_theCheckReturnsWhenNoGoalIsKeptYet() {
        runBlocking { withTimeout(5_000) { RunViewModel().checkFreeVoiceOrder() } }
    }
}
