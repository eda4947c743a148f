package com.dalritix.dalritix.v2.view.fanmaum

import android.app.Activity
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.fanmaum.detail.dialog.FanmaumTicketDialog
import com.dalritix.dalritix.v2.view.fanmaum.detail.webview.FanmaumVoteDetailBridge
import com.dalritix.dalritix.v2.view.fanmaum.main.FanmaumMainActivity
import com.dalritix.dalritix.v2.view.fanmaum.tabs.home.FanmaumHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 89: the fan vote page's vote button lists the tickets on sale that the partner's API answers. */
@RunWith(RobolectricTestRunner::class)
class FanmaumVoteTicketsTest {

    @Test
    fun theVoteButtonListsTheTicketsOnSale() {
        for (votes in listOf(10, 30)) ScreenTestSupport.send("POST", "/fanmaum/v1/products", """{"id":$votes,"title":"투표권 $votes",
            "externalProductId":"vote-$votes","storeType":"dalritix","imageUrl":"","price":${votes * 10},"votesCount":$votes,"additionalVotesCount":0}""")
        ScreenTestSupport.signIn("fan-voter")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://fanmaum")
        val activity = Robolectric.buildActivity(FanmaumMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val home = ScreenTestSupport.runUntil { activity.supportFragmentManager.fragments.firstOrNull { it is FanmaumHomeFragment }?.view }
        // The page's vote button, as its script calls the bridge.
        val bridge = shadowOf(home.findViewById<WebView>(R.id.wbFanmaumHome)).getJavascriptInterface("Android") as FanmaumVoteDetailBridge
        bridge.onDalritixVoteClick("""{"voteIdx":7,"voteTitle":"이달의 스타","voteStar":{"id":3,"name":"별"},"token":"fan-token"}""")

        val dialog = ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog() as? FanmaumTicketDialog }
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.rvVoteList).adapter!!.itemCount)
    }
}
