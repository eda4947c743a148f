/*
 * Checks the diet tips screen and the web view screen it opens. The shortcut test lays the grid
 * out by hand so its rows exist, clicks the second of twelve shortcuts, and follows the started
 * intent into the web view screen. There it checks that the given URL was loaded and that the app
 * bar button finishes the screen. Another test asks the web view's client directly whether chat
 * and intent links are taken out of the page. The banner test seeds one diet banner on the
 * backend, taps it, checks the URL that is started, and deletes the banner in finally.
 */
package com.dalritix.dalritix.view.diet

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.activity.ZumWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The diet tips' shortcut grid and banner open their pages in the web view screen, whose close button leaves it. */
@RunWith(RobolectricTestRunner::class)
class DietTipActivityTest {

    @Test
    fun aShortcutOpensItsPage() {
        val tips = Robolectric.buildActivity(DietTipActivity::class.java).setup().get()
        // Idling the main looper runs the posted work that fills the grid before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = tips.findViewById<RecyclerView>(R.id.rv_shortcuts)!!
        // measure(0, 0) passes unspecified specs in both directions, and layout gives the grid a
        // 1080 by 2000 frame, so rows are bound and view holders can be found.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 2000)
        assertEquals(12, grid.adapter!!.itemCount)
        // Position 1 is the second shortcut; the click goes to its clParent view.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.clParent).performClick()

        val opened = shadowOf(tips).nextStartedActivity
        assertEquals(ZumWebViewActivity::class.java.name, opened.component!!.className)
        val url = opened.getStringExtra(ZumWebViewActivity.INTENT_REQUEST_URL)!!
        val page = Robolectric.buildActivity(ZumWebViewActivity::class.java, opened).setup().get()
        // The web view's last load must equal the URL handed over in INTENT_REQUEST_URL.
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        page.onClickAppBarMenuBtn()
        assertTrue(page.isFinishing)
    }

    @Test
    fun chatLinksAndAppLinksWithoutTheAppOrAStoreStayOutOfThePage() {
        val page = Robolectric.buildActivity(ZumWebViewActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ZumWebViewActivity::class.java)
            .putExtra(ZumWebViewActivity.INTENT_REQUEST_URL, "https://diet.example/tip")).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient
        // A true answer means the client handles the link itself and the web view does not load
        // it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://line.me/R/ti/p/diet"))
        shadowOf(page.application).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://open#Intent;package=com.example.absent;end;"))
    }

    @Test
    fun theBannerShowsAndATapOpensItsPage() {
        ScreenTestSupport.send("POST", "/v1/banner/diet", """{"id":"diet1","imageUrl":"","url":"https://diet.example/event","storeUrl":"","webViewLink":"","linkType":1,"order":1}""")
        try {
            val tips = Robolectric.buildActivity(DietTipActivity::class.java).setup().get()
            // Each attempt settles the screen first and passes once the pager is shown, has a
            // height and holds a page.
            val banner = ScreenTestSupport.runUntil { ScreenTestSupport.settle(); tips.findViewById<ViewPager>(R.id.vp_banner)?.takeIf { it.isShown && it.height > 0 && it.childCount > 0 } }
            ScreenTestSupport.tap(banner)
            val opened = shadowOf(tips).nextStartedActivity
            assertEquals(ZumWebViewActivity::class.java.name, opened.component!!.className)
            // The banner's url field, not its empty webViewLink or storeUrl, is what the page
            // opens.
            assertEquals("https://diet.example/event", opened.getStringExtra(ZumWebViewActivity.INTENT_REQUEST_URL))
        } finally {
            ScreenTestSupport.send("DELETE", "/v1/banner/diet", "{}")
        }
    }
}
