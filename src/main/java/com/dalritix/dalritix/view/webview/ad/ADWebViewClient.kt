/*
 * Intercepts WebView URLs for ad pages. A CLINK_SCHEME_COUPANG link starts the app named by
 * PACKAGE_NAME_COUPANG when it is installed. A CLINK_SCHEME_MARKET link opens only while
 * isInstalledApp is false. All other URLs go to BaseWebViewClient. isInstalledApp carries state
 * between calls, so a market link seen before any scheme link still opens. A successful launch
 * invokes finishADWebView.
 */
package com.dalritix.dalritix.view.webview.ad

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog

class ADWebViewClient(
    private val finishADWebView: (() -> Unit)? = null
) : BaseWebViewClient() {

    /**
     * Set by the CLINK_SCHEME_COUPANG branch and read by the market branch, and stays false if the
     * view has no context.
     */
    var isInstalledApp = false

    override fun handleUrl(
        view: WebView,
        url: String
    ): Boolean {

        CLog.d("handleUrl = $url")

        when {
            url.startsWith(CLINK_SCHEME_COUPANG) -> {
                view.context?.let { context ->
                    if (Utils.isInstalledApp(context, PACKAGE_NAME_COUPANG)) {
                        isInstalledApp = true
                        startThirdPartyApp(context, url)
                    } else {
                        isInstalledApp = false
                    }
                }
            }

            // Market links are opened only when the Coupang app was not launched
            url.startsWith(CLINK_SCHEME_MARKET) -> {
                if (!isInstalledApp) {
                    view.context?.let { context ->
                        startThirdPartyApp(context, url)
                    }
                }
            }

            else -> return super.handleUrl(view, url)
        }

        // Both scheme branches report the URL as handled even when no app was started.
        return true
    }

    private fun startThirdPartyApp(context: Context, url: String) {
        try {
            // If startActivity throws, for example when no activity handles the URL, the error is
            // logged and finishADWebView is not invoked.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            finishADWebView?.invoke()
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    companion object {
        private const val CLINK_SCHEME_COUPANG = "coupang://"
        private const val CLINK_SCHEME_MARKET = "market://"
        private const val PACKAGE_NAME_COUPANG = "com.coupang.mobile"
    }
}
