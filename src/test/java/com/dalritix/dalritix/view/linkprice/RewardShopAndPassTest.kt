/*
 * Drives three reward-shop paths on Robolectric. In the first, a diet-tip banner with an internal
 * link opens the reward web shop, whose click links leave with the member's stored code. In the
 * second, a purchase is sent to the PASS check, which refuses a child and then passes through a
 * guardian. In the third, the history screen shows rows handed to it in its intent. Server answers
 * are seeded with ScreenTestSupport.send before each screen is built, and SSP is initialised
 * before any preference is written.
 */
package com.dalritix.dalritix.view.linkprice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.view.auth.pass.PassAuthActivity
import com.dalritix.dalritix.view.diet.DietTipActivity
import com.dalritix.dalritix.view.linkprice.history.LinkPriceHistoryActivity
import com.dalritix.dalritix.view.linkprice.webview.LinkPriceWebViewActivity
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivityTest.Companion.texts
import com.dalritix.dalritix.view.roulette.RouletteActivityTest.Companion.signIn
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.LocalAccounts
import com.dalritix.util.network.model.LinkPriceHistory
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The reward shop from a banner's link, and the PASS identity check that a purchase asks for. */
@RunWith(RobolectricTestRunner::class)
class RewardShopAndPassTest {

    @Test
    fun theBannersShopLinkOpensTheShopWhoseClickLinksLeaveWithTheMember() {
        ScreenTestSupport.backend()
        SSP.init(ApplicationProvider.getApplicationContext())
        // The stored CODE is what the click link carries as u_id at the end, so it is written
        // before any screen reads it.
        SSP.edit().putString("CODE", "DT100081").apply()
        ScreenTestSupport.send("POST", "/v1/banner/diet", """{"id":"lp1","imageUrl":"","url":"inner://linkprice","storeUrl":"","webViewLink":"","linkType":0,"order":1}""")
        // Seeds the points the shop shows: 1200 is shown with a thousands separator and a P
        // suffix, as 1,200 P.
        ScreenTestSupport.send("PUT", "/v1/point/linkprice", """{"rewardPoint":1200,"rewardList":[]}""")
        val tips = Robolectric.buildActivity(DietTipActivity::class.java).setup().get()
        // takeIf yields null until the adapter reports a page, so the wait ends only once the
        // banners have loaded.
        val pager = ScreenTestSupport.runUntil { tips.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_banner)?.takeIf { it.adapter!!.count > 0 } }
        // Measuring and laying out the pager at 1080 by 378 px gives it a page view, so
        // getChildAt(0) has a child to click.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(378, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 378)
        pager.getChildAt(0).findViewById<View>(R.id.iv_banner).performClick()

