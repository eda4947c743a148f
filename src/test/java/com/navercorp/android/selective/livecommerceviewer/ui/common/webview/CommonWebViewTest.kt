/*
 * Checks how CommonWebView's client handles certificate errors, and provides listened, which other
 * tests use to inflate the viewer's web view with a listener whose every callback does nothing.
 * The test hands two errors straight to the shadow's web view client and counts how often the
 * handler is cancelled.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webview

import android.app.Activity
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.LayoutInflater
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.navercorp.android.selective.livecommerceviewer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A viewer's web page as its web view loads it. */
@RunWith(RobolectricTestRunner::class)
class CommonWebViewTest {

    @Test
    fun aCertificateErrorTheListenerIsNotAskedAboutCancelsTheLoad_asDoesAHostMismatchBeforeThePageHasAUrl() {
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        val root = listened(page.get()).getCurrentWebView()!!
        var cancelled = 0
        // Counts cancel calls; every other handler method is left as the base class has it.
        val handler = object : SslErrorHandler() { override fun cancel() { cancelled++ } }
        // A certificate issued to shop.example, the same host as the error's url.
        val certificate = SslCertificate("shop.example", "Unknown CA", "", "")
        // An untrusted chain and a host mismatch, sent while the page has loaded no url.
        listOf(SslError.SSL_UNTRUSTED, SslError.SSL_IDMISMATCH).forEach {
            shadowOf(root).webViewClient.onReceivedSslError(root, handler, SslError(it, certificate, "https://shop.example/item"))
        }
        // Each of the two errors cancels exactly once.
        assertEquals(2, cancelled)
        page.pause().stop().destroy()
    }

    companion object {
        /** The viewer's web view with a listener that asks for nothing. */
        fun listened(activity: Activity): CommonWebView =
            (LayoutInflater.from(activity).inflate(R.layout.layout_common_webview, null) as CommonWebView).apply {
                // Each callback returns Unit, so the view's calls to its listener have no effect
                // in tests.
                attachListener(object : CommonWebViewAction {
                    override fun setPrevButtonEnabled(isEnabled: Boolean) = Unit
                    override fun setNextButtonEnabled(isEnabled: Boolean) = Unit
                    override fun onSslError(url: String, handler: SslErrorHandler) = Unit
                    override fun onPageLoaded(view: WebView?, url: String) = Unit
                })
            }
    }
}
