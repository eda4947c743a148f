package com.dalritix.dalritix.v2.view.fanmaum

import android.app.Activity
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.dialog.PurchaseDialog
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.fanmaum.detail.dialog.FanmaumTicketDialog
import com.dalritix.dalritix.v2.view.fanmaum.detail.dialog.FanmaumVoteCompleteDialog
import com.dalritix.dalritix.v2.view.fanmaum.detail.webview.FanmaumVoteDetailBridge
import com.dalritix.dalritix.v2.view.fanmaum.main.FanmaumMainActivity
import com.dalritix.dalritix.v2.view.fanmaum.tabs.home.FanmaumHomeFragment
import com.dalritix.util.network.LocalAccounts
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The fan vote page's vote button lists the tickets on sale that the partner's API answers, and one is
 *  bought for points and voted with. */
@RunWith(RobolectricTestRunner::class)
class FanmaumVoteTicketsTest {

    /** The tickets on sale and the votes are the partner's, which other tests don't set up. */
    @After
    fun dropThePartnersData() {
        ScreenTestSupport.send("DELETE", "/fanmaum/v1/products", "{}")
        ScreenTestSupport.send("DELETE", "/fanmaum/votes/7/voting", "{}")
    }

    @Test
    fun theVoteButtonListsTheTicketsOnSaleAndBuysOne() {
        for (votes in listOf(10, 30)) ScreenTestSupport.send("POST", "/fanmaum/v1/products", """{"id":$votes,"title":"투표권 $votes",
            "externalProductId":"vote-$votes","storeType":"dalritix","imageUrl":"","price":${votes * 10},"votesCount":$votes,"additionalVotesCount":0}""")
        val member = ScreenTestSupport.signIn("fanmaum-voter")
        LocalAccounts.addPoints(member.token, 500)
        UserStorage.updatePoint(500)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://fanmaum")
        val activity = Robolectric.buildActivity(FanmaumMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val home = ScreenTestSupport.runUntil { activity.supportFragmentManager.fragments.firstOrNull { it is FanmaumHomeFragment }?.view }
        // The page's vote button, as its script calls the bridge.
        val bridge = shadowOf(home.findViewById<WebView>(R.id.wbFanmaumHome)).getJavascriptInterface("Android") as FanmaumVoteDetailBridge
        bridge.onDalritixVoteClick("""{"voteIdx":7,"voteTitle":"이달의 스타","voteStar":{"id":3,"name":"별"},"token":"fan-token"}""")

        val dialog = ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog() as? FanmaumTicketDialog }
        val list = dialog.findViewById<RecyclerView>(R.id.rvVoteList)
        assertEquals(2, list.adapter!!.itemCount)

        // The 30 votes for 300 points: bought, voted for the star, and the points taken on the server and in the app.
        ScreenTestSupport.tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        ScreenTestSupport.tap(ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog() as? PurchaseDialog }.findViewById(R.id.tv_buy_btn))
        ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog() as? FanmaumVoteCompleteDialog }
        assertEquals(200, UserStorage.getPointInt())
        val user = JSONObject(URL(ScreenTestSupport.backend() + "/v1/user?access_token=${member.token}").readText())
        assertEquals(200, user.getJSONObject("result").getInt("point"))
    }
}
