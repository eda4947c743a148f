package com.dalritix.dalritix.view.rank.team

import android.graphics.Rect
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The team ranking tab: the day's ranking lists its teams, and the week's tab lists the week's. */
@RunWith(RobolectricTestRunner::class)
class StepTeamRankFragmentTest {
    @Test
    fun theWeekTabListsTheWeeksRanking() {
        SSP.init(ApplicationProvider.getApplicationContext())
        DalriTixApp.token = ScreenTestSupport.signIn("team-ranker").token
        // the server's rankings of the day and of the week
        ScreenTestSupport.send("POST", "/v1/team/rank/daily?access_token=${DalriTixApp.token}", """{"id":"T1","name":"Dawn walkers","step":"1200"}""")
        ScreenTestSupport.send("POST", "/v1/team/rank/weekly?access_token=${DalriTixApp.token}", """{"id":"T2","name":"Week striders","step":"56000"}""")
        // no screen of the app holds the tab: a plain activity does
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, StepTeamRankFragment.newInstance()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv_group_rank_list)
        fun firstTeam() = ScreenTestSupport.runUntil {
            ScreenTestSupport.settle()
            list.getChildAt(0)?.findViewById<TextView>(R.id.tv_team_name)?.takeIf { it.getGlobalVisibleRect(Rect()) }?.text?.toString()
        }
        assertEquals("#Dawn walkers", firstTeam())

        ScreenTestSupport.tap(host.findViewById(R.id.tv_stack_rank))
        ScreenTestSupport.runUntil { "#Week striders".takeIf { firstTeam() == it } }
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.tv_team_average_walk).text.contains("걸음"))
    }

    @Test
    fun theTabIsRebuiltWithItsScreen() {
        SSP.init(ApplicationProvider.getApplicationContext())
        DalriTixApp.token = ScreenTestSupport.signIn("team-turner").token
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, StepTeamRankFragment.newInstance()).commitNow()
        // a turn of the phone rebuilds the screen, and the tab with it from its saved state
        screen.recreate()
        assertTrue(screen.get().supportFragmentManager.fragments.single() is StepTeamRankFragment)
    }
}
