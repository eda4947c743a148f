package com.dalritix.dalritix.util

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each inner:// route (and inner applink) that a banner, push or page hands to LinkUtil opens its screen. */
@RunWith(RobolectricTestRunner::class)
class LinkUtilRoutesTest {
    private val routes = mapOf(
        "raffle" to "view.raffle.EventActivity",
        "shop" to "v2.view.main.MainActivity2",
        "shop?goodsid=" to "view.main.shop.detail.ShopItemDetailActivity",
        "shop?category=" to "view.main.shop.category.CategoryActivity",
        "coupon" to "v2.view.main.MainActivity2",
        "inbody" to "cashwear.inbody.view.inbodyMain.CashInbodyActivity",
        "fanplus" to "view.fanplus.main.FanPlusVoteActivity",
        "game" to "view.webview.gamemain.GameMainWebViewActivity",
        "game-n" to "view.webview.gamemain.GameMainWebViewActivity",
        "game-n-detail" to "v2.view.fivemingame.FiveMinGameActivity",
        "fivemin-game" to "v2.view.fivemingame.FiveMinGameActivity",
        "roulette" to "v2.view.fivemingame.FiveMinGameActivity",
        "hospital-event" to "view.cashdoc.CashdocMainActivity",
        "background" to "lockscreen.BackTempActivity",
        "offerwall_tap1" to "view.cashdoc.CashdocMainActivity",
        "home" to "v2.view.main.MainActivity2",
        "invite" to "v2.view.messenger.main.blank.MessengerBlankWebActivity",
        "friend" to "v2.view.messenger.main.MessengerFlutterActivity",
        "friend_sns" to "v2.view.messenger.main.MessengerFlutterActivity",
        "friend_invite" to "v2.view.messenger.main.blank.MessengerBlankWebActivity",
        "recordshot" to "view.timestamp.main.TimeStampActivity",
        "mentalcare" to "v2.view.mindkey.main.MindKeyMainActivity",
        "mentalcare/lockscreen" to "v2.view.mindkey.main.MindKeyMainActivity",
        "home_lockscreen_on" to "lockscreen.LockScreenActivity",
        "experience-event" to "view.cpq.main.CpqAndCashDealActivity",
        "cashdoc" to "view.cashdoc.CashdocMainActivity",
        "geniet" to "v2.view.geniet.main.GenietActivity",
        "shop_mall" to "view.cpq.main.CpqAndCashDealActivity",
        "cashdeal" to "view.cpq.main.CpqAndCashDealActivity",
        "cashReview" to "view.cpq.main.CpqAndCashDealActivity",
        "cashdeal_detail" to "view.cpq.main.CpqAndCashDealActivity",
        "teamwalk" to "view.teamwalk.main.TeamWalkMainActivity",
        "teamwalk-challenge" to "view.teamwalk.main.TeamWalkMainActivity",
        "cashwatch" to "cashwear.cashband.BandHowToUseActivity",
        "cashwatch2" to "cashwear.cashband.BandHowToUseActivity",
        "running_crew" to "v2.view.healthCare.main.HealthCareActivity",
        "honeytip" to "v2.view.honeytip.HoneyTipActivity",
        "fairy" to "v2.view.fairy.main.FairyMainActivity",
        "community" to "v2.view.community.main.CommunityMainActivity",
        "luckyRoulette" to "view.roulette.RouletteActivity",
        "townwalk" to "v2.view.townwalk.main.TownWalkMainActivity",
        "unpa" to "v2.view.unpa.UnpaMainWebViewActivity",
        "unpaReview" to "v2.view.unpa.UnpaMainWebViewActivity",
        "domino" to "v2.view.domino.DominoMainActivity",
        "gwaminboss" to "v2.view.gwaminboss.GwaminbossWebViewActivity",
        "advantage" to "v2.view.main.MainActivity2",
        "quiz?id=5" to "view.cpq.main.CpqAndCashDealActivity",
        "stat" to "view.chart.ChartActivity",
        "broadcast?url=https%3A%2F%2Flive" to "view.cpq.main.CpqAndCashDealActivity",
        "messenger" to "v2.view.messenger.main.MessengerFlutterActivity",
        "benefit" to "view.raffle.EventActivity",
        "communityPost" to "v2.view.community.main.CommunityMainActivity",
        "everymain" to "v2.view.everymain.EveryMainActivity",
        "health_care_record" to "v2.view.healthCare.main.HealthCareActivity",
        "health_care_cashhomt_main" to "v2.view.healthCare.main.HealthCareActivity",
        "health_care" to "v2.view.healthCare.main.HealthCareActivity",
        "health_care_stats" to "v2.view.healthCare.main.HealthCareActivity",
        "fanmaum" to "v2.view.fanmaum.main.FanmaumMainActivity",
        "offerwall?detailPath=mission" to "view.cashdoc.CashdocMainActivity",
        "cashdochospitalevent" to "view.cashdoc.CashdocMainActivity",
        "cashdochealth" to "view.cashdoc.CashdocMainActivity",
        "teamwalk-challenge?channel=1&challenge=2" to "view.teamwalk.detail.TeamWalkDetailActivity",
        "?applink=attendance" to "lockscreen.LockScreenActivity",
        "?applink=moveQuiz" to "view.cpq.main.CpqAndCashDealActivity",
        "?applink=cashdeal-shortpping" to "view.cpq.main.CpqAndCashDealActivity",
        "?applink=mission-brazepush" to "view.raffle.EventActivity",
        "?applink=recommendEvent" to "v2.view.messenger.main.blank.MessengerBlankWebActivity",
    )

