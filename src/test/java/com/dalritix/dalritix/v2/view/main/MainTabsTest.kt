package com.dalritix.dalritix.v2.view.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.Start
import com.dalritix.dalritix.activity.backgroundselect.HomeBackgroundSelectActivity
import com.dalritix.dalritix.lockscreen.OffDialog
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.fanmaum.main.FanmaumMainActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The main screen's positions that open a screen instead of a page (the CashTalk tab, the coupon link's 5), its tooltip, the home's cards and their rows, and the settings tab's lock-screen switch. */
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
    fun theHomesShopBroadcastStockAndCommunityCardsLayOutARowForEachItem() {
        SSP.edit().put("PREF_VISIBLE_HOME_TAB", true).apply()
        // The goods' picture, as the shop's image host serves it.
        val picture = ScreenTestSupport.backend() + "/uploads/home/goods.jpg"
        (URL(picture).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"; doOutput = true
            outputStream.use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            check(responseCode == 200)
        }
        for (n in 1..3) ScreenTestSupport.send("POST", "/v3/shop/best-goods", """{"goodsId": "$n", "title": "Goods $n", "price": ${n}000, "imageUrl": "$picture"}""")
        ScreenTestSupport.send("PUT", "/v1/broadcast/live-2", """{"liveList": [{"id": "b1", "title": "On air", "broadcastTime": "20:00", "type": "broadcast", "status": "2"}]}""")
        ScreenTestSupport.send("PUT", "/v3/stocks/interests/profile",
            """{"stockList": [{"stockId": "s1", "name": "Alpha"}, {"stockId": "s2", "name": "Beta"}], "pointReceivableCount": 0, "registerStockPoint": 10}""")
        ScreenTestSupport.send("PUT", "/community/best-posts/RECENT",
            """{"results": [{"id": "1", "title": "First", "commentCount": 1, "boardSlug": "free"}, {"id": "2", "title": "Second", "commentCount": 0, "boardSlug": "free"}]}""")
        try {
            val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
            val home = main.findViewById<RecyclerView>(R.id.rvMainHome)
            // Scrolled down to each card, its list lays out a row for each item (the stocks' with the row that adds one) and shows them.
            val rows = mapOf(R.id.rvGoods to 3, R.id.rvLive to 1, R.id.rvDominoStock to 3, R.id.rvCommunity to 2)
            val laidOut = HashSet<Int>()
            ScreenTestSupport.runUntil(60) {
                rows.filter { (id, n) -> main.findViewById<RecyclerView>(id)?.takeIf { it.adapter?.itemCount == n && it.height > 0 }?.childCount == n }.keys.let(laidOut::addAll)
                // Down the page, and from its end back to its top for the cards whose answers came in after it passed them.
                val offset = home.computeVerticalScrollOffset()
                home.scrollBy(0, 100)
                if (home.computeVerticalScrollOffset() == offset) home.scrollToPosition(0)
                laidOut.takeIf { it.size == rows.size }
            }
        } finally {
            for (path in listOf("/v3/shop/best-goods", "/v1/broadcast/live-2", "/v3/stocks/interests/profile", "/community/best-posts/RECENT")) {
                ScreenTestSupport.send("DELETE", path, "{}")
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun eachHomeMenuEntryOpensByItsIconOrItsTitle() {
        SSP.edit().put("PREF_VISIBLE_HOME_TAB", true).apply()
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        // The menu stands under the day's steps: the user scrolls it up to the screen's upper half.
        val home = main.findViewById<RecyclerView>(R.id.rvMainHome)
        val menu = ScreenTestSupport.runUntil(60) {
            main.findViewById<RecyclerView>(R.id.rvHomeMenu)?.takeIf { it.childCount > 1 && IntArray(2).also(it::getLocationInWindow)[1] < home.height / 2 }
                ?: null.also { home.scrollBy(0, 100) }
        }
        assertEquals(main.getString(R.string.home_menu_fanmaum_title), menu.getChildAt(0).findViewById<TextView>(R.id.tvHomeMenuTitle).text.toString())
        // The home's cards answer on their own threads and may bind the menu's row anew meanwhile: each tap looks its entry up afresh.
        fun opens(screen: Class<*>, position: Int, part: Int) = ScreenTestSupport.runUntil(60) {
            main.findViewById<RecyclerView>(R.id.rvHomeMenu)?.getChildAt(position)?.findViewById<View>(part)?.takeIf { it.isAttachedToWindow }?.let(ScreenTestSupport::tap)
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
        }
        opens(FanmaumMainActivity::class.java, 0, R.id.ivHomeMenuIcon)
        opens(HealthCareActivity::class.java, 1, R.id.tvHomeMenuTitle)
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

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHomesStepCardWithItsWallpaperStandsWholeInTheHome_andItsControlsOpenTheirScreens() {
        ScreenTestSupport.putPicture("home/wallpaper.jpg", 720)
        SSP.edit().put("PREF_VISIBLE_HOME_TAB", true).put("HOME_SCREEN_BACKGROUND_PATH", "uploads/home/wallpaper.jpg").apply()
        try {
            val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
            val home = main.findViewById<RecyclerView>(R.id.rvMainHome)
            // The served photo, as the card loads it: cropped to half the screen's width (360 px here).
            val wallpaper = ScreenTestSupport.runUntil(60) { main.findViewById<ImageView>(R.id.ivStepBackground)?.takeIf { (it.drawable as? BitmapDrawable)?.bitmap?.width == 180 } }
            ScreenTestSupport.settle()
            val card = generateSequence<View>(wallpaper) { it.parent as? View }.first { it.parent === home }
            val list = Rect().also { home.getGlobalVisibleRect(it) }
            val shown = Rect().also { card.getGlobalVisibleRect(it) }
            assertTrue("$shown (card ${card.height} px) in $list", list.contains(shown) && shown.height() == card.height)
            fun opens(screen: Class<*>) = ScreenTestSupport.runUntil(60) { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == screen.name } }
            // The gallery button changes the card's wallpaper; the profile at the card's foot opens the CashTalk messenger.
            ScreenTestSupport.tap(card.findViewById(R.id.ivGallery))
            opens(HomeBackgroundSelectActivity::class.java)
            ScreenTestSupport.tap(card.findViewById(R.id.ivUserProfile))
            opens(MessengerFlutterActivity::class.java)
        } finally {
            ScreenTestSupport.closeScreens()
        }
    }
}
