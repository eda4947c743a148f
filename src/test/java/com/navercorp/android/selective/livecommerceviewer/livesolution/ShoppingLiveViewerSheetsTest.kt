package com.navercorp.android.selective.livecommerceviewer.livesolution

import android.app.Application
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.ScreenTestSupport
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.BaseWebView
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.CommonWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A live of our own (6071) on a phone: its info sheet, an ended live's replay page, the recommend popup and the alarm's dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ShoppingLiveViewerSheetsTest {
    @After
    fun closeViewers() = ViewerStandIn.closeViewers()

    /** Our live, with the service's alarm and content-layer close on, as its configuration gives them. */
    private fun live(status: String, vararg resources: Pair<String, String>): ShoppingLiveViewerRootActivity = ViewerStandIn.openLive(6071,
        """{"id":6071,"status":"$status","title":"Our own live","nickname":"Tea house","broadcastOwnerId":77,
            "broadcasterEndUrl":"https://channel.example/77","statUniqueId":"s6071"}""",
        "v5/configurations/init-config" to """{"customConfig":{"productConfig":{"notification":{"useFeature":true},"contentLayer":{"close":{"useFeature":true}}}}}""",
        *resources).get()
        .also { activity -> ViewerStandIn.await<Boolean> { "Our own live" in ViewerStandIn.texts(activity.window.decorView) } }

    private fun onScreen(view: View): Rect? = Rect().takeIf { view.getGlobalVisibleRect(it) }

    private fun shown(view: View?) = view?.let(::onScreen)?.takeIf { it.width() > 0 && it.height() > 0 }

    @Test
    fun theTitleOpensTheLivesInfoSheet_whosePageFillsItUnderItsHeader() {
        val activity = live("ONAIR")
        ViewerStandIn.tap(ViewerStandIn.views(activity.window.decorView).first { it.id == R.id.tv_title && it.isShown })
        // a web view here is measured but given no frame: the page is measured to the sheet's width, under a header row
        val page = ViewerStandIn.await { ViewerStandIn.sheetView(R.id.view_webview)?.takeIf { it.measuredHeight > 0 } }
        val header = ViewerStandIn.await { shown(ViewerStandIn.sheetView(R.id.layout_header)) }
        assertEquals(header.width(), page.measuredWidth)
        assertTrue(page.measuredHeight > header.height())
    }

    @Test
    fun anEndedLivesShowReplayOpensTheReplayPage_withItsButtons() {
        val activity = live("END")
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.tv_show_replay)?.takeIf { it.isShown } })
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val started = ViewerStandIn.await { generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == CommonWebViewActivity::class.java.name } }
        val replay = Robolectric.buildActivity(CommonWebViewActivity::class.java, started).setup().get()
        ScreenTestSupport.settle()
        // the page is measured to most of the screen (a web view here is given no frame), its buttons in the bar below it
        val height = replay.window.decorView.height
        assertTrue(ViewerStandIn.views(replay.window.decorView).first { it is BaseWebView }.measuredHeight > height / 2)
        listOf(R.id.view_webview_prev, R.id.view_webview_next, R.id.view_webview_refresh, R.id.view_webview_close)
            .forEach { assertTrue(shown(replay.findViewById(it))!!.top > height / 2) }
        ScreenTestSupport.tap(replay.findViewById(R.id.view_webview_close))
        assertTrue(replay.isFinishing)
    }

    @Test
    fun theRecommendButtonShowsThePopupOfLives() {
        val lives = (1..4).joinToString(",") { """{"broadcastId":${7000 + it},"status":"ONAIR","title":"Tea live $it","linkUrl":"${ViewerStandIn.liveUrl(7000L + it)}"}""" }
        val activity = live("ONAIR", "v1/broadcast/6071/lives/recommend-popup" to
            """{"label":"More lives","subLabel":"Picked for you","recommendPopupBroadcasts":[$lives]}""")
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.iv_recommend)?.takeIf { it.isShown } })
        ViewerStandIn.await { "ShoppingLiveViewerRecommendPopupFragment" in ViewerStandIn.fragmentNames(activity) }
        val popup = ViewerStandIn.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "More lives" in ViewerStandIn.texts(it.window!!.decorView) } }
        // the labels, the list and its close stand on the popup's card, the labels above the list
        val (card, title, list) = listOf(R.id.cl_background, R.id.title_text, R.id.contents_recycler_view).map { shown(popup.findViewById(it))!! }
        assertTrue(listOf(title, list, shown(popup.findViewById(R.id.close_text))!!).all { card.contains(it) } && title.bottom <= list.top)
    }

    @Test
    fun theAlarmOfAChannelNotSubscribedAsks_andTheDialogsButtonsStandSideBySide() {
        // the channel's profile and its alarm show while the live stands by
        val activity = live("STANDBY")
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.iv_alarm)?.takeIf { it.isShown } })
        val no = ViewerStandIn.await { ViewerStandIn.sheetView(R.id.tv_negative_btn) }
        val yes = ViewerStandIn.sheetView(R.id.tv_positive_btn)!!
        val dialog = ShadowDialog.getLatestDialog()
        val (left, right) = shown(no)!! to shown(yes)!!
        assertTrue("$left $right", left.right <= right.left && left.top == right.top)
        // the second option shows under the first, and a finger ticks it
        val night = ViewerStandIn.views(dialog.window!!.decorView).first { (it as? TextView)?.text == ResourceUtils.getString(R.string.shopping_live_viewer_request_subscribe_night_accepted) }
        assertTrue(shown(night) != null)
        ScreenTestSupport.tap(night)
        assertTrue((night.parent as View).findViewById<View>(R.id.iv_option_button).isSelected)
        ScreenTestSupport.tap(no)
        assertFalse(dialog.isShowing)
    }
}
