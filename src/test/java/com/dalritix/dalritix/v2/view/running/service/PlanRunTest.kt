package com.dalritix.dalritix.v2.view.running.service

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.graphics.Rect
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.ScreenTestSupport
import androidx.lifecycle.ViewModelProvider
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareRunViewModel
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.receiver.AudioPlayReceiver
import com.dalritix.dalritix.v2.view.running.service.process.plan.audio.PlanAudioProcess
import com.dalritix.dalritix.v2.view.running.service.process.plan.location.PlanLocationViewModel
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanActivity
import com.dalritix.dalritix.v2.view.running.view.running.RunningActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A plan run: its voice pack downloaded from its plan screen, its service plays each section's cue as the run reaches that section, then the finish cue, and its record is saved. */
@RunWith(RobolectricTestRunner::class)
class PlanRunTest {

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
        UserRepositoryImpl.getInstance().putAccessToken("token-plan")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
    }

    private fun <T> until(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 300_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun runningServiceIntent(): Intent? {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return null
            if (intent.component?.className == RunningService::class.java.name) return intent
        }
    }

    /** About a second of silent MPEG audio (128 kbit/s frames of 417 bytes), the format of the plan's voice files. */
    private fun cue() = ByteArray(38 * 417).also { bytes ->
        for (frame in bytes.indices step 417) { bytes[frame] = 0xFF.toByte(); bytes[frame + 1] = 0xFB.toByte(); bytes[frame + 2] = 0x90.toByte() }
    }

    private fun ExoPlayer.playing() = currentMediaItem?.localConfiguration?.uri?.lastPathSegment

    private fun sectionShown() = shadowOf(app).broadcastIntents.toList().lastOrNull { it.action == "RUNNING_SECTION_CHANGE_EVENT" }?.getIntExtra("EXTRA_PLAN_SECTION_IDX", -1)

    private fun put(path: String, body: ByteArray) = (URL(System.getProperty(LocalBackend.PROPERTY) + path).openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(body) }
        assertEquals(200, responseCode)
    }

    @Test
    fun planRun_downloadsItsVoicePack_playsEachSectionsCueWhenTheRunReachesIt_thenTheFinishCue_andSavesItsRecord() {
        val plan = "STEP_WALK_SLOW"
        // A run left unfinished by an earlier test would be resumed instead of this one.
        runBlocking { RunningRepoImpl.newInstance().deleteLastGoal(false) }
        // What the backend holds: the plan, its voice pack's address and sections, and the pack (a folder per voice gender).
        val sections = """[{"type":"WALK_SLOW","target":"0.02","fileName":"walk_slow"},{"type":"WALK_FAST","target":"0.02","fileName":"walk_fast"},{"type":"FINISH","target":"0","fileName":"finish"}]"""
        put("/v1/runningcrew/goal/plan/7", """{"id":7,"type":"PLAN","typeDetail":"$plan","title":"slow walk","sections":$sections}""".toByteArray())
        put("/v1/runningcrew/voice/download", """{"updatedAt":"2026-01-01T00:00:00.000Z","downloadUrl":"${System.getProperty(LocalBackend.PROPERTY)}/uploads/voice/$plan.zip","sections":$sections}""".toByteArray())
        put("/uploads/voice/$plan.zip", ByteArrayOutputStream().also { out -> ZipOutputStream(out).use { zip ->
            for (folder in listOf("$plan/", "$plan/woman/", "$plan/man/")) zip.putNextEntry(ZipEntry(folder))
            for (gender in listOf("woman", "man")) for (cue in listOf("walk_slow", "walk_fast", "finish")) { zip.putNextEntry(ZipEntry("$plan/$gender/$cue.mp3")); zip.write(cue()) }
        } }.toByteArray())
        // What the manifest's start-up provider does at the process's start: WorkManager for this Application. One that an
        // earlier test left, made for its own Application (whose process name Robolectric leaves empty), takes itself for
        // another process's and never runs the download.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()))

        val planScreen = Robolectric.buildActivity(RunningPlanActivity::class.java, Intent(app, RunningPlanActivity::class.java).putExtra("EXTRA_PLAN_ID", 7)).setup().get()
        until("plan") { planScreen.viewModel.adapter.getRunningPlan() }
        // The start button's checks end with Play services' location settings, which this host lacks: the download step after them.
        planScreen.viewModel.clickDownloadBtn(planScreen)
        // On mobile data (Robolectric's network) the download asks first.
        val billing = until("billing popup") { planScreen.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull()?.dialog?.window?.decorView }
        fun View.confirm(): View? = if (this is TextView && text == app.getString(R.string.confirm)) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).confirm() } }
        billing.confirm()!!.performClick()
        // Once the pack is in place the plan screen hands the run to the running screen.
        val run = until("voice pack in place") { shadowOf(planScreen).resultIntent }

        val screen = Robolectric.buildActivity(RunningActivity::class.java, run.setClass(app, RunningActivity::class.java)).setup().get()
        val popup = until("start popup") { screen.supportFragmentManager.fragments.firstOrNull() as DialogFragment? }
        val countdown = popup.dialog!!.findViewById<LottieAnimationView>(R.id.lavRunningStart)!!
        until("countdown loaded") { countdown.composition }
        countdown.drawable.setVisible(true, false)
        val service = Robolectric.buildService(RunningService::class.java, until("service started") { runningServiceIntent() }).create().startCommand(0, 1)
        try {
            val delegate = PlanAudioProcess::class.java.getDeclaredField("exoPlayer\$delegate").apply { isAccessible = true }
            val player = until("plan audio") { ((delegate.get(service.get().planAudioProcess) as Lazy<*>).value as ExoPlayer).takeIf { it.mediaItemCount == 2 && it.playWhenReady } }
            assertEquals("walk_slow.mp3", player.playing())
            until("first section") { sectionShown()?.takeIf { it == 0 } }
            // When the first cue has run its length the run reaches the second section, whose cue plays.
            until("second section") { sectionShown()?.takeIf { it == 1 } }
            assertEquals("walk_fast.mp3", player.playing())
            // The last section's end finishes the plan, and the finish cue plays through AudioPlayReceiver.
            until("finish cue") { AudioPlayReceiver.exoPlayer.playing()?.takeIf { it == "finish.mp3" } }
            until("record saved") { shadowOf(app).broadcastIntents.toList().lastOrNull { it.action == "RUNNING_FINISH_EVENT" } }
            assertTrue(URL(System.getProperty(LocalBackend.PROPERTY) + "/v1/runningcrew/record").readText().contains("\"goalState\":\"PLAN\""))
        } finally {
            service.destroy()
        }
    }

    @Test
    fun planRun_aDistancePastTheFreeRunsLimitDoesNotEndThePlan() = runBlocking<Unit> {
        val repo = RunningRepoImpl.newInstance()
        // A run left unfinished by an earlier test would be taken instead of this one.
        repo.deleteLastGoal(false)
        // The plan's goal as the running service keeps it, and two saved fixes further apart than a free run may go.
        repo.checkAndCreateRunningGoal(RunningType.PLAN.STEP_RUN_LONG, null)
        val seq = repo.getLastGoalSeq(false)!!
        try {
            for (meters in listOf(0.0, RunningUtils.getFreeRunningDistanceLimit() + 1000)) {
                val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.5 + meters / 111_195.0; longitude = 127.0 }
                repo.insertInfoWithLocationTypeCheck(seq, fix, 0L, 1, 0L)
            }
            // The plan's location process reads the goal on Init, then checks the limit after each saved fix.
            val locations = PlanLocationViewModel().apply { initData(seq) }
            assertFalse(locations.isMaximumFreeRunningLimit())
        } finally {
            repo.deleteLastGoal(false)
        }
    }

    @Test
    fun aPlansTotalTimeCountsItsHalfMinuteSections() {
        val sections = List(4) { RunningPlan.Section("WALK_SLOW", "0.5", "walk_slow") }
        val plan = RunningPlan(7, "", "PLAN", "STEP_WALK_SLOW", "걷기", "slow walk", "0", "", "", 1, sections = ArrayList(sections))
        assertEquals("2분", plan.totalTimeStr)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRunningTabsPlanPageShowsItsThreePlansWhole_andATapOnTheThirdOpensThatPlan() {
        ScreenTestSupport.send("DELETE", "/v1/runningcrew/goal/plan/list", "{}")
        for (id in 21..23) {
            val photo = ScreenTestSupport.putPicture("plans/$id.jpg", 600)
            ScreenTestSupport.send("POST", "/v1/runningcrew/goal/plan/list",
                """{"id":$id,"imageUrl":"$photo","type":"PLAN","typeDetail":"STEP_WALK","title":"Plan $id","summary":"A walk for every day of the week","keywords":["walk","daily"]}""")
        }
        try {
            val hub = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getRunningIntent(app)).setup().get()
            val pager = hub.findViewById<ViewPager2>(R.id.vpRunningPlan)
            // The first page's three cards, each with its photo loaded.
            val cards = until("three plans with their photos") {
                hub.findViewById<RecyclerView>(R.id.rvMainRunningPlan)?.children?.toList()
                    ?.takeIf { rows -> rows.size == 3 && rows.all { it.findViewById<ImageView>(R.id.ivThumbnail).drawable != null } }
            }
            // Scrolled to the page as a finger does; each card stands whole within the page.
            pager.requestRectangleOnScreen(Rect(0, 0, pager.width, pager.height), true)
            ScreenTestSupport.settle()
            val page = Rect().also { pager.getGlobalVisibleRect(it) }
            assertEquals(pager.height, page.height())
            for (card in cards) {
                val area = Rect().also { card.getGlobalVisibleRect(it) }
                assertTrue("$area in $page", page.contains(area) && area.height() == card.height)
            }
            ScreenTestSupport.tap(cards[2])
            val opened = until("plan opened") { generateSequence { shadowOf(hub).nextStartedActivity }.firstOrNull { it.component?.className == RunningPlanActivity::class.java.name } }
            assertEquals(23, opened.getIntExtra("EXTRA_PLAN_ID", -1))
            // The plan screen crops its header photo, and the plan's title stands on the screen under it.
            val photo = ScreenTestSupport.putPicture("plans/23.jpg", 600)
            ScreenTestSupport.send("PUT", "/v1/runningcrew/goal/plan/23", """{"id":23,"imageUrl":"$photo","type":"PLAN","typeDetail":"STEP_WALK","title":"Plan 23","sections":[{"type":"WALK_SLOW","target":"0.02","fileName":"walk_slow"}]}""")
            val planScreen = Robolectric.buildActivity(RunningPlanActivity::class.java, opened).setup().get()
            val title = until("plan's title under its photo") {
                planScreen.findViewById<TextView>(R.id.listitem_running_plan_header_v3)?.takeIf { it.text.toString() == "Plan 23" && planScreen.findViewById<ImageView>(R.id.listitem_running_plan_header_v1).drawable != null }
            }
            ScreenTestSupport.settle()
            val titleAt = IntArray(2).also { title.getLocationInWindow(it) }
            assertTrue("title at ${titleAt[1]}", titleAt[1] + title.height <= title.rootView.height)
        } finally {
            ScreenTestSupport.send("DELETE", "/v1/runningcrew/goal/plan/list", "{}")
            ScreenTestSupport.closeScreens()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theRunningTabShowsAMembersRecentPlan_andATapOnItsCardOpensThatPlan() {
        ScreenTestSupport.send("DELETE", "/v1/runningcrew/record/recent", "{}")
        val photo = ScreenTestSupport.putPicture("plans/31.jpg", 600)
        ScreenTestSupport.send("POST", "/v1/runningcrew/record/recent",
            """{"id":31,"imageUrl":"$photo","type":"PLAN","typeDetail":"STEP_WALK","title":"Plan 31","summary":"A walk for every day of the week","keywords":["walk"]}""")
        try {
            val hub = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getRunningIntent(app)).setup().get()
            // The recent plan's card fills its page, its photo loaded, once the plans above it have their answer too (the
            // defaults, as none are kept): they then stand where the card is scrolled to.
            val plans = ViewModelProvider(hub)[HealthCareRunViewModel::class.java].mainRunningPlanData
            val card = until("recent plan's card") {
                (hub.findViewById<ViewPager2>(R.id.vpRecentRunningPlan)?.getChildAt(0) as RecyclerView?)?.children?.firstOrNull()
                    ?.takeIf { it.findViewById<ImageView>(R.id.ivThumbnail).drawable != null && plans.value.isNotEmpty() }
            }
            assertEquals("Plan 31", card.findViewById<TextView>(R.id.tvTitle).text.toString())
            val row = card.findViewById<View>(R.id.clParent)
            row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
            ScreenTestSupport.tap(row)
            val opened = until("plan opened") { generateSequence { shadowOf(hub).nextStartedActivity }.firstOrNull { it.component?.className == RunningPlanActivity::class.java.name } }
            assertEquals(31, opened.getIntExtra("EXTRA_PLAN_ID", -1))
        } finally {
            ScreenTestSupport.send("DELETE", "/v1/runningcrew/record/recent", "{}")
            ScreenTestSupport.closeScreens()
        }
    }
}
