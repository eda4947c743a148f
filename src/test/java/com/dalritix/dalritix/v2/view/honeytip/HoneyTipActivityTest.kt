/*
 * Runs the honey-tip screens end to end under Robolectric, with each activity built by hand from
 * the intent the previous one started. A bare host activity turns the tips link into the tips'
 * launch intent. Custom-scheme links are fed straight to each page's WebView client. The
 * activities started for result are built into detail screens. Results are passed back explicitly
 * with receiveResult. The one piece of state the tests share is the SSP lock-screen preference.
 */
package com.dalritix.dalritix.v2.view.honeytip

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The honey tips from their link: an article link of the page opens the detail, whose app link comes back and is followed. */
@RunWith(RobolectricTestRunner::class)
class HoneyTipActivityTest {

    @Test
    fun theDetailsAppLinkIsFollowedFromTheTips() {
        // SSP has to be initialised before the edit below can write to it.
        SSP.init(ApplicationProvider.getApplicationContext())
        // Starting from false lets the last assertion show that following the link turned the lock
        // screen on.
        SSP.edit().putBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", false).apply()
        // The host only serves as a context for LinkUtil; the intent it starts is read back from
        // its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://honeytip")
        val tips = Robolectric.buildActivity(HoneyTipActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = tips.findViewById<WebView>(R.id.wvHoneyTip)!!
        // A true return means the client consumed the link instead of loading it; the openweb
        // parameter arrives decoded as the detail's EXTRA_URL.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "cwapp://?openweb=https%3A%2F%2Ftip.example%2F7"))
        // The detail is started for result, which is why its finishing link can reach the tips at
        // all.
        val opened = shadowOf(tips).nextStartedActivityForResult.intent
        assertEquals("https://tip.example/7", opened.getStringExtra(HoneyTipDetailActivity.EXTRA_URL))

        val detail = Robolectric.buildActivity(HoneyTipDetailActivity::class.java, opened).setup().get()
        val detailPage = detail.findViewById<WebView>(R.id.wvHoneyTipDetail)!!
        // An applink inside the detail closes it, and its result carries the link.
        assertTrue(shadowOf(detailPage).webViewClient.shouldOverrideUrlLoading(detailPage, "cwapp://?applink=attendance"))
        assertTrue(detail.isFinishing)

        // The link comes back as the detail's result: the tips close and the lock screen turns on.
        shadowOf(tips).receiveResult(opened, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        assertTrue(tips.isFinishing)
        // Following the link starts the lock screen from the tips.
        assertEquals(LockScreenActivity::class.java.name, shadowOf(tips).nextStartedActivity.component!!.className)
        assertTrue(SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", false))
    }

    @Test
    fun aNestedDetailsAppLinkComesBackThroughTheDetailThatOpenedIt() {
        // The detail is launched directly, with no tips screen behind it.
        val opened = Intent(ApplicationProvider.getApplicationContext(), HoneyTipDetailActivity::class.java)
            .putExtra(HoneyTipDetailActivity.EXTRA_URL, "https://tip.example/7")
        val detail = Robolectric.buildActivity(HoneyTipDetailActivity::class.java, opened).setup().get()
        val detailPage = detail.findViewById<WebView>(R.id.wvHoneyTipDetail)!!
        // An openweb link inside a detail starts a further detail for result, just as the tips do.
        assertTrue(shadowOf(detailPage).webViewClient.shouldOverrideUrlLoading(detailPage, "cwapp://?openweb=https%3A%2F%2Ftip.example%2F8"))
        val nestedIntent = shadowOf(detail).nextStartedActivityForResult.intent
        val nested = Robolectric.buildActivity(HoneyTipDetailActivity::class.java, nestedIntent).setup().get()
        val nestedPage = nested.findViewById<WebView>(R.id.wvHoneyTipDetail)!!
        assertTrue(shadowOf(nestedPage).webViewClient.shouldOverrideUrlLoading(nestedPage, "cwapp://?applink=attendance"))

        // The nested detail's link closes the detail too, which hands it to the tips as its own result.
        shadowOf(detail).receiveResult(nestedIntent, shadowOf(nested).resultCode, shadowOf(nested).resultIntent)
        assertTrue(detail.isFinishing)
        // The detail relays the raw applink URL as EXTRA_URL with RESULT_OK, which is the result
        // the tips act on in the first test.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertEquals("cwapp://?applink=attendance", shadowOf(detail).resultIntent.getStringExtra(HoneyTipDetailActivity.EXTRA_URL))
    }
}
