/*
 * Drives the terms step of sign-up under Robolectric. One test ticks the consent boxes one by one
 * and checks, after each change, whether confirm accepts a tap. The other follows a document's
 * arrow into the detail screen, checks the page it loads, then reports the load as finished to see
 * the window take touches again.
 */
package com.dalritix.dalritix.view.signup.tos

import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import com.dalritix.dalritix.view.signup.tos.detail.TOSDetailActivity
import com.dalritix.dalritix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The terms step: confirm takes a tap only while the terms, the required privacy and the age boxes are all ticked. */
@RunWith(RobolectricTestRunner::class)
class TOSActivityTest {

    @Test
    fun confirmTakesATapOnlyWhileTheRequiredBoxesAreTicked() {
        val tos = Robolectric.buildActivity(TOSActivity::class.java).setup().get()
        val confirm = tos.findViewById<View>(R.id.tv_confirm)
        fun tick(id: Int) = tos.findViewById<View>(id).performClick()
        assertFalse(confirm.isClickable)
        tick(R.id.cb_tos_terms)
        tick(R.id.cb_tos_privacy_require)
        // Marketing is the optional box: with terms and required privacy ticked but age still
        // unticked, confirm stays unclickable.
        tick(R.id.cb_tos_marketing)
        assertFalse(confirm.isClickable)
        tick(R.id.cb_tos_age)
        assertTrue(confirm.isClickable)
        // Unticking a required box after all of them were ticked takes the tap away again.
        tick(R.id.cb_tos_privacy_require)
        assertFalse(confirm.isClickable)
    }

    @Test
    fun aDocumentArrowLoadsItsDocumentAndTheScreenTakesTouchesOnceItHasLoaded() {
        val tos = Robolectric.buildActivity(TOSActivity::class.java).setup().get()
        tos.findViewById<View>(R.id.iv_tos_privacy_optional_arrow).performClick()
        val detail = Robolectric.buildActivity(TOSDetailActivity::class.java, shadowOf(tos).nextStartedActivity).setup().get()
        val view = detail.findViewById<WebView>(R.id.wv_terms)
        val page = shadowOf(view)
        assertEquals("https://terms.example/privacy/account.html", page.lastLoadedUrl)
        // The web view tells its client once the page has loaded.
        page.webViewClient.onPageFinished(view, page.lastLoadedUrl)
        // A zero under the mask means FLAG_NOT_TOUCHABLE is cleared on the detail window once the
        // page has finished.
        assertEquals(0, detail.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
