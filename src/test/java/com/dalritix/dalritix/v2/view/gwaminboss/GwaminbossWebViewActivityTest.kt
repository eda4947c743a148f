package com.dalritix.dalritix.v2.view.gwaminboss

import android.app.Activity
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The gwaminboss community from its link: the partner token for the member opens the page, and its bridge learns the app. */
@RunWith(RobolectricTestRunner::class)
class GwaminbossWebViewActivityTest {

    @Test
    fun thePageOpensWithThePartnerToken() {
        ScreenTestSupport.backend()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        SSP.init(app)
        // Installed by hand, not from a store.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, null)
        val member = ScreenTestSupport.signIn("gwaminboss-member")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://gwaminboss")
        val screen = Robolectric.buildActivity(GwaminbossWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The page is posted once the token server has answered and its cookies are set for the page's host.
        ScreenTestSupport.runUntil { CookieManager.getInstance().getCookie(UrlUtils.GWAMINBOSS_COMMUNITY_URL)?.takeIf { "is_webview=1" in it } }
        val page = screen.findViewById<WebView>(R.id.wvGwaminbossCommunity)!!
        assertEquals(View.VISIBLE, page.visibility)

        val bridge = shadowOf(page).getJavascriptInterface("__DALRITIX_APP__") as GwaminbossBridge
        bridge.getAppInfo()
        val prefix = "window.__DALRITIX_APP__.native2web('getAppInfoCallback', "
        val script = ScreenTestSupport.runUntil { shadowOf(page).lastEvaluatedJavascript?.takeIf { it.startsWith(prefix) } }
        assertEquals(member.code, JSONObject(script.removePrefix(prefix).removeSuffix(");")).getString("user_id"))

        // A token the server doesn't know gets no partner token: the retry shows the error screen.
        UserRepositoryImpl.getInstance().putAccessToken("signed-out")
        screen.findViewById<View>(R.id.btnRetry).performClick()
        ScreenTestSupport.runUntil { screen.findViewById<View>(R.id.clError).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, page.visibility)
    }
}
