/*
 * Runs the offerwall fragment and the broadcast screen under Robolectric. The first two tests add
 * Xarvis.getXarvisFragment() to a bare FragmentActivity after setProperties. They then call the
 * page's __OFFERWALL__ JavaScript interface through reflection, passing JSON text. The remaining
 * tests build XarvisLiveBroadcastActivity from an intent carrying a BroadcastInfo. They check its
 * result code, its result intent and the visibility of its tagged navigation bar views.
 */
package kr.evtano.xarvis

import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import kr.evtano.xarvis.v2.Xarvis
import kr.evtano.xarvis.v2.XarvisLiveBroadcastActivity
import kr.evtano.xarvis.v2.common.OnEventListener
import kr.evtano.xarvis.v2.common.data.Event
import kr.evtano.xarvis.v2.common.data.Setting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The offerwall: page events reach the host app, and the broadcast screen reports the seconds watched. */
@RunWith(RobolectricTestRunner::class)
class XarvisTest {

    @Test
    fun anEventThatThePageTriggersReachesTheHostListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val events = mutableListOf<Event>()
        // Every test calls setProperties before the fragment is made.
        Xarvis.setProperties(Setting(mediaUUID = "media", mediaUserId = "user"))
        Xarvis.onEventListener = object : OnEventListener {
            override fun onTriggerEvent(eventParam: Event) {
                events += eventParam
            }
        }
        // commitNow attaches the fragment at once, so wvMain can be found on the next line.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, Xarvis.getXarvisFragment()).commitNow()

        // The page calls the bridge by its method name, as JavaScript does.
        val bridge = shadowOf(activity.findViewById<WebView>(R.id.wvMain)).getJavascriptInterface("__OFFERWALL__")
        // Reflection makes the same call the page would make: the method name and one String
        // argument of JSON.
        bridge.javaClass.getMethod("offerwallTriggerEvent", String::class.java)
            .invoke(bridge, """{"eventName":"campaign_participate","params":{"campaignId":7}}""")

        assertEquals(1, events.size)
        assertEquals("campaign_participate", events[0].eventName)
        // The JSON params object arrives as a one-entry list, with key campaignId and value 7.
        assertEquals("campaignId", events[0].params.single().key)
        assertEquals(7, events[0].params.single().value)
    }

    @Test
    fun aBroadcastOpensWithTheBuiltInLookWhenThePageGivesNoUiConfig() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Xarvis.setProperties(Setting(mediaUUID = "media", mediaUserId = "user"))
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, Xarvis.getXarvisFragment()).commitNow()
        val webView = activity.findViewById<WebView>(R.id.wvMain)
        val bridge = shadowOf(webView).getJavascriptInterface("__OFFERWALL__")
        bridge.javaClass.getMethod("offerwallOpenBroadcast", String::class.java).invoke(bridge,
            """{"broadcastId":"b1","watchSecond":0,"minWatchedTimeForReward":30,"url":"https://live.example/b1","redirectBlockTime":5}""")
        // Runs the posted work, which leaves a JavaScript evaluation whose callback is answered
        // below.
        ShadowLooper.idleMainLooper()

        // A page function that returns nothing comes back from WebView as the text null.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("null")

        // The broadcast screen is started from the host activity only after the null answer
        // arrives.
        assertEquals(XarvisLiveBroadcastActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /**
     * Builds the screen from a BroadcastInfo for b1 that starts with 10 watched seconds.
     */
    private fun broadcastScreen() = Robolectric.buildActivity(
        XarvisLiveBroadcastActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), XarvisLiveBroadcastActivity::class.java)
            .putExtra("EXTRA_BROADCAST", BroadcastInfo("b1", 10, 30, "https://live.example/b1", 5)),
    ).setup().get()

    @Test
    fun closingTheBroadcastReportsTheSecondsWatched() {
        val screen = broadcastScreen()
        // Moves the looper clock five seconds, and the screen counts them as watched.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

        screen.findViewById<View>(R.id.ivClose).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The expected 15 is the 10 seconds carried in BroadcastInfo plus the 5 seconds idled.
        assertEquals(WatchedBroadcastInfo("b1", 15), shadowOf(screen).resultIntent.getSerializableExtra("result_key"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anSslErrorEndsTheBroadcastAsCancelled() {
        val screen = broadcastScreen()
        val webView = screen.findViewById<WebView>(R.id.wvMain)

        // Calls the screen's client with a null handler and a null error, and the result must
        // still be set.
        shadowOf(webView).webViewClient.onReceivedSslError(webView, null as SslErrorHandler?, null as SslError?)

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        // The cancel carries ssl_error_key true, which sets it apart from a plain close.
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("ssl_error_key", false))
    }

    @Test
    fun aSideWhoseInsetIsGoneOnRotationLosesItsBar() {
        val screen = broadcastScreen()
        val container = screen.findViewById<View>(R.id.container)
        // Each call sends system-bar insets with a top of 24 and the given left, right and bottom.
        fun rotate(left: Int, right: Int, bottom: Int) = ViewCompat.dispatchApplyWindowInsets(container,
            WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(left, 24, right, bottom)).build())
        fun bar(tag: String) = screen.window.decorView.findViewWithTag<View>(tag)

        // Starts with the inset at the bottom, then moves it to the right side, as a rotation
        // would.
        rotate(0, 0, 48)
        rotate(0, 48, 0)
        // With the right-side inset, the bar tagged _5 shows and the one tagged _80 is hidden.
        assertEquals(View.VISIBLE, bar("TAG_NAVIGATION_BAR_5").visibility)
        assertEquals(View.GONE, bar("TAG_NAVIGATION_BAR_80").visibility)
        // Moving the inset to the left hides the _5 bar that the right side showed, and the _3 bar
        // shows.
        rotate(48, 0, 0)
        assertEquals(View.GONE, bar("TAG_NAVIGATION_BAR_5").visibility)
        assertEquals(View.VISIBLE, bar("TAG_NAVIGATION_BAR_3").visibility)
    }
}
