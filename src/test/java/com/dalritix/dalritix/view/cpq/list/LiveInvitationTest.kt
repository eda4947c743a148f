package com.dalritix.dalritix.view.cpq.list

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.dalritix.view.livebroadcast.web.LiveBroadcastWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The quiz tab invites to a live broadcast on air; joining opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class LiveInvitationTest {
    @Test
    fun theInvitationsJoinButtonOpensTheLiveBroadcast() {
        ScreenTestSupport.signIn("live-invited")
        // A single webview-type entry, with an end date far ahead, is seeded; its id w1 is the
        // value later expected in the EXTRA_BROADCAST_ID extra.
        ScreenTestSupport.send("PUT", "/v1/broadcast/live-2", """{"popupHash":"invite-1","liveList":[{"id":"w1","title":"Web live",
            "type":"webview","status":"2","remainingCash":100,"url":"http://127.0.0.1/live","imageUrl":"http://127.0.0.1/img.png","endDate":"2099-01-01T00:00:00"}]}""")
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            // The hub is started from a throwaway activity, and its intent is taken from that
            // activity's shadow, so the hub gets the same extras the link gives it.
            LinkUtil(host).startActivityForUrl("inner://quiz")
            val quiz = Robolectric.buildActivity(CpqAndCashDealActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            // The dialog is looked up by tag in each hub fragment's child fragment manager, and
            // its view stays null until it is created, so this retries until a view comes back.
            val invitation = ScreenTestSupport.runUntil(60) {
                quiz.supportFragmentManager.fragments.firstNotNullOfOrNull { (it.childFragmentManager.findFragmentByTag("induce_watching_dialog") as? DialogFragment)?.view }
            }
            val join = invitation.findViewById<TextView>(R.id.tvPositiveBtn)
            // The message carries the text and sizes, so a failure shows whether the button was
            // empty or had no width.
            assertTrue("${join.text} ${join.width}x${join.height} ${invitation.width}", join.text.isNotEmpty() && join.width > 0)
            ScreenTestSupport.tap(join)
            // Each nextStartedActivity call takes one queued intent and the sequence ends at null,
            // so this drains intents until one targets the broadcast screen, passing over any
            // other start.
            val live = ScreenTestSupport.runUntil(30) { generateSequence { shadowOf(quiz).nextStartedActivity }.firstOrNull { it.component?.className == LiveBroadcastWebActivity::class.java.name } }
            assertEquals("w1", live.getStringExtra("EXTRA_BROADCAST_ID"))
        } finally {
            // Emptying popupHash and liveList in finally resets the shared backend even when an
            // assertion above fails.
            ScreenTestSupport.send("PUT", "/v1/broadcast/live-2", """{"popupHash":"","liveList":[]}""")
        }
    }

    @Test
    fun theLiveBroadcastsRewardTimerRunsOutAndLeavesTheToolbar() {
        val live = Robolectric.buildActivity(LiveBroadcastWebActivity::class.java).setup().get()
        val timer = live.findViewById<View>(R.id.cvProgress)
        // As the page's first load starts it: a reward after two seconds, nothing watched before.
        live.startTimer(2_000L, 0L)
        // Three seconds of looper time passes the two second reward; the check then waits until
        // the progress view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        ScreenTestSupport.runUntil(10) { timer.takeIf { it.visibility == View.GONE } }
    }
}
