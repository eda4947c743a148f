/*
 * Opens the viewer for a live, a replay and a short clip, and waits until its player is playing or
 * finished. Each test makes an intent with ViewerStandIn.start and gives the broadcast or short
 * clip path its JSON, plus the video with video, before open starts the activity, so the viewer's
 * first requests find their answers. closeViewers runs after each test to shut the viewers these
 * tests open.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonPrimitive
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The viewer's player, opened as the quiz list opens a live, a replay or a short clip, plays the video the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerPlaybackTest {
    @After
    fun closeViewers() = ViewerStandIn.closeViewers()

    /** Playing, or already at the end of the tone it played (the test clock can run ahead of the poll). */
    private val played = setOf(PrismPlayer.State.PLAYING, PrismPlayer.State.FINISHED)

    @Test
    fun aLiveOnAirPlaysItsPlayback() {
        // start builds the viewer's intent from a live address; the !! fails the test at once if
        // no intent comes back.
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(4001))!!
        // The playback field is the address video returns for the key, written as a quoted JSON
        // string by JsonPrimitive.
        ViewerStandIn.put("v1/broadcast/4001", """{"id":4001,"status":"ONAIR","title":"Tea on air","playback":${JsonPrimitive(ViewerStandIn.video("live-4001"))}}""")
        val activity = ViewerStandIn.open(intent).get()
        // The state is polled until it is in played, because the player starts only after the
        // broadcast info has loaded.
        ViewerStandIn.await { ViewerStandIn.playerState(activity) in played }
    }

    @Test
    fun aReplayPlaysItsVideo_itsBottomProductFollowsThePlayback_andItsMoreOpensTheProductTab() {
        // The live address with /replays/ in place of /lives/ opens the viewer on a replay.
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(4002).replace("/lives/", "/replays/"))!!
        // Registers the video under the key that the broadcast's vid field names.
        ViewerStandIn.video("replay-4002")
        // Status END with a vid, and two products on sale, the first marked represent.
        ViewerStandIn.put("v1/broadcast/4002", """{"id":4002,"status":"END","title":"Tea replay","vid":"replay-4002","productCount":2,
            "shoppingProducts":[{"key":"21","name":"Black tea","price":7000,"represent":true,"broadcastProductStatus":"SALE"},{"key":"22","name":"White tea","price":8000,"broadcastProductStatus":"SALE"}]}""")
        // One product set at createdAtMilli 0, the start of the replay, so it applies from the
        // first moment of playback.
        ViewerStandIn.put("v2/broadcast/4002/replays/extras", """{"broadcastId":4002,"replayProducts":{"list":[{"createdAtMilli":0,
            "products":[{"key":"21","name":"Black tea","price":7000,"represent":true,"broadcastProductStatus":"SALE"},{"key":"22","name":"White tea","price":8000,"broadcastProductStatus":"SALE"}]}]}}""")
        val activity = ViewerStandIn.open(intent).get()
        ViewerStandIn.await { ViewerStandIn.playerState(activity) in played }
        // Black tea, the represent product, is shown once the playback has reached the set's time.
        ViewerStandIn.await { "Black tea" in ViewerStandIn.texts(activity.window.decorView) }

        // The more button is tapped only once it is found and shown.
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.layout_product_more)?.takeIf { it.isShown } })
        val tabs = ViewerStandIn.await { ViewerStandIn.sheetView(R.id.tab_layout) as TabLayout? }
        // The selected tab's texts must be exactly the product tab's name.
        assertEquals(listOf(ShoppingLiveViewerModalPagerTab.PRODUCT.tabName), ViewerStandIn.texts(tabs.getTabAt(tabs.selectedTabPosition)!!.view))
    }

    @Test
    fun aShortClipPlaysItsVideo() {
        // The live address with /shortclips/ in place of /lives/ opens the viewer on a short clip,
        // whose info comes from the shortclip path below.
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(4003).replace("/lives/", "/shortclips/"))!!
        ViewerStandIn.video("clip-4003")
        ViewerStandIn.put("v1/shortclip/4003", """{"shortclipId":4003,"status":"OPENED","title":"Tea in a minute","vid":"clip-4003"}""")
        val activity = ViewerStandIn.open(intent).get()
        ViewerStandIn.await { ViewerStandIn.playerState(activity) in played }
    }
}
