/*
 * Runs the record tab end to end under Robolectric against a local backend. An inner link is
 * resolved to the health-care activity on its record tab. The tab's WebView bridge is then called
 * directly to open the water popup, where two plus taps are made and saved. Closing the popup must
 * make the tab evaluate its refetch script. Two pieces of state are shared: the preference store,
 * which holds the sign-in token and user id and is written before each test, and the backend,
 * which is started once for the class. Every step that waits on asynchronous work goes through the
 * polling helper, which drives the main looper between checks.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.record

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

/** The record tab, opened by the program's link: its page's bridge opens a record popup whose save makes the tab refetch its page. */
@RunWith(RobolectricTestRunner::class)
class HealthCareRecordTabTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Starts the backend only when its address property is unset, so a backend already
            // started in this JVM by another class is reused and not started twice.
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        SSP.init(app)
        // The token and user id are written before any activity is built, so the screens find a
        // signed-in user when they start.
        SSP.edit().putString("TOKEN", "token-record").putString("USER_ID", "4201").apply()
    }

    /**
     * Polls value until it returns non-null and hands that value back. Between polls it advances
     * the main looper's clock by 100 ms so posted and delayed tasks run, then sleeps 10 ms so
     * background threads can progress. After 300 000 ms of wall time it fails with an
     * AssertionError naming what.
     */
    private fun <T> until(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 300_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search for the first view of the given type: the view itself is checked before
     * its children, and children are taken in index order. It returns null when nothing matches.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    @Test
    fun recordLink_opensTheRecordTab_andItsPagesWaterPopupSaves_thenTheTabRefetches() {
        // A bare host activity is enough to resolve the link; the started intent is read from its
        // shadow rather than launched.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://health_care_record")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(HealthCareActivity::class.java.name, intent.component?.className)
        // The default of -1 makes a missing tab extra fail the comparison with the RECORD ordinal.
        assertEquals(HealthCarePage.RECORD.ordinal, intent.getIntExtra("EXTRA_TAB_POSITION", -1))

        val screen = Robolectric.buildActivity(HealthCareActivity::class.java, intent).setup().get()
        // Waits until the record fragment is resumed and not merely added, so that its view, and
        // the WebView inside it, exist.
        val tab = until("record tab") { screen.supportFragmentManager.fragments.filterIsInstance<HealthCareRecordFragment>().firstOrNull()?.takeIf { it.isResumed } }
        val page = tab.requireView().find(WebView::class.java)!!
        // The bridge object is fetched from the WebView's shadow by its JavaScript interface name
        // and called from Kotlin in place of the page's script.
        val bridge = shadowOf(page).getJavascriptInterface("__DALRITIX_APP__") as HealthCareRecordBridgeImpl
        bridge.openHealthcareRecordPopup("{\"date\":\"2026-12-09\",\"type\":\"water\"}")
        val popup = until("water popup") { tab.parentFragmentManager.findFragmentByTag("WaterDialog") as DialogFragment? }
        val popupView = popup.requireView()
        // Plus is tapped only once it is enabled and has a click listener, which this test takes
        // as the sign that the day's stored count has loaded.
        until("day loaded") { popupView.findViewById<View>(R.id.ivWaterCountPlus)!!.takeIf { it.isEnabled && shadowOf(it).onClickListener != null } }
        popupView.findViewById<View>(R.id.ivWaterCountPlus)!!.performClick()
        popupView.findViewById<View>(R.id.ivWaterCountPlus)!!.performClick()
        // Two taps give 0.50, so each tap adds 0.25 to a day that started at zero.
        assertEquals("0.50", popupView.findViewById<TextView>(R.id.tvWaterCount)!!.text.toString())
        popupView.findViewById<View>(R.id.tvWater)!!.performClick()
        // Success is read from the latest toast matching the save_success string.
        until("saved") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.save_success) } }
        // The close button comes once the popup's banner has reported (the ad stand-ins answer no fill); closing hands
        // the popup's page and whether it saved to the hub, which has the tab refetch its page.
        val close = popupView.findViewById<View>(R.id.ivDialogClose)!!
        until("close offered") { shadowOf(close).onClickListener }
        close.performClick()
        // The refetch shows as the WebView's last evaluated JavaScript containing
        // webViewRefetchPage.
        until("page refetched") { shadowOf(page).lastEvaluatedJavascript?.takeIf { it.contains("webViewRefetchPage") } }
        // The server keeps water in steps of 0.25 l: 0.5 l is 2 steps.
        val day = JsonParser.parseString(URL(System.getProperty(LocalBackend.PROPERTY) + "/v1/healthcare/water?date=2026-12-09").readText())
        // The value is read straight from the backend over HTTP, so the check covers what was
        // stored and not only what the popup displayed.
        assertEquals(2.0, day.asJsonObject.get("water").asDouble, 0.0)
    }
}