    /**
     * Each route is opened in turn from the same host activity and the result is collected per
     * route.
     */
    @Test
    fun eachInnerRouteOpensItsScreen() {
        // Set before any route is opened, because the expected table assumes the
        // REMOTE_XARVIS_OFFERWALL flag is on.
        SSP.edit().put("REMOTE_XARVIS_OFFERWALL", true).apply()
        // One host activity serves every route. nextStartedActivity removes the intent it returns,
        // so each lookup sees only what its own route started.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // associateWith keeps the same keys as routes, so the final assertEquals lines up each
        // route with its expected class.
        val opened = routes.keys.associateWith { route ->
            LinkUtil(activity).startActivityForUrl("inner://$route")
            // Idling runs work posted to the main looper, so a route that starts its screen from a
            // posted task is caught too.
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.component?.className?.removePrefix("com.dalritix.dalritix.")
        }
        // Comparing whole maps prints every mismatched route in one failure message rather than
        // stopping at the first.
        assertEquals(routes, opened)
    }

    @Test
    fun aShopLinkOpensTheGoodsOrTheCategoryItNames() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The goodsid value 7101 should be handed on as the string extra EXTRA_SHOP_ITEM_ID.
        LinkUtil(activity).startActivityForUrl("inner://shop?goodsid=7101")
        val goods = shadowOf(activity).nextStartedActivity
        assertEquals("com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity" to "7101", goods.component!!.className to goods.getStringExtra("EXTRA_SHOP_ITEM_ID"))
        // A category query passes its value, Cafe, on as EXTRA_CATEGORY_TITLE.
        LinkUtil(activity).startActivityForUrl("inner://shop?category=Cafe")
        val category = shadowOf(activity).nextStartedActivity
        assertEquals("com.dalritix.dalritix.view.main.shop.category.CategoryActivity" to "Cafe", category.component!!.className to category.getStringExtra("EXTRA_CATEGORY_TITLE"))
    }

    @Test
    fun unknownLinksGoToTheNotMatchedCallbackAndSettingLinksOpenNothing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val unmatched = mutableListOf<String>()
        // Covers an unknown host, an unknown scheme and an unknown applink, and each must reach
        // the callback once, in this order.
        for (url in listOf("inner://nowhere", "cwapp://nowhere", "inner://?applink=nowhere")) {
            // A fresh LinkUtil per URL, with an empty second argument. The callback adds the
            // loop's current url, so the list shows which links went unmatched.
            LinkUtil(activity, "", LinkUtil.OnLinkNotMatched { unmatched += url }).startActivityForUrl(url)
        }
        assertEquals(listOf("inner://nowhere", "cwapp://nowhere", "inner://?applink=nowhere"), unmatched)

        // The flag starts as false, so the check below shows that eventpush_on turned it on.
        SSP.edit().put("SETTINGS_EVENT_NOTIFICATION", false).apply()
        LinkUtil(activity).startActivityForUrl("inner://eventpush_on")
        assertEquals(true, SSP.getBoolean("SETTINGS_EVENT_NOTIFICATION", false))
        // This route only changes the setting and starts no screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
