package com.dalritix.dalritix.view.main

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.MainTabAdapter
import com.dalritix.dalritix.v2.view.main.home.HomeFragment2
import com.dalritix.dalritix.v2.view.main.shop.ShopFragment
import com.dalritix.dalritix.view.main.coupon.CouponFragment
import com.dalritix.dalritix.view.main.setting.SettingFragment
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.dialog.PurchaseDoneDialog
import com.dalritix.dalritix.util.view.FixViewPager
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity
import com.dalritix.dalritix.view.main.coupon.detail.CouponDetailActivity
import com.dalritix.dalritix.view.raffle.EventActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalAccounts
import com.dalritix.util.network.LocalBackend
import com.dalritix.util.network.model.ShopItemInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The purchase-done dialog's "쿠폰 이동" opens the old main screen on the page it names, which hands on to the new one;
 *  a member's coupon tab lists the coupons bought, each opening its page; the bottom bar opens the page that it shows, under its title;
 *  the coupon tab's ticker tells the raffle winners that the backend keeps; the settings tab's referral row holds its label. */
@RunWith(RobolectricTestRunner::class)
class OldMainActivityTest {
    /** The screen reads its home banners' ad types from the settings file that the backend keeps: a file that an earlier test left without them goes. */
    @Before
    fun noSettingsFile() = ScreenTestSupport.send("DELETE", "/${LocalBackend.SETTINGS}/settings.json", "{}")

