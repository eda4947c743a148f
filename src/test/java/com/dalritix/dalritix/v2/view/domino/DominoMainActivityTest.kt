package com.dalritix.dalritix.v2.view.domino

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.domino.moneple.DominoMonepleWebViewActivity
import com.dalritix.preference.LineNewsSSP
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The stock home page from the domino link, and what its bridge's calls do on the native side: the stock talk page opens
 *  with the member's partner token. */
@RunWith(RobolectricTestRunner::class)
class DominoMainActivityTest {

    @Test
    fun thePageCallsReachTheNativeSide() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        SSP.init(app)
        LineNewsSSP.init(app)
        ScreenTestSupport.signIn("stock-talker")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://domino")
        val domino = Robolectric.buildActivity(DominoMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = domino.findViewById<WebView>(R.id.wvDominoMain)!!
        assertEquals(UrlUtils.DOMINO_BASE_WEBVIEW_URL, shadowOf(page).lastLoadedUrl)

        // The page calls its bridge by name, as its script does.
        val bridge = shadowOf(page).getJavascriptInterface("__DALRITIX_APP__") as DominoBridge
        bridge.openMoneple("""{"url":"https://moneple.example/stock/005930"}""")
        val moneple = shadowOf(domino).nextStartedActivity
        assertEquals(DominoMonepleWebViewActivity::class.java.name, moneple.component!!.className)
        assertEquals("https://moneple.example/stock/005930", moneple.getStringExtra(DominoWebViewActivity.EXTRA_URL))
        val talk = Robolectric.buildActivity(DominoMonepleWebViewActivity::class.java, moneple).setup().get()
        // Its page is posted once the token server has answered and the page's cookies are set for its host.
        ScreenTestSupport.runUntil(60) { CookieManager.getInstance().getCookie(UrlUtils.DOMINO_MONEPLE_WEBVIEW_URL)?.takeIf { "is_webview=1" in it } }
        assertFalse(talk.isFinishing)

        bridge.moveToDominoDeeplink("""{"url":"dalritix://domino/stock?code=005930"}""")
        val deeplink = shadowOf(domino).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, deeplink.action)
        assertEquals("dalritix://domino/stock?code=005930", deeplink.dataString)

        bridge.invalidateFavoriteStocksCache()
        assertTrue(LineNewsSSP.getBoolean("HOME_STOCK_LIST_RElOAD", false))

        // A call the page garbles opens nothing.
        bridge.moveToDominoDeeplink("not json")
        assertEquals(null, shadowOf(domino).nextStartedActivity)

        bridge.allWebviewCloseAndMoveToHome()
        assertTrue(domino.isFinishing)
        assertEquals(DominoMainActivity::class.java.name, shadowOf(domino).nextStartedActivity.component!!.className)
    }
}
