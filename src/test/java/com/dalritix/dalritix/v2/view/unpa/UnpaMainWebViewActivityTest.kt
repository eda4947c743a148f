/*
 * Opens the unpa screen through its inner link and calls its page bridge directly. getAppInfo must
 * answer with the stored member code, the package name and the install source. goBack must step
 * back through the WebView's history before it finishes the screen.
 */
package com.dalritix.dalritix.v2.view.unpa

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.preference.SSP
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The unpa page from its link: its bridge learns the app and the member, and its back goes through the page's history. */
@RunWith(RobolectricTestRunner::class)
class UnpaMainWebViewActivityTest {

    @Test
    fun thePageLearnsTheMemberAndGoesBack() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        SSP.init(app)
        // The value stored under CODE is what getAppInfo reports as user_id.
        SSP.edit().putString("CODE", "DT100077").apply()
        // Installed by hand, not from a store.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, null)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://unpa")
        val unpa = Robolectric.buildActivity(UnpaMainWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = unpa.findViewById<WebView>(R.id.webView)!!

        val bridge = shadowOf(page).getJavascriptInterface("__UNPA_APP__") as UnpaBridge
        bridge.getAppInfo()
        val prefix = "window.__UNPA_APP__.native2web('getAppInfoCallback', "
        // The answer may come after work off the main thread, so the loop idles the main looper
        // and sleeps in real time until the answer script appears or 300 seconds pass.
        val end = System.currentTimeMillis() + 300_000
        while (shadowOf(page).lastEvaluatedJavascript?.startsWith(prefix) != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Stripping the call's prefix and its closing ");" leaves the JSON object passed to the
        // callback.
        val answer = JSONObject(shadowOf(page).lastEvaluatedJavascript.removePrefix(prefix).removeSuffix(");"))
        assertEquals("DT100077", answer.getString("user_id"))
        assertEquals(app.packageName, answer.getJSONObject("app_info").getString("id"))
        // The null installing package set above reads as manual_install.
        assertEquals("manual_install", answer.getJSONObject("app_info").getString("install_source"))

        // Back walks the page's own history first, and leaves the screen once there is none.
        shadowOf(page).setCanGoBack(true)
        bridge.goBack()
        shadowOf(Looper.getMainLooper()).idle()
        // With history present, one goBack reaches the WebView once and the screen stays open.
        assertEquals(1, shadowOf(page).goBackInvocations)
        shadowOf(page).setCanGoBack(false)
        bridge.goBack()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(unpa.isFinishing)
    }
}
