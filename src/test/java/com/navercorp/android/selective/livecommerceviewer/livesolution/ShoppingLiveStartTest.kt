package com.navercorp.android.selective.livecommerceviewer.livesolution

import android.app.Application
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonPrimitive
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.video.VideoView
import com.dalritix.dalritix.DalriTixShoppingLiveConfigs
import com.dalritix.dalritix.view.livebroadcast.LiveBroadcastReceiver
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingBase
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerSandBoxUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The app starts the viewer as its quiz list does; the root activity shows the live from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveStartTest {
    /**
     * Runs after every test so that a viewer left open by one test is closed before the next
     * starts; the watch-time test still allows for a late end broadcast from an earlier viewer.
     */
    @org.junit.After
    fun closeViewers() = ViewerStandIn.closeViewers()


    @Test
    fun aLiveOpensTheRootActivityWhichShowsItWithItsProducts() {
        // start returns a nullable intent; for a URL with a content id it must target
        // ShoppingLiveViewerRootActivity, which is checked through the class name on the intent's
        // component.
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(1234) + "?esuk=u1&esun=nick")!!
        assertEquals(ShoppingLiveViewerRootActivity::class.java.name, intent.component!!.className)
        // The broadcast is put after start and before open, so it is in place when the activity
        // first loads it; its single product is on SALE and marked represent.
        ViewerStandIn.put("v1/broadcast/1234", """{"id":1234,"status":"ONAIR","title":"Spring sale live","nickname":"tea shop",
            "shoppingProducts":[{"key":"11","name":"Green tea","price":9000,"represent":true,"broadcastProductStatus":"SALE"}]}""")

        // open returns an activity controller, and get() gives the activity whose decor view is
        // searched for texts.
        val activity = ViewerStandIn.open(intent).get()
        val root = activity.window.decorView
        // The block returns the visible texts only once the title and the product name are both
        // among them, so await keeps polling until the page has rendered both.
        val shown = ViewerStandIn.await { ViewerStandIn.texts(root).takeIf { "Spring sale live" in it && "Green tea" in it } }
        // A price of 9000 must appear as "9,000원", grouped by thousands with the currency unit
        // appended; shown.toString() is the failure message, so every text on the page is printed
        // if the check fails.
        assertTrue(shown.toString(), "9,000원" in shown)
    }

    @Test
    fun theLivesProductPictureLoadsFromTheStandIn() {
        // This test uses only the start intent, and the product's picture URL is built under the
        // sandbox viewer API base.
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(1242))!!
        val picture = ShoppingLiveViewerSandBoxUrl.viewerApiUrl + "images/tea-mug.png"
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        OkHttpClient().newCall(Request.Builder().url(picture).put(png.toRequestBody("image/png".toMediaType())).build()).execute().close()
        ViewerStandIn.put("v1/broadcast/1242", """{"id":1242,"status":"ONAIR","title":"Mug live",
            "shoppingProducts":[{"key":"12","name":"Tea mug","price":12000,"represent":true,"broadcastProductStatus":"SALE","image":"$picture"}]}""")
        val activity = ViewerStandIn.open(intent).get()
        // the picture fades in over the empty view: a bitmap, shown as it is or as the fade's last layer
        ViewerStandIn.await(30_000) {
            (ViewerStandIn.view(activity, R.id.iv_product) as? ImageView)?.drawable?.let { (it as? TransitionDrawable)?.getDrawable(1) ?: it } is BitmapDrawable
        }
    }

    @Test
    fun aUrlWithoutAContentIdOpensNothing() {
        // A lives URL ending in a slash carries no content id, so start returns null and no intent
        // is built.
        assertNull(ViewerStandIn.start("https://view.liveshop.example/externals/test-service/lives/"))
        // Instead of opening anything, the viewer's default error string must be the latest toast
        // that Robolectric recorded.
        assertEquals(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_default_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun likesTappedOnThePageAddToTheLivesCount() {
        // openLive takes the broadcast JSON plus path-to-JSON pairs and returns a controller; the
        // extras start the like count at 5.
        val activity = ViewerStandIn.openLive(1235, """{"id":1235,"status":"ONAIR","title":"Liked tea","statUniqueId":"s1235"}""",
            "v3/broadcast/1235/extras" to """{"extraCount":{"likeCount":5}}""").get()
        // The like button is clicked only once it is shown, because clicks on a view that is not
        // yet laid out would not exercise the page.
        val like = ViewerStandIn.await { ViewerStandIn.view(activity, R.id.view_start_like)?.takeIf { it.isShown } }
        repeat(3) { like.performClick() }
        ViewerStandIn.await { "8" in ViewerStandIn.texts(activity.window.decorView) }
        assertTrue(ViewerStandIn.get("v3/broadcast/1235/extras").contains(""""likeCount":8"""))
    }

    @Test
    fun aLiveThatGoesOnAirDropsItsStandbyLayer() {
        // The live opens in STANDBY with polling set in its extras; the later ONAIR answer is put
        // without reopening the page.
        val activity = ViewerStandIn.openLive(1241, """{"id":1241,"status":"STANDBY","title":"Tea soon","statUniqueId":"s1241"}""",
            "v3/broadcast/1241/extras" to """{"polling":true}""").get()
        // isShown yields null while the view is absent, so the wait lasts until the standby layer
        // exists and is visible.
        ViewerStandIn.await { ViewerStandIn.view(activity, R.id.layout_standby)?.isShown }
        // the viewer-count badge under the header leaves the standby message whole
        val message = onScreen(ViewerStandIn.view(activity, R.id.tv_standby_message)!!)!!
        // Both rectangles are global visible rects; a false intersects means the viewer-count
        // badge and the standby message do not overlap on screen.
        assertFalse(Rect.intersects(message, onScreen(ViewerStandIn.view(activity, R.id.layout_view_count_and_badge)!!)!!))
        // The broadcast resource is replaced with an ONAIR status and a new title; once that title
        // shows, the standby layer must be hidden.
        ViewerStandIn.put("v1/broadcast/1241", """{"id":1241,"status":"ONAIR","title":"Tea on air","statUniqueId":"s1241"}""")
        ViewerStandIn.await { "Tea on air" in ViewerStandIn.texts(activity.window.decorView) }
        assertFalse(ViewerStandIn.view(activity, R.id.layout_standby)!!.isShown)
    }

    @Test
    fun aStandbyVideoStopsWhenTheLiveGoesOnAir() {
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(1242))!!
        // Registers the standby video id with millis of 600_000 (ten minutes), before the STANDBY
        // broadcast names it as standByVid.
        ViewerStandIn.video("standby-1242", millis = 600_000)
        ViewerStandIn.put("v1/broadcast/1242", """{"id":1242,"status":"STANDBY","title":"Tea soon","statUniqueId":"s1242","standByVid":"standby-1242"}""")
        ViewerStandIn.put("v3/broadcast/1242/extras", """{"polling":true}""")
        val activity = ViewerStandIn.open(intent).get()
        // Collects the standby player view and its descendants and checks whether any VideoView is
        // shown; orEmpty makes the result false while the player view does not exist.
        val standby = { ViewerStandIn.view(activity, R.id.view_standby_player)?.let(ViewerStandIn::views).orEmpty().any { it is VideoView && it.isShown } }
        ViewerStandIn.await(20_000) { standby() }
        ViewerStandIn.put("v1/broadcast/1242", """{"id":1242,"status":"ONAIR","title":"Tea on air","statUniqueId":"s1242",
            "playback":${JsonPrimitive(ViewerStandIn.video("live-1242"))}}""")
        ViewerStandIn.await(20_000) { "Tea on air" in ViewerStandIn.texts(activity.window.decorView) }
        // Either PLAYING or FINISHED is accepted, so the check holds whether the live stream is
        // seen still playing or already ended.
        ViewerStandIn.await(20_000) { ViewerStandIn.playerState(activity) in setOf(PrismPlayer.State.PLAYING, PrismPlayer.State.FINISHED) }
        // After the switch to the live stream, no standby VideoView may remain shown.
        ViewerStandIn.await(20_000) { !standby() }
    }

    @Test
    fun anUnknownLiveShowsTheViewersErrorAndCloses() {
        // This test puts no broadcast for 1243 before opening, so the viewer must handle a live it
        // cannot load.
        val activity = ViewerStandIn.open(ViewerStandIn.start(ViewerStandIn.liveUrl(1243))!!).get()
        val ok = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_dialog_ok)
        // The latest dialog that Robolectric recorded is taken only once it is showing.
        val dialog = ViewerStandIn.await(20_000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val texts = ViewerStandIn.texts(dialog.window!!.decorView)
        assertTrue(texts.toString(), ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_deleted_live_error_dialog_title) in texts)
        // The OK button is found among the dialog's views by its text and visibility; tapping it
        // must lead the activity to finish.
        ViewerStandIn.tap(ViewerStandIn.views(dialog.window!!.decorView).first { it is TextView && it.text == ok && it.isShown })
        ViewerStandIn.await(20_000) { activity.isFinishing }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aSignedOutLikeAsksForTheLogin_whoseCancelAFingerReachesAndWhichItCloses() {
        // a live whose likes need a login, opened without the app's member
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(1247))!!
        // init-config makes likes require a LOGIN, and the start URL carries no member query,
        // unlike the first test's.
        ViewerStandIn.put("v5/configurations/init-config", """{"customConfig":{"productConfig":{"like":{"loginType":"LOGIN"}}}}""")
        ViewerStandIn.put("v1/broadcast/1247", """{"id":1247,"status":"ONAIR","title":"Members' tea","statUniqueId":"s1247"}""")
        // The FIRST_RUN flag is set to true before the activity opens, as in the more-sheet test.
        ShoppingLiveViewerBeforeStartingBase.FIRST_RUN = true
        val activity = ViewerStandIn.open(intent).get()
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.view_start_like)?.takeIf { it.isShown } })
        // Tapping like while signed out must bring up a dialog whose texts include the login
        // title.
        val dialog = ViewerStandIn.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val root = dialog.window!!.decorView
        assertTrue(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_login_dialog_title) in ViewerStandIn.texts(root))
        val cancelText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_dialog_cancel)
        // Cancel is found by its string among the shown TextViews of the dialog.
        val cancel = ViewerStandIn.views(root).first { it is TextView && it.text == cancelText && it.isShown }
        // the cancel stands whole below the login button, a finger's size
        com.dalritix.dalritix.ScreenTestSupport.settle()
        // The login button is looked up by its own string so that cancel's position can be
        // compared with it.
        val login = ViewerStandIn.views(root).first { it is TextView && it.text == ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_login_dialog_ok) }
        val at = onScreen(cancel)!!
        // Cancel's visible rect must be at least 48dp wide (48 px at density 1.0, 96 px at 2.0),
        // its full height must be visible, so the visible height equals the view height, and its
        // top must be at or below the login button's bottom.
        assertTrue(at.width() >= 48 * activity.resources.displayMetrics.density && at.height() == cancel.height && at.top >= onScreen(login)!!.bottom)
        com.dalritix.dalritix.ScreenTestSupport.tap(cancel)
        // One tap on cancel must dismiss the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aChatMessageWrittenOnThePageIsKeptByTheStandIn_andItsRowNamesTheSender() {
        // Turns on the chat feature, marks the operate-policy agreement accepted, gives no manager
        // authority and sets the like count to 3.
        val activity = ViewerStandIn.openLive(1236, """{"id":1236,"status":"ONAIR","title":"Chatty tea","statUniqueId":"s1236"}""",
            "v5/configurations/init-config" to """{"customConfig":{"productConfig":{"chat":{"useFeature":true}}}}""",
            "v2/user/agreement/is-accepted" to """[{"type":"LIVESOLUTION_OPERATE_POLICY","accepted":true}]""",
            "v3/broadcast/1236/extras" to """{"extraAuthority":{"manager":false},"extraCount":{"likeCount":3}}""").get()
        // the write view is set up from the live's extras, which also bring the like count that the page shows
        ViewerStandIn.await {
            // Both the chat icon and a shown like count of "3" are required before going on.
            ViewerStandIn.view(activity, R.id.iv_start_chat)?.isShown == true &&
                ViewerStandIn.views(activity.window.decorView).any { it.id == R.id.tv_like_count && it.isShown && (it as TextView).text == "3" }
        }
        // the input opens once the stand-in answers the viewer's agreement check; an answer that comes too late (a busy
        // machine) shows the viewer's try-again message instead, and the user taps again while the input stays closed
        var tapped = 0L
        // tapped starts at 0, so the first pass taps at once; after that a new tap is sent only
        // when more than 15 seconds have passed since the last one, and each pass returns the
        // input only once it is shown.
        val input = ViewerStandIn.await {
            if (System.currentTimeMillis() - tapped > 15_000) ViewerStandIn.tap(activity, R.id.iv_start_chat).also { tapped = System.currentTimeMillis() }
            (ViewerStandIn.view(activity, R.id.et_chat) as EditText).takeIf { it.isShown }
        }
        // the input tells what to write, its text reads light over the dark video, and it lies apart from the like button's label
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(ResourceUtils.getString(R.string.shopping_live_comment_hint), input.hint.toString())
        // Luminance is on a 0 to 1 scale: the text must be above 0.8 and the hint above 0.3.
        assertTrue(Color.luminance(input.currentTextColor) > 0.8f && Color.luminance(input.currentHintTextColor) > 0.3f)
        // The like view's first child is compared with the input, not the like container itself.
        val like = ViewerStandIn.view(activity, R.id.view_start_like)!!.let { (it as ViewGroup).getChildAt(0) }
        assertTrue(like.isShown && !Rect.intersects(onScreen(input)!!, onScreen(like)!!))
        com.dalritix.dalritix.ScreenTestSupport.tap(input)
        // Text is committed through the input connection as a keyboard would enter it; a
        // newCursorPosition of 1 leaves the cursor after the text.
        input.onCreateInputConnection(EditorInfo()).commitText("Is the green tea organic?", 1)
        // a finger on the send button reaches it, over the page's like button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        com.dalritix.dalritix.ScreenTestSupport.tap(ViewerStandIn.view(activity, R.id.tv_chat_send)!!)
        // Polls the comment resource until it holds the message, and then requires the CHATTING
        // comment type.
        val kept = ViewerStandIn.await { ViewerStandIn.get("v1/broadcast/1236/comment").takeIf { "organic" in it } }
        assertTrue(kept, kept.contains(""""commentType":"CHATTING""""))
        // the page's row names the sender, the viewer that the app signed in, and the list shows it on the screen
        val row = ViewerStandIn.await(30_000) {
            // Takes the first TextView holding the message that has a non-null visible rect, so a
            // row scrolled off screen does not count.
            ViewerStandIn.views(activity.window.decorView).firstOrNull { it is TextView && "organic" in it.text && onScreen(it) != null } as TextView?
        }
        // The row reads the sender's nickname, a space and then the message.
        assertEquals("nick Is the green tea organic?", row.text.toString())
    }

    @Test
    fun theMoreSheetOfAPlayingLiveHeadsItsRowsWithItsTitle_eachRowsIconAndLabelApart_andHidesTheRowsThePlayerCannotUse() {
        // The URL carries the esuk and esun member parameters.
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(1244) + "?esuk=u1&esun=nick")!!
        // A ten-minute playback is registered, and the init-config turns on sharing and content
        // reporting.
        val playback = ViewerStandIn.video("live-1244", millis = 600_000)
        ViewerStandIn.put("v5/configurations/init-config", """{"customConfig":{"productConfig":{"share":{"useFeature":true},"contentReport":{"useFeature":true}}}}""")
        ViewerStandIn.put("v1/broadcast/1244", """{"id":1244,"status":"ONAIR","title":"Celadon on air","statUniqueId":"s1244","playback":${JsonPrimitive(playback)}}""")
        ShoppingLiveViewerBeforeStartingBase.FIRST_RUN = true
        val activity = ViewerStandIn.open(intent).get()
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.iv_more)?.takeIf { it.isShown } })
        // Maps the five ids to visible rects; takeIf keeps the wait going while any of them is
        // null, so the later !! cannot fail.
        val shown = ViewerStandIn.await { listOf(R.id.tv_more, R.id.iv_share, R.id.tv_share, R.id.iv_report, R.id.tv_report).map { ViewerStandIn.sheetView(it)?.let(::onScreen) }.takeIf { null !in it } }.map { it!! }
        // Checks each pair once by comparing every rect with the ones after it; five rects give
        // ten pairs, and none may overlap.
        shown.forEachIndexed { i, view -> shown.drop(i + 1).forEach { assertFalse("$view $it", Rect.intersects(view, it)) } }
        // shown[0] is the sheet's title, and every row's top must lie at or below its bottom.
        assertTrue(shown.drop(1).all { it.top >= shown[0].bottom })
        // a live of one stream without subtitles: the subtitle, resolution and real-time rows stay out with their options
        assertTrue(listOf(R.id.tv_subtitle_option, R.id.tv_resolution_option, R.id.tv_real_time_option).all { ViewerStandIn.sheetView(it) == null })
    }

    @Test
    fun theDrawersSearchBarOpensTheSearch_whichListsTheLivesFoundBelowItsTabs_orItsEmptyTextWhenNoneIs() {
        // The search resource answers with one ONAIR broadcast, 1246, titled "Oolong tasting".
        val activity = ViewerStandIn.openLive(1245, """{"id":1245,"status":"ONAIR","title":"Celadon day"}""",
            "v1/components/broadcast/search" to """{"broadcasts":{"list":[{"broadcastId":1246,"status":"ONAIR","title":"Oolong tasting",
                "linkUrl":"${ViewerStandIn.liveUrl(1246)}"}]}}""").get()
        val root = activity.window.decorView
        ViewerStandIn.await { "Celadon day" in ViewerStandIn.texts(root) }
        // the user swipes the contents drawer in from the right edge
        val drawer = ViewerStandIn.views(root).filterIsInstance<DrawerLayout>().first()
        // The swipe runs along the drawer's vertical middle.
        val y = drawer.height / 2f
        // Down lands 2 px inside the right edge; each of the 20 moves goes 12 px further left, 16
        // ms apart, ending 242 px from the edge at 320 ms.
        touch(drawer, MotionEvent.ACTION_DOWN, drawer.width - 2f, y, 0)
        (1..20).forEach { touch(drawer, MotionEvent.ACTION_MOVE, drawer.width - 2f - 12 * it, y, 16L * it) }
        // Up lands at that last x, 336 ms after down.
        touch(drawer, MotionEvent.ACTION_UP, drawer.width - 242f, y, 16L * 21)
        // it settles open as the window's frames scroll it
        ViewerStandIn.await(20_000) { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.END) }
        // the bar holds its icon and text, and a finger's tap on it opens the search
        val bar = ViewerStandIn.await { ViewerStandIn.view(activity, R.id.cl_search)?.let(::onScreen) }
        // The bar's rect must contain both the icon's and the text's visible rects.
        listOf(R.id.iv_search, R.id.tv_search).forEach { assertTrue(bar.contains(onScreen(ViewerStandIn.view(activity, it)!!)!!)) }
        // Advancing the looper by one second lets the drawer's opening finish before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Down and up go to the decor view at the bar's center 50 ms apart, so normal dispatch
        // routes them to whatever view lies on top there.
        touch(root, MotionEvent.ACTION_DOWN, bar.exactCenterX(), bar.exactCenterY(), 0)
        touch(root, MotionEvent.ACTION_UP, bar.exactCenterX(), bar.exactCenterY(), 50)
        val search = ViewerStandIn.await(20_000) { ViewerStandIn.sheetView(R.id.et_search) as EditText? }
        search.setText("oolong")
        // The search runs through the editor action, as the keyboard's search key would start it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val tabs = ViewerStandIn.await(20_000) { ViewerStandIn.sheetView(R.id.tab_layout)?.let(::onScreen) }
        // The result is looked for among the views of the latest dialog and must be on screen.
        val found = ViewerStandIn.await(20_000) { ViewerStandIn.views(ShadowDialog.getLatestDialog().window!!.decorView).firstOrNull { (it as? TextView)?.text == "Oolong tasting" }?.let(::onScreen) }
        // Every result and the empty text must start at or below the tabs' bottom edge.
        assertTrue(found.top >= tabs.bottom)
        // the result reads light on the search's dark ground
        assertTrue(Color.luminance((ViewerStandIn.sheetView(R.id.tv_live_title) as TextView).currentTextColor) > 0.5f)
        search.setText("celadon teapot")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // For the second query the test waits for the empty-text view to be on screen.
        val none = ViewerStandIn.await(20_000) { ViewerStandIn.sheetView(R.id.tv_empty)?.let(::onScreen) }
        assertTrue(none.top >= tabs.bottom)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float, after: Long) {
        // One uptime base is used for both downTime and eventTime, so the offsets passed by the
        // callers give each event of a gesture an ordered timestamp.
        val start = SystemClock.uptimeMillis()
        // Meta state is 0, so no modifier keys are held.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + after, action, x, y, 0))
    }

    /** Where the view shows on the screen, null when no part of it does. */
    private fun onScreen(view: View): Rect? = Rect().takeIf { view.getGlobalVisibleRect(it) }

    @Test
    fun theHeaderCloseEndsTheViewer_andTheWatchTimeSentIsTheTimeWatched() {
        // The controller is kept so that the activity can be paused, stopped and destroyed after
        // the close.
        val viewer = ViewerStandIn.openLive(1237, """{"id":1237,"status":"ONAIR","title":"Long tea","statUniqueId":"s1237"}""")
        // The configs are cast to the app's own class to read the watch time that the viewer
        // reported.
        val configs = ShoppingLiveViewerSdkConfigsManager.configs as DalriTixShoppingLiveConfigs
        // watching starts when the live shows
        ViewerStandIn.await { "Long tea" in ViewerStandIn.texts(viewer.get().window.decorView) }
        // The timer starts only after the title shows, matching when watching begins.
        val opened = System.currentTimeMillis()
        // At least four seconds of wall-clock time must pass before the close.
        ViewerStandIn.await { System.currentTimeMillis() - opened >= 4_000 }
        ViewerStandIn.tap(viewer.get(), R.id.iv_close)
        assertTrue(viewer.get().isFinishing)
        // watched is read after the close, so it covers the whole visible span.
        val watched = System.currentTimeMillis() - opened
        viewer.pause().stop().destroy()
        // The lifecycle is finished before the check, and the two times must agree within 1.5 s;
        // for example, 4.2 s measured and 3.5 s reported differ by 0.7 and pass.
        assertEquals(watched / 1000.0, configs.watchingTimeMilliseconds / 1000.0, 1.5)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // (an earlier test's viewer may tell of its own end late, in this test)
        ViewerStandIn.await { shadowOf(app).broadcastIntents.toList().any { it.action!!.endsWith("LIVE_BROADCAST_FINISHED") &&
            it.getLongExtra(LiveBroadcastReceiver.EXTRA_LIVE_BROADCAST_ID, -1) == 1237L } }
    }

    @Test
    fun aLiveTurnedToLandscapeShowsItsLandscapeHeader() {
        // landscapeMode true lets the rotation button switch the layout.
        val activity = ViewerStandIn.openLive(1238, """{"id":1238,"status":"ONAIR","title":"Wide tea","landscapeMode":true}""").get()
        ViewerStandIn.await { ViewerStandIn.view(activity, R.id.layout_header_portrait)?.takeIf { "Wide tea" in ViewerStandIn.texts(it) } }
        // After the rotation tap, the portrait header must hide while a shown tv_title still
        // carries the title.
        ViewerStandIn.tap(activity, R.id.iv_rotation)
        ViewerStandIn.await { !ViewerStandIn.view(activity, R.id.layout_header_portrait)!!.isShown }
        assertTrue(ViewerStandIn.views(activity.window.decorView).any { it.id == R.id.tv_title && it.isShown && (it as TextView).text == "Wide tea" })
    }

    @Test
    fun anOnAirLivesHeaderShowsItsPipButton() {
        val activity = ViewerStandIn.openLive(1250, """{"id":1250,"status":"ONAIR","title":"Pip tea"}""").get()
        val header = ViewerStandIn.await { ViewerStandIn.view(activity, R.id.layout_header_portrait)?.takeIf { "Pip tea" in ViewerStandIn.texts(it) } }
        // iv_pip is looked up inside the portrait header, after the header shows the title.
        assertTrue(ViewerStandIn.views(header).first { it.id == R.id.iv_pip }.isShown)
    }

    @Test
    fun aReplayUrlOpensTheReplayScreen() {
        // Swapping "/lives/" for "/replays/" routes the same id to the replay screen, with an END
        // broadcast as its data.
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(1239).replace("/lives/", "/replays/"))!!
        ViewerStandIn.put("v1/broadcast/1239", """{"id":1239,"status":"END","title":"Tea replay"}""")
        val activity = ViewerStandIn.open(intent).get()
        ViewerStandIn.await { "Tea replay" in ViewerStandIn.texts(activity.window.decorView) }
        // viewModels must include a replay view model for that route.
        assertTrue(ViewerStandIn.viewModels(activity).any { it is ShoppingLiveViewerReplayViewModel })
    }

    @Test
    fun aShortClipUrlOpensTheShortClipScreen() {
        // The "/shortclips/" path reads its data from the shortclip resource rather than the
        // broadcast one.
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(1240).replace("/lives/", "/shortclips/"))!!
        ViewerStandIn.put("v1/shortclip/1240", """{"shortclipId":1240,"status":"OPENED","title":"Tea in a minute"}""")
        val activity = ViewerStandIn.open(intent).get()
        ViewerStandIn.await { "Tea in a minute" in ViewerStandIn.texts(activity.window.decorView) }
        assertTrue(ViewerStandIn.viewModels(activity).any { it is ShoppingLiveViewerShortClipViewModel })
    }

    @Test
    fun aShortClipNotOutYetShowsTheDayItComesOut_withItsMidnightHourAsZero() {
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(1241).replace("/lives/", "/shortclips/"))!!
        // READY with an expected exposure at 00:30 means the clip is not out yet.
        ViewerStandIn.put("v1/shortclip/1241", """{"shortclipId":1241,"status":"READY","title":"Tea at dawn","expectedExposeAt":"2026-12-12T00:30:00"}""")
        val activity = ViewerStandIn.open(intent).get()
        // The hour of midnight must read as 00, which is checked through the text's " 00:30"
        // ending.
        val shown = ViewerStandIn.await { ViewerStandIn.texts(activity.window.decorView).firstOrNull { it.endsWith(" 00:30") } }
        // The text must open with the month-and-day form of the clip's date.
        assertTrue(shown, shown.startsWith("12월 12일 "))
    }

    @Test
    fun aShortClipsProductsBoundOnAHostPageRefreshWhileThePageIsSelected() {
        // start is called with its result unused, before any resource for this test is put.
        ViewerStandIn.start(ViewerStandIn.liveUrl(1243))
        // A host page's short clip link, on the service's own host.
        val url = ViewerStandIn.liveUrl(1243).replace("/lives/", "/shortclips/").replace("liveshop.example", "live-service.example")
        val products = ShoppingLiveViewerUrl.shortFormApiBaseUrl + "v1/shortclip/1243/products"
        // Each call PUTs a product list with a polling interval of 1000 ms to the short-form API
        // products path.
        fun putProduct(name: String) = OkHttpClient().newCall(Request.Builder().url(products).put(
            """{"pollingIntervalInMillis":1000,"products":[{"key":"31","name":"$name","price":5000}]}""".toRequestBody("application/json".toMediaType())
        ).build()).execute().close()
        putProduct("Barley tea")
        // A plain FragmentActivity hosts a FrameLayout page into which the products are bound.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = FrameLayout(host.get()).also { host.get().setContentView(it) }
        val app = ApplicationProvider.getApplicationContext<Application>()

        // Binds the products for the URL into the page, with an empty JSON object and fresh
        // configs built on the application.
        ShoppingLive.bindProduct(url, "{}", app, page, DalriTixShoppingLiveConfigs(app))
        ViewerStandIn.await { "Barley tea" in ViewerStandIn.texts(page) }
        // Once the page is marked selected, the product change must reach the page; the wait
        // allows up to 60 seconds.
        ShoppingLive.productOnPageSelected(url)
        putProduct("Corn tea")

        ViewerStandIn.await(60_000) { "Corn tea" in ViewerStandIn.texts(page) }
        // The host page's end releases the product module.
        host.pause().stop().destroy()
    }

    @Test
    fun aSavedReplayShowsItsTitleOverThePlayer() {
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(3145).replace("/lives/", "/replays/"))!!
        // videoSaved is true for this ended replay, and its title must show over the player within
        // 60 seconds.
        ViewerStandIn.put("v1/broadcast/3145", """{"id":3145,"status":"END","videoSaved":true,"title":"Saved tea replay"}""")
        val activity = ViewerStandIn.open(intent).get()
        ViewerStandIn.await(60_000) { "Saved tea replay" in ViewerStandIn.texts(activity.window.decorView) }
    }

    @Test
    fun theLivesChatListStopsLayingOutWhileTheHostPausesTheViews_andLaysOutAgainWhenItResumesThem() {
        val activity = ViewerStandIn.openLive(1251, """{"id":1251,"status":"ONAIR","title":"Paused tea"}""").get()
        ViewerStandIn.await { "Paused tea" in ViewerStandIn.texts(activity.window.decorView) }
        // The first ShoppingLiveViewerFragment is taken from the fragments that
        // ViewerStandIn.fragments returns for the manager's list.
        val viewer = ViewerStandIn.fragments(activity.supportFragmentManager.fragments).filterIsInstance<ShoppingLiveViewerFragment>().first()
        val chat = ViewerStandIn.view(activity, R.id.rcv_chat) as RecyclerView
        // While the views are paused, the chat RecyclerView's layout must stay suppressed, and
        // resuming the views must release it.
        viewer.onPauseViews()
        assertTrue(chat.isLayoutSuppressed)
        viewer.onResumeViews()
        assertFalse(chat.isLayoutSuppressed)
    }
}
