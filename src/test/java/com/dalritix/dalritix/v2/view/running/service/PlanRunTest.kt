package com.dalritix.dalritix.v2.view.running.service

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan.Section
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.receiver.AudioPlayReceiver
import com.dalritix.dalritix.v2.view.running.service.process.plan.audio.PlanAudioProcess
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.running.RunningActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A plan run: its service plays each section's cue from the plan's voice files as the run reaches that section, then the finish cue. */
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
        val end = System.currentTimeMillis() + 20_000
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

    private fun sectionShown() = shadowOf(app).broadcastIntents.lastOrNull { it.action == "RUNNING_SECTION_CHANGE_EVENT" }?.getIntExtra("EXTRA_PLAN_SECTION_IDX", -1)

    @Test
    fun planRun_playsEachSectionsCueWhenTheRunReachesIt_thenTheFinishCue() {
        // What the plan's download leaves: its sections in the running database and their voice files.
        val plan = "STEP_WALK_SLOW"
        val sections = listOf(Section("WALK_SLOW", "0.02", "walk_slow"), Section("WALK_FAST", "0.02", "walk_fast"), Section("FINISH", "0", "finish"))
        runBlocking {
            RunningRepoImpl.newInstance().run {
                // A run left unfinished by an earlier test would be resumed instead of this one.
                deleteLastGoal(false)
                deleteAndInsertPlanSections(plan, sections)
                deleteAndInsertPlanSectionMuteList(plan, sections)
            }
        }
        val voices = File(app.filesDir, "$plan/${RunningUtils.getAudioGenderSetting()}").apply { mkdirs() }
        sections.forEach { File(voices, "${it.fileName}.mp3").writeBytes(cue()) }

        val screen = Robolectric.buildActivity(RunningActivity::class.java, Intent(app, RunningActivity::class.java)
            .putExtra("EXTRA_GOAL_TYPE", plan).putExtra("EXTRA_RUNNING_START", true)).setup().get()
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
        } finally {
            service.destroy()
        }
    }
}