    @Test
    fun theCouponLinkOpensTheOldMainScreenOnThePageItNames() {
        // A member who bought a coupon in the shop.
        ScreenTestSupport.send("POST", "/v1/shop/detail", """{"goodsId":"OLD1","title":"Iced tea","affiliate":"Tea house","imageUrl":"${ScreenTestSupport.putPicture("shop/tea.jpg", 40)}","price":100,"validity":"7"}""")
        val member = ScreenTestSupport.signIn("old-main-member")
        LocalAccounts.passAuthenticated(member.token)
        LocalAccounts.addPoints(member.token, 100)
        ScreenTestSupport.send("POST", "/v1/shop", """{"access_token":"${member.token}","goodsId":"OLD1"}""")
        // The splash screen shows the home tab once the backend's version answers: the coupons are the third tab.
        SSP.edit().put("PREF_VISIBLE_HOME_TAB", true).apply()
        // The manifest's start-up provider (which Robolectric doesn't run) starts WorkManager, which the shop page's watch sync uses.
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PurchaseDoneDialog(host, ShopItemInfo.Result())
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_coupon_go).performClick()

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ScreenTestSupport.settle()
        assertEquals(2, main.findViewById<FixViewPager>(R.id.vp_main).currentItem)
        assertEquals(main.getString(R.string.main_coupon), main.findViewById<TextView>(R.id.tv_main_title).text.toString())
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), MainActivity2::class.java.name in started)
        // The coupon tab lists the member's coupon; its row opens the coupon's page.
        val coupons = main.findViewById<RecyclerView>(R.id.rv_my_coupon_list)
        val row = ScreenTestSupport.runUntil(60) { (0 until coupons.childCount).map { coupons.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_item_title).text == "Iced tea" } }
        row.findViewById<View>(R.id.rv_root).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CouponDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(CouponDetailActivity::class.java, opened).setup()
        assertEquals("Iced tea", detail.get().findViewById<TextView>(R.id.tvItemName).text.toString())
        detail.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theBottomBarOpensThePageItShowsWithItsTitle() {
        ScreenTestSupport.signIn("old-main-tabs")
        SSP.edit().put("PREF_VISIBLE_HOME_TAB", true).apply()
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        val pager = main.findViewById<FixViewPager>(R.id.vp_main)
        val pages = listOf(Triple(R.id.v_click_shop, ShopFragment::class.java, R.string.main_store),
            Triple(R.id.v_click_coupon, CouponFragment::class.java, R.string.main_coupon),
            Triple(R.id.v_click_setting, SettingFragment::class.java, R.string.main_setting),
            Triple(R.id.v_click_home, HomeFragment2::class.java, R.string.main_home))
        for ((bar, page, title) in pages) {
            ScreenTestSupport.tap(main.findViewById(bar))
            assertTrue(page.isInstance((pager.adapter as MainTabAdapter).getItem(pager.currentItem)))
            assertEquals(main.getString(title), main.findViewById<TextView>(R.id.tv_main_title).text.toString())
        }
        screen.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theSettingsTabsReferralRowHoldsItsLabel_andOpensTheReferralCodePage() {
        // The friend invite runs on: a member signed in by kakao sees the referral row in the settings tab, its reward in its label.
        ScreenTestSupport.signIn("old-main-referrer", "kakao" to "k-referrer")
        ScreenTestSupport.send("PUT", "/v3/invite/date", """{"inviteEndDate":"2099-12-31T00:00:00Z"}""")
        SSP.edit().put("IS_LOGIN", true).put("PREF_VISIBLE_HOME_TAB", true).apply()
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        ScreenTestSupport.tap(main.findViewById(R.id.v_click_setting))
        val row = main.findViewById<View>(R.id.menuReferralCodeBtn)
        val label = ScreenTestSupport.runUntil(30) { ScreenTestSupport.settle(); main.findViewById<TextView>(R.id.tvReferralCodeBtn).takeIf { row.isShown && "1,000" in it.text } }
        // the pager settles on the settings page as the window's frames scroll it, and the page scrolls to the row
        val pager = main.findViewById<FixViewPager>(R.id.vp_main)
        ScreenTestSupport.runUntil(30) { pager.takeIf { it.scrollX == it.currentItem * it.width } ?: null.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); pager.computeScroll() } }
        row.requestRectangleOnScreen(android.graphics.Rect(0, 0, row.width, row.height), true)
        ScreenTestSupport.settle()
        val (rowArea, labelArea) = listOf(row, label).map { android.graphics.Rect().also { area -> it.getGlobalVisibleRect(area) } }
        assertTrue("$labelArea in $rowArea", !labelArea.isEmpty && rowArea.contains(labelArea))
        while (shadowOf(main).nextStartedActivity != null) Unit
        ScreenTestSupport.tap(row)
        assertEquals(MessengerBlankWebActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        screen.pause().stop().destroy()
        ScreenTestSupport.send("DELETE", "/v3/invite/date", "{}")
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theCouponTabTellsTheKeptRaffleWinners() {
        // A member won a prize: the backend keeps the winner, whom every member's coupon tab tells of in turn.
        val member = ScreenTestSupport.signIn("old-main-winner")
        LocalAccounts.addPoints(member.token, 10)
        ScreenTestSupport.send("POST", "/v1/raffle/prizes", """{"id":"OW1","type":"coupon","title":"Winner cake","point":10,"chance":1}""")
        ScreenTestSupport.send("POST", "/v1/raffle/prize/OW1", """{"access_token":"${member.token}"}""")
        SSP.edit().put("PREF_VISIBLE_HOME_TAB", true).apply()
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        ScreenTestSupport.tap(main.findViewById(R.id.v_click_coupon))
        // The ticker's row shows one winner at a time: the clock runs on until this one's turn.
        val name = main.findViewById<TextView>(R.id.tvWinnerName)
        ScreenTestSupport.runUntil { name.takeIf { "Winner cake" in it.text } ?: null.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) } }
        val row = main.findViewById<View>(R.id.rlWinnerBg)
        assertTrue(name.isShown && name.height > 0 && row.height >= name.height)
        // the pager settles on the coupon page as the window's frames scroll it; its raffle button under the list is a
        // finger high, and a finger's tap on it opens the raffles
        val pager = main.findViewById<FixViewPager>(R.id.vp_main)
        val raffle = main.findViewById<TextView>(R.id.tv_go_raffle_btn)
        ScreenTestSupport.runUntil(30) { raffle.takeIf { it.getGlobalVisibleRect(android.graphics.Rect()) } ?: null.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); pager.computeScroll() } }
        assertTrue(raffle.height >= 48 * raffle.resources.displayMetrics.density)
        while (shadowOf(main).nextStartedActivity != null) Unit
        ScreenTestSupport.tap(raffle)
        assertEquals(EventActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        screen.pause().stop().destroy()
    }
}
