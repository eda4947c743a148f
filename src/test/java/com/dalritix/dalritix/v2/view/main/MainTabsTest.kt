package com.dalritix.dalritix.v2.view.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.Start
import com.dalritix.dalritix.lockscreen.OffDialog
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.view.main.coupon.CouponActivity
import com.dalritix.preference.SSP
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen's positions that open a screen instead of a page (the CashTalk tab, the coupon link's 5), its tooltip, the home's cards, and the settings tab's lock-screen switch. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @Before
    fun signedIn() {
        // The manifest's providers, as the system creates them once per process (WorkManager among them), unless an earlier test did.
        if (!androidx.work.WorkManager.isInitialized()) Start.installProviders(ApplicationProvider.getApplicationContext())
        ScreenTestSupport.signIn("main-tabs")
    }

    @Test
    fun theCashTalkTabOpensTheMessenger() {
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.llBottomNavigation).children
            .first { it.findViewById<TextView>(R.id.tvTabLabel).text == main.getString(R.string.main_cashtalk) }.performClick()
        // Once the advantage tooltip has been seen, the tab first asks the backend for the lucky-cash history (the screen
        // also starts its own permission screen).
        ScreenTestSupport.runUntil { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component!!.className == MessengerFlutterActivity::class.java.name } }
    }

    @Test
    fun aNewMembersHomeShowsTheAdvantageTooltip() {
        SSP.edit().put("PREF_VISIBLE_HOME_TAB", true).apply()
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        ScreenTestSupport.runUntil { main.findViewById<View>(R.id.ivAdvantageTooltipWithHome).takeIf { it.isShown } }
    }

    @Test
    fun scrollingTheHomeLoadsTheCashDealCardWhoseFreeDeliveryTagShowsOnlyOnFreeDeliveryProducts() {
        SSP.edit().put("PREF_VISIBLE_HOME_TAB", true).apply()
        fun product(no: Int, name: String, delivery: String) =
            """{"productNo": $no, "productName": "$name", "imageUrls": [], "salePrice": 10000, "deliveryConditionType": "$delivery"}"""
        ScreenTestSupport.send("PUT", "/v3/commerce/products/search",
            """{"items": [${product(1, "Rice", "FREE")}, ${product(2, "Tea", "CONDITIONAL")}, ${product(3, "Salt", "free")}, ${product(4, "Oil", "FREE")}]}""")
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        val home = main.findViewById<RecyclerView>(R.id.rvMainHome)
        // The cards past the broadcast and quiz cards load once the user scrolls down to them; the first page holds three products.
        val page = ScreenTestSupport.runUntil(60) {
            home.scrollBy(0, 100)
            main.findViewById<ViewGroup>(R.id.vpCashDealPopular)?.findViewById<ViewGroup>(R.id.rvHomeCashDealPage)?.takeIf { it.childCount == 3 }
        }
        assertEquals(listOf("Rice" to true, "Tea" to false, "Salt" to false), page.children.map {
            it.findViewById<TextView>(R.id.tvItemTitle).text.toString() to it.findViewById<View>(R.id.tvFreeDelivery).isShown
        }.toList())
    }

    @Test
    fun theCouponLinkOpensTheCouponList() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://coupon")
        val main = Robolectric.buildActivity(MainActivity2::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CouponActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLockScreenSwitchTurnsOffOnTheFirstTapAfterTheAppBarTurnedTheLockScreenBackOn() {
        SSP.edit().put("SETTINGS_SHOW_ON_LOCKSCREEN", false).put("LOCKSCREEN_OFF_DATETIME", DateTime().plusHours(1).millis).apply()
        val screen = Robolectric.buildActivity(MainActivity2::class.java).setup()
        val main = screen.get()
        main.findViewById<ViewGroup>(R.id.llBottomNavigation).children
            .first { it.findViewById<TextView>(R.id.tvTabLabel).text == main.getString(R.string.main_setting) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The app bar's lock-screen button ends the off time and opens the lock screen; the user comes back.
        main.findViewById<ViewGroup>(R.id.llRightMenu).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.pause().resume()
        val switch = main.findViewById<CompoundButton>(R.id.sw_use_lock_screen)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(switch.isChecked)
        assertTrue(ShadowDialog.getLatestDialog() is OffDialog)
    }
}
