package com.dalritix.dalritix.v2.view.main.advantage

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.send
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.v2.view.main.advantage.dialog.WelcomeRewardDialog
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The benefits tab (inner://advantage) against the backend stand-in: attendance, the welcome reward, the kept cash badges. */
@RunWith(RobolectricTestRunner::class)
class AdvantageFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun seed() {
        SSP.init(app)
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().setDefaultProcessName(app.packageName).build())
        }
        ScreenTestSupport.signIn("advantage-tab")
        send("PUT", "/v3/advantages", """{"default":[{"id":1,"title":"For you","advantages":[{"id":11,"title":"Welcome gift",
            "summary":"For new members","iconUrl":"http://127.0.0.1/w.png","clickUrl":"cwapp://?applink=welcome&point=500","badgeTypes":[]}]}],
            "all":[{"id":2,"title":"More","advantages":[{"id":21,"title":"Quiz","summary":"Answer and earn","iconUrl":"http://127.0.0.1/q.png",
            "clickUrl":"inner://quiz","badgeTypes":[{"id":1,"name":"NEW"}]}]}]}""")
        send("PUT", "/v2/attendance", """{"attendanceSteps":[100,5000,10000],"winnerPoint":300}""")
        // What the remote config hands the app (the attendance on), and the day's steps past the first target.
        SSP.edit().putBoolean("RC_DRAWER_ATTENDANCE_VIEW", true).putInt("steps", 200).apply()
    }

    private fun <T> until(value: () -> T?): T {
        val end = System.currentTimeMillis() + 300_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing came")
    }

    /** inner://advantage, as a banner or push opens it. */
    private fun openTab(): RecyclerView {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://advantage")
        return Robolectric.buildActivity(MainActivity2::class.java, shadowOf(host).nextStartedActivity).setup().get()
            .findViewById(R.id.rvAdvantage)
    }

    /** The advantage at [position] of the list once it shows [title] (each item fills the list's height). */
    private fun RecyclerView.item(position: Int, title: String): View = until {
        scrollToPosition(position)
        titled(this, title)?.parent as View?
    }

    private fun titled(view: View, title: String): View? = if (view is TextView && view.isShown && view.text.toString() == title) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { titled(group.getChildAt(it), title) } }

    @Test
    fun theTabShowsTheAttendanceAndTheWelcomeItemPaysItsReward() {
        val list = openTab()
        until { list.scrollToPosition(1); list.findViewById<View>(R.id.clAttendance)?.takeIf { it.isShown } }
        list.item(3, "Welcome gift").performClick()
        val main = list.context as MainActivity2
        val dialog = until { main.supportFragmentManager.findFragmentByTag("welcomeReward") as? WelcomeRewardDialog }
        val coins = until { dialog.dialog?.findViewById<LottieAnimationView>(R.id.lavCoinFinish)?.takeIf { it.isShown && it.composition != null } }
        // The host keeps a dialog's window hidden, so its animation starts once told it shows.
        coins.drawable.setVisible(true, false)
        val reward = until { dialog.dialog!!.findViewById<TextView>(R.id.tvRewardPoint).text.toString().toIntOrNull() }
        assertTrue(reward in 1..500)
        assertEquals(reward, UserStorage.getPointInt())
        // The tab's cash shows it once the tab has read the user's points again.
        // (The home tab's items hold views of the same id: the tab's own is looked up from its list.)
        val cash = generateSequence(list.parent as View) { it.parent as? View }.firstNotNullOf { it.findViewById<TextView>(R.id.tvCash) }
        until { cash.takeIf { it.text.toString() == "$reward 캐시" } }
    }

    @Test
    fun aCashBadgeTappedAwayStaysHiddenWhenTheTabOpensAgain() {
        val quiz = openTab().item(4, "Quiz")
        assertEquals(View.VISIBLE, quiz.findViewById<View>(R.id.ivCashBadge).visibility)
        quiz.performClick()
        // The advantage database keeps it hidden, though the backend still lists it with its badge.
        assertEquals(View.GONE, openTab().item(4, "Quiz").findViewById<View>(R.id.ivCashBadge).visibility)
    }

    @Test
    fun anAdvantageAddedLaterShowsWithABadgeOfAnotherKindAndKeepsItsCashBadgeHidden() {
        // The first opening stores the advantages listed then; the backend adds one afterwards, with a badge the app has no image for.
        openTab().item(4, "Quiz")
        send("PUT", "/v3/advantages", """{"all":[{"id":2,"title":"More","advantages":[{"id":21,"title":"Quiz","summary":"Answer and earn",
            "iconUrl":"http://127.0.0.1/q.png","clickUrl":"inner://quiz","badgeTypes":[{"id":1,"name":"NEW"}]}]},
            {"id":3,"title":"New","advantages":[{"id":31,"title":"Walk","summary":"Walk and earn","iconUrl":"http://127.0.0.1/w.png",
            "clickUrl":"inner://quiz","badgeTypes":[{"id":4,"name":"BEST"}]}]}]}""")
        openTab().item(5, "Walk").performClick()
        assertEquals(View.GONE, openTab().item(5, "Walk").findViewById<View>(R.id.ivCashBadge).visibility)
    }
}
