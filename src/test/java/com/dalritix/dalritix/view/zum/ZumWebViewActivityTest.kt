/*
 * Robolectric tests that open ZumWebViewActivity from a Banner through LinkUtil, then act on its
 * WebView. The first test stores a code in SSP, calls the page's JavaScript interface and reads
 * the answer back from the javascript: URL the screen loads; the second calls the web view client
 * with a hand-built request for a store address.
 */
package com.dalritix.dalritix.view.zum

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.data.model.banner.Banner
import com.dalritix.preference.SSP
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A news banner opens the news page in the app's web view; the page's bridge learns the app and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class ZumWebViewActivityTest {

    @Test
    fun theNewsPageBridgeAnswersAndCloses() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // SSP is used statically, so it is bound to the application before any value is written.
        SSP.init(app)
        // Installed by hand, not from a store.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, null)
        SSP.edit().putString("CODE", "DT100079").apply()
        val article = "https://news.example/article/42"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The article address in the banner is the one the page is expected to load once the
        // cookies are set.
        LinkUtil(host).startActivityForUrl(Banner("b1", "", article, "", "", 0, 1, 1), "News")
        val screen = Robolectric.buildActivity(ZumWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = screen.findViewById<WebView>(R.id.webView)!!
        // The news cookies are set first, then the article loads.
        ScreenTestSupport.runUntil { shadowOf(page).lastLoadedUrl?.takeIf { it == article } }

        // __SUPPLE__ is the name the bridge is registered under; the shadow hands back the object
        // so its methods can be called as the page would call them.
        val bridge = shadowOf(page).getJavascriptInterface("__SUPPLE__") as ZumWebBridge
        bridge.getAppInfo()
        val prefix = "javascript:window.__SUPPLE__.native2web('getAppInfoCallback', "
        // The answer comes as a javascript: URL calling native2web with the callback name and a
        // JSON object; stripping the prefix and the trailing ");" leaves the JSON, whose user_id
        // is the CODE stored above.
        val script = ScreenTestSupport.runUntil { shadowOf(page).lastLoadedUrl?.takeIf { it.startsWith(prefix) } }
        assertEquals("DT100079", JSONObject(script.removePrefix(prefix).removeSuffix(");")).getString("user_id"))

        bridge.closeSupple()
        // Closing may be posted, so the test waits until the screen is finishing.
        ScreenTestSupport.runUntil { screen.isFinishing.takeIf { it } }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aStoreLinkOnAPhoneWithoutAStoreOpensInThePage() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        SSP.init(app)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl(Banner("b2", "", "https://news.example/article/7", "", "", 0, 1, 1), "News")
        val screen = Robolectric.buildActivity(ZumWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = screen.findViewById<WebView>(R.id.webView)!!
        // No app on this phone opens market: links.
        shadowOf(app).checkActivities(true)
        // A hand-built main-frame request with a user gesture, for a store web address.
        val store = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://play.google.com/store/apps/details?id=com.example.game")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        // The store's web page opens in the web view instead.
        assertFalse(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, store))
        // The screen stays open as well; the link is not handed to another app.
        assertFalse(screen.isFinishing)
    }
}