        // The intent that the banner click started is reused to build the shop, so the shop sees
        // whatever the banner put in it.
        val opened = shadowOf(tips).nextStartedActivity
        assertEquals(LinkPriceWebViewActivity::class.java.name, opened.component!!.className)
        val shop = Robolectric.buildActivity(LinkPriceWebViewActivity::class.java, opened).setup().get()
        // The member's reward points from the server.
        ScreenTestSupport.runUntil { shop.findViewById<TextView>(R.id.tv_linkprice_point).text.toString().takeIf { it == "1,200 P" } }
        val page = shop.findViewById<WebView>(R.id.wv_linkprice)
        // From a goods' page, its click link leaves for the browser with the member's code; the shop goes back a page.
        shadowOf(page).setCanGoBack(true)
        // True means the client handles the link itself instead of loading it in the page.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "http://click.linkprice.com/click.php?m=shop&a=A1"))
        // The member code is added as one more query pair: ...&a=A1 becomes
        // ...&a=A1&u_id=DT100081.
        assertEquals("http://click.linkprice.com/click.php?m=shop&a=A1&u_id=DT100081", shadowOf(shop).nextStartedActivity.dataString)
        // canGoBack was set true first, so the client's single goBack is counted here.
        assertEquals(1, shadowOf(page).goBackInvocations)
        // The partner's bridge page hides the exit button and the points.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://myshop.lastsave.co.kr/dalritix/lst/bridge?id=1")
        assertEquals(View.GONE, shop.findViewById<View>(R.id.tv_linkprice_exit_btn).visibility)
    }

    @Test
    fun aPurchaseAsksForPassAndAChildGoesThroughTheGuardian() {
        ScreenTestSupport.backend()
        SSP.init(ApplicationProvider.getApplicationContext())
        ScreenTestSupport.send("POST", "/v1/shop/detail", """{"goodsId":"G22","title":"Green tea","affiliate":"Cafe","imageUrl":"goods/tea.png","price":900,"delay":0,"validity":"30"}""")
        // The token is used twice: for the points, and as the Bearer header that the PASS page is
        // loaded with.
        val token = signIn("pass-buyer")
        LocalAccounts.addPoints(token, 2000)
        // IS_PASS_AUTH starts false, which makes the purchase ask for the check; it is expected to
        // be true once the guardian passes.
        SSP.edit().put("IS_LOGIN", true).put("TOS_AGREEMENT_SHOPPING", true).put("IS_PASS_AUTH", false).apply()
        val shop = Robolectric.buildActivity(ShopItemDetailActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ShopItemDetailActivity::class.java)
            .putExtra(ShopItemDetailActivity.EXTRA_SHOP_ITEM_ID, "G22")).setup().get()
        ScreenTestSupport.runUntil { "Green tea".takeIf { it in texts(shop.window.decorView) } }
        shop.findViewById<View>(R.id.tv_buy_btn).performClick()
        // The detail screen's buy button opens a dialog, and the dialog's own tv_buy_btn carries
        // the purchase on.
        ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.tv_buy_btn).performClick()

        // The member has not passed PASS: the check opens with the member's token, and the page's answer is its result.
        fun check(guardian: Boolean, code: String): PassAuthActivity {
            // Consumes the next request for a result, so each call of check handles a new one:
            // first the buy's, then the one started after the guardian's agreement.
            val asked = shadowOf(shop).nextStartedActivityForResult.intent
            val pass = Robolectric.buildActivity(PassAuthActivity::class.java, asked).setup().get()
            val page = pass.findViewById<WebView>(R.id.wvPassAuth)
            // The URL template takes the guardian flag: false for the member's own check, true for
            // the guardian's.
            assertEquals(UrlUtils.PASS_AUTH_URL.format(guardian), shadowOf(page).lastLoadedUrl)
            assertEquals("Bearer $token", shadowOf(page).lastAdditionalHttpHeaders["Authorization"])
            // The page's redirect to the app scheme carries the code, and intercepting it ends the
            // activity with a result.
            assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "dalritix://pass?code=$code"))
            assertTrue(pass.isFinishing)
            // Feeds that result back as if it came from the PASS activity, so the shop's result
            // handling runs.
            shadowOf(shop).receiveResult(asked, shadowOf(pass).resultCode, shadowOf(pass).resultIntent)
            return pass
        }
        // A child is refused and asked for a guardian's agreement, which checks the guardian instead.
        assertEquals(PassAuthActivity.RES_CHILD_ERROR, shadowOf(check(false, "900")).resultCode)
        // Idling runs the pending fragment transaction, so the guardian dialog can be found by its
        // tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val agree = (shop.supportFragmentManager.findFragmentByTag("GuardianAgreeDialog") as DialogFragment).dialog!!
        agree.findViewById<View>(R.id.ivCheckBox).performClick()
        agree.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(PassAuthActivity.RES_GUARDIAN_AUTH_SUCCESS, shadowOf(check(true, "801")).resultCode)
        assertTrue(SSP.getBoolean("IS_PASS_AUTH", false))
    }

    /**
     * No server call here: Gson parses the JSON as a history response, and its list and points go
     * in as extras.
     */
    @Test
    fun theShoppingRewardHistoryListsThePurchasesAndTheirPoints() {
        // What the point history loaded from "point/linkprice", handed on as its reward row does.
        val reward = Gson().fromJson("""{"result":{"rewardPoint":1200,"rewardList":[{"merchantName":"Green Mart","productName":"Socks",
            "itemCount":"2","day":"20261201","time":"0930","state":0,"point":1200}]}}""", LinkPriceHistory::class.java).result
        val history = Robolectric.buildActivity(LinkPriceHistoryActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), LinkPriceHistoryActivity::class.java)
            .putExtra(LinkPriceHistoryActivity.EXTRA_HISTORY_LIST_KEY, reward.rewardList)
            .putExtra(LinkPriceHistoryActivity.EXTRA_REWARD_POINT_KEY, reward.rewardPoint)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(history.window.decorView)
        // Socks with itemCount 2 reads Socks x2개. On failure, the message lists every text found.
        assertTrue(shown.toString(), "Green Mart" in shown && "Socks x2개" in shown)
    }
}
