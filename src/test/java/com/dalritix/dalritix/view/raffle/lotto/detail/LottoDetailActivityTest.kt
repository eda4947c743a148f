package com.dalritix.dalritix.view.raffle.lotto.detail

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.view.raffle.EventActivity
import com.dalritix.dalritix.view.roulette.RouletteActivityTest.Companion.signIn
import com.dalritix.dalritix.view.roulette.RouletteActivityTest.Companion.until
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalAccounts
import com.dalritix.util.network.LocalBackend
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.coupon.CouponRepo
import com.dalritix.util.network.model.Coupon
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.dalritix.dalritix.dialog.PurchaseShortDialog
import android.webkit.WebView
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.dialog.LottoDialog
import com.dalritix.dalritix.game.OnlyImageViewActivity
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivityTest.Companion.texts
import com.dalritix.dalritix.view.raffle.lotto.webview.shinhan.ShinhanEventBridge
import com.dalritix.dalritix.view.raffle.lotto.webview.shinhan.ShinhanEventWebActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A raffle from the event hub's list is entered with points: the price is taken off and the won prize comes as a coupon. */
@RunWith(RobolectricTestRunner::class)
class LottoDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    /** A member with the given points opens the prize's detail from the event hub's list. */
    private fun openPrize(player: String, points: Int, title: String = "Movie ticket",
                          prize: String = """{"id":"P7","type":"coupon","title":"Movie ticket","body":"Cinema","point":300,"imageUrl":"prize/movie.png","chance":1}"""): Pair<String, LottoDetailActivity> {
        // The screens read the points from the default preferences, which SSP wraps: SSP keeps the first
        // application's, so it is pointed at this test's application, as in a process with one application.
        SSP::class.java.getDeclaredField("pref").apply { isAccessible = true }.set(null, null)
        SSP.init(ApplicationProvider.getApplicationContext())
        OkHttpClient().newCall(Request.Builder().url(System.getProperty(LocalBackend.PROPERTY) + "/v1/raffle/prizes")
            .post(prize.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val token = signIn(player)
        LocalAccounts.addPoints(token, points)
        UserStorage.updatePoint(points)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://raffle")
        val event = Robolectric.buildActivity(EventActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val prizes = event.findViewById<RecyclerView>(R.id.rvItemList)!!
        val row = { (0 until prizes.childCount).map { prizes.getChildAt(it) }.firstOrNull { title in texts(it) } }
        // The rows come by their prices, more than the screen shows: the list is scrolled along until the prize's row shows.
        var next = 0
        until { row() != null || false.also { prizes.adapter?.itemCount?.takeIf { it > 0 }?.let { prizes.scrollToPosition(next++ % it); ScreenTestSupport.settle() } } }
        row()!!.findViewById<View>(R.id.ll_parent_layout)!!.performClick()
        val detail = Robolectric.buildActivity(LottoDetailActivity::class.java, shadowOf(event).nextStartedActivity).setup().get()
        // A while after the screen opened (the button drops taps within 600 ms of the last one).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return token to detail
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aRaffleEnteredWithPointsIsWon() {
        // The prize's own picture, a photo of 640 px, as the raffle's admin leaves it on the image host.
        val photo = ScreenTestSupport.putPicture("raffle/concert.jpg", 640)
        val (token, detail) = openPrize("raffle-player", 1000, "Concert ticket",
            """{"id":"P9","type":"coupon","title":"Concert ticket","body":"Hall","point":300,"imageUrl":"prize/concert.png","detailImageUrl":"$photo","chance":1}""")
        val picture = detail.findViewById<ImageView>(R.id.sivImage)
        ScreenTestSupport.runUntil { picture.drawable }
        ScreenTestSupport.settle()
        // With the photo shown, the button stays whole on the screen, where a finger enters the raffle.
        val button = detail.findViewById<View>(R.id.btnPoint)
        val seen = android.graphics.Rect()
        assertTrue(picture.height > 0 && button.getGlobalVisibleRect(seen) && seen.height() == button.height && seen.bottom <= button.rootView.height)
        ScreenTestSupport.tap(button)
        until { UserStorage.getPointInt() == 700 }
        var coupons: Coupon? = null
        CouponRepo.getInstance().getCouponListPage(token, 20, null, object : CallbackListener<Coupon>() {
            override fun onSuccess(data: Coupon) { coupons = data }
        })
        until { coupons != null }
        assertEquals("Concert ticket", coupons!!.result.single().title)
    }

    @Test
    fun theStockRaffleIsAnsweredByThePartnerPage() {
        ScreenTestSupport.send("PUT", "/v1/raffle/event/prize/avaliable/S1", """{"status":"available"}""")
        val (_, detail) = openPrize("raffle-stock", 0, "Stock raffle",
            """{"id":"S1","type":"shinhan","title":"Stock raffle","body":"Partner","point":0,"imageUrl":"prize/stock.png"}""")
        detail.findViewById<View>(R.id.btnPoint)!!.performClick()
        // The server says the member may take part: the partner's page opens for the prize.
        val opened = ScreenTestSupport.runUntil {
            shadowOf(detail).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == ShinhanEventWebActivity::class.java.name }
        }
        assertEquals("S1", opened.getStringExtra(ShinhanEventWebActivity.EXTRA_ITEM_ID))
        val web = Robolectric.buildActivity(ShinhanEventWebActivity::class.java, opened).setup().get()
        val bridge = shadowOf(web.findViewById<WebView>(R.id.wvShinhanEvent)).getJavascriptInterface("__DALRITIX_APP__") as ShinhanEventBridge
        bridge.webViewSendWinningResponse("""{"status":"available","stock":"Samsung","price":70000}""")
        assertTrue(web.isFinishing)
        // The page's answer comes back as its result: the scratch card for the won share.
        shadowOf(detail).receiveResult(opened, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        val lotto = ShadowDialog.getLatestDialog() as LottoDialog
        shadowOf(Looper.getMainLooper()).idle()
        // The cover lies on the card until the first stroke scratches it.
        val cover = lotto.findViewById<View>(R.id.iv_scratch_cover)
        assertTrue(cover.isShown)
        val card = lotto.findViewById<View>(R.id.siv_scratch)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, card.width / 2f, card.height / 2f, 0))
        }
        assertEquals(View.GONE, cover.visibility)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aWonEventPrizeShowsItsPicture() {
        // The event's picture, a photo of 640 px, as the raffle's admin leaves it on the image host.
        val picture = ScreenTestSupport.putPicture("raffle/event.jpg", 640)
        val (_, detail) = openPrize("raffle-event", 500, "Lotto event",
            """{"id":"E1","type":"EVENT_IMAGE_URL","title":"Lotto event","body":"Event","point":100,"imageUrl":"$picture","detailUrl":"https://event.example/page?id=1","chance":1}""")
        detail.findViewById<View>(R.id.btnPoint)!!.performClick()
        val lotto = ShadowDialog.getLatestDialog() as LottoDialog
        val card = lotto.findViewById<View>(R.id.siv_scratch)
        // The draw's answer lets the card be scratched: a first stroke, then the rest of the card, which reveals itself
        // past 70%, show the won event's button.
        until { card.isEnabled }
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        (card as com.cooltechworks.views.ScratchImageView).reveal()
        val button = lotto.findViewById<TextView>(R.id.tv_coupon)
        assertEquals(detail.getString(R.string.lotto_event_go), button.text.toString())
        // The won event's button has a finger's height, its word centred; a finger's tap opens the event.
        ScreenTestSupport.settle()
        assertTrue(button.height >= 48 * button.resources.displayMetrics.density && button.gravity == android.view.Gravity.CENTER)
        ScreenTestSupport.tap(button)

        val shown = shadowOf(detail).nextStartedActivity
        assertEquals(OnlyImageViewActivity::class.java.name, shown.component!!.className)
        assertTrue(shown.getStringExtra("KEY_REDIRECT_URL")!!.startsWith("https://event.example/page?id=1&r_value1="))
        val screen = Robolectric.buildActivity(OnlyImageViewActivity::class.java, shown).setup().get()
        ScreenTestSupport.runUntil { screen.findViewById<ImageView>(R.id.iv_full_content).drawable }
    }

    @Test
    fun aDirectOpenIsNotDrawnAgainWhenTheScreenIsRebuilt() {
        val (_, detail) = openPrize("raffle-direct", 1000)
        // The prize opened straight from a link: the draw starts at once.
        val screen = Robolectric.buildActivity(LottoDetailActivity::class.java, android.content.Intent(detail.intent).putExtra("is_direct_open", true)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // a turn of the phone rebuilds the screen: the draw is not started a second time
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is LottoDialog })
    }

    @Test
    fun tooFewPointsOpenNoDraw() {
        val (_, detail) = openPrize("raffle-short", 100)
        detail.findViewById<View>(R.id.btnPoint)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PurchaseShortDialog)
        assertEquals(100, UserStorage.getPointInt())
    }
}
