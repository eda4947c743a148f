/*
 * Checks the quiz and cash deal hub on a 360 by 640 dp screen. Each test gets the hub from hub(),
 * which starts the test backend, lets LinkUtil start the hub from a throwaway activity and builds
 * the hub from that intent. One test seeds two quiz banners, checks that the indicator dots lie
 * vertically inside the banner pager, and deletes the banners in finally. The other taps the
 * header's search bar and then its icon, and checks that each tap starts the cash deal detail
 * screen with a search URL and its own entry path.
 */
package com.dalritix.dalritix.view.cpq.main

import android.app.Activity
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.cashdeal.detail.CashDealDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The quiz and cash deal hub: its header's search bar and icon, each opening the cash deal search by a finger's tap, and the quiz tab's banner strip. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CpqAndCashDealActivityTest {
    /** inner://quiz as a banner or push opens the hub on its quiz tab. */
    private fun hub(): CpqAndCashDealActivity {
        ScreenTestSupport.backend()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://quiz")
        return Robolectric.buildActivity(CpqAndCashDealActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun theQuizBannersDotsLieOnItsPicture() {
        // n takes 1 and 2, giving two banners with distinct ids and orders.
        for (n in 1..2) ScreenTestSupport.send("POST", "/v1/banner/quiz", """{"id":"quiz-banner-$n","image":"","linkType":0,"order":$n}""")
        try {
            val hub = hub()
            // Retries until the pager is shown with a height, that is, until the banners have
            // arrived and been laid out.
            val pager = ScreenTestSupport.runUntil { hub.findViewById<View>(R.id.vpBanner)?.takeIf { it.isShown && it.height > 0 } }
            val dots = hub.findViewById<View>(R.id.ciBannerIndicator)
            ScreenTestSupport.settle()
            // Index 1 of the location array is the window y; with a pager at y 200 and height 180,
            // the dots must start at 200 or below and end by 380.
            val (pagerAt, dotsAt) = listOf(pager, dots).map { IntArray(2).also { at -> it.getLocationInWindow(at) }[1] }
            assertTrue("$pagerAt ${pager.height} $dotsAt ${dots.height}", dots.isShown && dotsAt >= pagerAt && dotsAt + dots.height <= pagerAt + pager.height)
        } finally {
            ScreenTestSupport.send("DELETE", "/v1/banner/quiz", "{}")
        }
    }

    @Test
    fun theHeadersSearchBarAndIconOpenTheCashDealSearch() {
        val hub = hub()
        val header = hub.findViewById<View>(R.id.clHeader)
        for ((id, entryPath) in listOf(R.id.tvSearch to 0, R.id.ivSearchIcon to 1)) {
            val control = hub.findViewById<View>(id)
            ScreenTestSupport.settle()
            // Both controls must be direct children of the header and at least 40 by 40 pixels.
            assertTrue(control.parent == header && control.width >= 40 && control.height >= 40)
            // count() forces the lazy sequence, draining every intent queued so far, so the read
            // after the tap sees only what the tap started.
            generateSequence { shadowOf(hub).nextStartedActivity }.count()
            ScreenTestSupport.tap(control)
            val search = ScreenTestSupport.runUntil { shadowOf(hub).nextStartedActivity }
            assertEquals(CashDealDetailActivity::class.java.name, search.component!!.className)
            assertTrue(search.getStringExtra("EXTRA_URL")!!.endsWith("?openweb=true"))
            // The bar must send 0 and the icon 1; the default of -1 makes a missing extra fail.
            assertEquals(entryPath, search.getIntExtra("EXTRA_ENTRY_PATH", -1))
        }
    }
}
