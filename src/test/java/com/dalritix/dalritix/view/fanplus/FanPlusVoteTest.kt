package com.dalritix.dalritix.view.fanplus

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.view.fanplus.detail.FanPlusVoteDetailActivity
import com.dalritix.dalritix.view.roulette.RouletteActivityTest
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** inner://fanplus: a vote listed by the vote server, a ticket bought with points and cast on a star, whose count goes up. */
@RunWith(RobolectricTestRunner::class)
class FanPlusVoteTest {
    /**
     * Waits for the next intent from the given activity, checks its target class and builds that
     * activity from it, so each screen opens from the intent the app really started.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent: Intent = ScreenTestSupport.runUntil { shadowOf(from).nextStartedActivity }
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun row(list: RecyclerView, position: Int): View =
        ScreenTestSupport.runUntil { list.scrollToPosition(position).let { list.findViewHolderForAdapterPosition(position)?.itemView } }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aTicketBoughtWithPointsIsCastOnAStarAndItsCountGoesUp() {
        ScreenTestSupport.backend()
        SSP.init(ApplicationProvider.getApplicationContext())
        val token = RouletteActivityTest.signIn("fan-voter")
        // Server points and local points are both set to 1000, so the balance after the purchase
        // can be checked locally.
        LocalAccounts.addPoints(token, 1000)
        UserStorage.updatePoint(1000)
        // One ticket product, IDX 7, costs 300 points.
        ScreenTestSupport.send("PUT", "/fanplus/products/tickets", """{"LIST":[{"IDX":7,"ORIGIN_CNT":10,"SALE_CNT":10,"TOTAL_PRICE":300}]}""")
        // Vote 41 is open with status N; Aria starts on 5 votes and Brio on 3, so Brio is the
        // second row.
        ScreenTestSupport.send("PUT", "/fanplus/votes/41", """{"VOTE_IDX":41,"TITLE":"Best voice","STATUS":"N","DESCRIPTION":"<p>Vote</p>",
            "END_DATE":"2099-12-31 23:59:59","STARS":[{"STAR_IDX":"1","STAR_NAME":"Aria","VOTE_CNT":5},{"STAR_IDX":"2","STAR_NAME":"Brio","VOTE_CNT":3}]}""")

        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LinkUtil(from).startActivityForUrl("inner://fanplus")
        val list = next(from, com.dalritix.dalritix.view.fanplus.main.FanPlusVoteActivity::class.java)
        row(list.findViewById(R.id.rv_vote_list), 0).performClick()
        val detail = next(list, FanPlusVoteDetailActivity::class.java)
        val stars = detail.findViewById<RecyclerView>(R.id.rv_vote_list)
        // A finger on the star's vote button, a finger's height, opens the tickets.
        val vote = row(stars, 1).findViewById<View>(R.id.tv_vote_button)
        // The button must be at least 48 dp tall; at density 2 that is 96 pixels.
        assertTrue("${vote.height}", vote.height >= 48 * detail.resources.displayMetrics.density)
        // The user scrolls the page to it.
        vote.requestRectangleOnScreen(android.graphics.Rect(0, 0, vote.width, vote.height), true)
        ScreenTestSupport.tap(vote)
        val tickets = ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvVoteList) }
        row(tickets, 0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_buy_btn).performClick()
        // The vote count view appearing in the latest dialog shows that the purchase went through.
        ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_vote_count) }
        // 1000 points less the ticket's 300 gives 700.
        assertEquals(700, UserStorage.getPointInt())

        // Building a new screen from the same intent reloads the vote from the server.
        val again = Robolectric.buildActivity(FanPlusVoteDetailActivity::class.java, detail.intent).setup().get()
        val top = row(again.findViewById(R.id.rv_vote_list), 0)
        // The ticket's 10 votes take Brio from 3 to 13, past Aria's 5, so Brio now heads the list.
        assertEquals("Brio", top.findViewById<TextView>(R.id.tv_star_name).text.toString())
        assertEquals("13", top.findViewById<TextView>(R.id.tv_total_vote_count).text.toString())
    }

    @Test
    fun aVoteClosedMeanwhileRefusesTheTicketAndTheScreenTakesNoMoreVotes() {
        ScreenTestSupport.backend()
        SSP.init(ApplicationProvider.getApplicationContext())
        LocalAccounts.addPoints(RouletteActivityTest.signIn("fan-late"), 1000)
        UserStorage.updatePoint(1000)
        ScreenTestSupport.send("PUT", "/fanplus/products/tickets", """{"LIST":[{"IDX":7,"ORIGIN_CNT":10,"SALE_CNT":10,"TOTAL_PRICE":300}]}""")
        // Vote 42 starts open and sends no vote counts for its stars.
        val vote = """{"VOTE_IDX":42,"TITLE":"Best dance","STATUS":"N","DESCRIPTION":"","END_DATE":"2099-12-31 23:59:59","STARS":[{"STAR_IDX":"1","STAR_NAME":"Cleo"},{"STAR_IDX":"2","STAR_NAME":"Dune"}]}"""
        ScreenTestSupport.send("PUT", "/fanplus/votes/42", vote)
        val detail = Robolectric.buildActivity(FanPlusVoteDetailActivity::class.java,
            Intent().putExtra("index", 42).putExtra("mediaKey", "dalritix")).setup().get()
        val star = row(detail.findViewById(R.id.rv_vote_list), 0).findViewById<View>(R.id.tv_vote_button)
        // The status becomes E only after the screen has loaded, so the screen still shows the
        // vote as open when the star is tapped.
        ScreenTestSupport.send("PUT", "/fanplus/votes/42", vote.replace("\"STATUS\":\"N\"", "\"STATUS\":\"E\""))
        star.performClick()
        row(ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvVoteList) }, 0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_buy_btn).performClick()
        val refused = detail.getString(R.string.s_fanplus_transaction_not_vote)
        ScreenTestSupport.runUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == refused } }
        // After the refusal, a second tap on the star must not add to the shown dialogs.
        val shown = ShadowDialog.getShownDialogs().size
        star.performClick()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
