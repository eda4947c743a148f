package com.dalritix.dalritix.view.main

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.dialog.PurchaseDoneDialog
import com.dalritix.dalritix.util.view.FixViewPager
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.view.main.coupon.detail.CouponDetailActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalAccounts
import com.dalritix.util.network.model.ShopItemInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issues 89 and 98: the purchase-done dialog's "쿠폰 이동" opens the old main screen on the page it names, which hands on to the new one;
 *  a member's coupon tab lists the coupons bought. */
@RunWith(RobolectricTestRunner::class)
class OldMainActivityTest {

    @Test
    fun theCouponLinkOpensTheOldMainScreenOnThePageItNames() {
        // A member who bought a coupon in the shop.
        ScreenTestSupport.send("POST", "/v1/shop/detail", """{"goodsId":"OLD1","title":"Iced tea","affiliate":"Tea house","price":100,"validity":"7"}""")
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
        assertTrue(main.findViewById<TextView>(R.id.tv_main_title).text.isNotEmpty())
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), MainActivity2::class.java.name in started)
        // The coupon tab lists the member's coupon; its row opens it.
        val coupons = main.findViewById<RecyclerView>(R.id.rv_my_coupon_list)
        val row = ScreenTestSupport.runUntil(60) { (0 until coupons.childCount).map { coupons.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_item_title).text == "Iced tea" } }
        row.findViewById<View>(R.id.rv_root).performClick()
        assertEquals(CouponDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
