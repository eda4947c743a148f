package com.dalritix.dalritix.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import com.dalritix.dalritix.util.view.CommonWebViewFileManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The web screens' clients: which URLs leave the WebView, and the file upload hand-off.
@RunWith(RobolectricTestRunner::class)
class WebClientsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun webPagesStayAndOtherSchemesGoToTheirApp() {
        val webView = WebView(activity)
        val client = BaseWebViewClient()

        assertFalse(client.handleUrl(webView, "https://example.org/page"))
        assertTrue(client.handleUrl(webView, "tel:0212345678"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("tel:0212345678"), started.data)
    }

    @Test
    fun anIntentWithoutAnAppFallsBackToItsPage() {
        shadowOf(activity.application).checkActivities(true)
        val webView = WebView(activity)
        val url = "intent://open#Intent;scheme=nothing;S.browser_fallback_url=https%3A%2F%2Fexample.org%2Ffallback;end"

        assertTrue(BaseWebViewClient().handleUrl(webView, url))
        assertEquals("https://example.org/fallback", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theFileChooserKeepsTheCallbackAndAsksForTheMimeType() {
        val callback = ValueCallback<Array<Uri>> { }
        val client = BaseWebChromeClient(activity, BaseWebChromeClient.FileChooserMimeType.IMAGE, true)

        assertTrue(client.onShowFileChooser(WebView(activity), callback, null))

        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CommonWebViewFileManager.REQUEST_CODE_MULTI_FILE_CHOOSER, request.requestCode)
        val picker = request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", picker.type)
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        assertEquals(callback, CommonWebViewFileManager.filePathCallback)
    }
}
