package com.dalritix.dalritix.view.raffle

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.freecash.activity.FreeCashAdActivity
import com.dalritix.dalritix.util.LinkUtil
import com.google.android.material.tabs.TabLayout
import com.dalritix.dalritix.v2.view.raffle.mission.EventMissionFragment
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import kr.evtano.xarvis.v2.XarvisFragment
import kr.evtano.xarvis.v2.common.data.Setting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The event hub's mission tab shows the offerwall for the signed-in member. */
@RunWith(RobolectricTestRunner::class)
class EventActivityTest {
    /** The free cash test's settings file names its deal host alone: later screens (the old main screen's home banners) read the file that the backend keeps, so it goes. */
    @After
    fun dropSettings() {
        ScreenTestSupport.send("DELETE", "/${LocalBackend.SETTINGS}/settings.json", "{}")
    }

    private fun openRaffle(): EventActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://raffle")
        val event = Robolectric.buildActivity(EventActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return event
    }

    @Test
    fun theGameTabInTheMissionTabsPlaceAsksForTheOfferwall() {
        SSP.init(ApplicationProvider.getApplicationContext())
        SSP.edit().put("REMOTE_XARVIS_OFFERWALL", false).put("IS_SMS_AUTH", true).apply()
        val event = openRaffle()
        val tabs = event.findViewById<TabLayout>(R.id.tlEvent)!!
        assertEquals(event.getString(R.string.event_game), tabs.getTabAt(EventActivity.FRAGMENT_MISSION)!!.text)
        tabs.getTabAt(EventActivity.FRAGMENT_MISSION)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // The offer wall's stand-in has no content: the request fails, the user is told and sent back to the raffle.
        assertEquals(EventActivity.FRAGMENT_LOTTO, tabs.selectedTabPosition)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(event.getString(R.string.event_game_offer_wall_error).substringBefore('%')))
    }

    @Test
    fun theMissionTabShowsTheOfferwall() {
        SSP.init(ApplicationProvider.getApplicationContext())
        // The remote setting that turns the offerwall on, and the member's code that it identifies the user by.
        SSP.edit().put("REMOTE_XARVIS_OFFERWALL", true).put("CODE", "DT100042").apply()

        val event = openRaffle()
        event.findViewById<TabLayout>(R.id.tlEvent)!!.getTabAt(EventActivity.FRAGMENT_MISSION)!!.select()
        shadowOf(Looper.getMainLooper()).idle()

        val mission = event.supportFragmentManager.fragments.single { it is EventMissionFragment && it.isMenuVisible }
        val offerwall = mission.childFragmentManager.fragments.single()
        assertTrue(offerwall is XarvisFragment)
        assertEquals(R.id.flXarvisLayout, offerwall.id)
        // The offerwall knows the member by the code and the app by its publisher id.
        val setting = offerwall.requireArguments().getSerializable(XarvisFragment.EXTRA_SETTING_KEY) as Setting
        assertEquals("DT100042", setting.mediaUserId)
        assertEquals(event.getString(R.string.xarvis_offerwall_publisher_uuid), setting.mediaUUID)
    }

    @Test
    fun theFreeCashScreenShowsTheHotDealAndItsMyPageButtonOpensTheMembersPage() {
        SSP.init(ApplicationProvider.getApplicationContext())
        val deals = ScreenTestSupport.backend() + "/deals/"
        ScreenTestSupport.send("PUT", "/${LocalBackend.SETTINGS}/settings.json",
            """{"yeogiya":[{"env":"qa","url":"$deals","isOpen":true},{"env":"production","url":"$deals","isOpen":true}]}""")
        // The banners' offer wall and the game page's coin link open it without extras.
        val freeCash = Robolectric.buildActivity(FreeCashAdActivity::class.java).setup().get()
        ScreenTestSupport.runUntil { freeCash.findViewById<TabLayout>(R.id.tl_tab).tabCount.takeIf { it == 2 } }
        freeCash.findViewById<View>(R.id.btn_mypage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun web(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { web(group.getChildAt(it)) } }
        assertTrue(shadowOf(web(freeCash.findViewById(R.id.fl_fragment))!!).lastLoadedUrl.startsWith(deals + "mypage"))
    }
}
