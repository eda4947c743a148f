/*
 * Extends the Trost web screen with wide-viewport, cached, fixed-zoom settings and the Trost
 * cookies. It also handles in-page requests that carry a type parameter. A "list" request shows a
 * chooser, and a "popup" request shows a confirm dialog. Each one answers the page by running the
 * JavaScript callback that the URL names.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy

import android.app.AlertDialog
import android.net.Uri
import android.webkit.WebSettings
import org.json.JSONObject
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity
import com.dalritix.dalritix.v2.view.trost.util.TrostDialogUtils

class TrostSupportWebActivity : TrostWebViewActivity() {

    override fun initWebView() {
        super.initWebView()

        with(webView) {
            with(settings) {
                useWideViewPort = true
                loadWithOverviewMode = true

                domStorageEnabled = true
                // Cached resources are used even when they have expired, and the network is used
                // only when nothing is cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

                // Fixing the zoom at 100 keeps page text from following the system font size.
                textZoom = 100
            }
        }
        setTrostCookie()

        val activity = this
        addActionBlock("type=") {
            val uri = Uri.parse(it)
            // A URL that matches but has no type value is ignored.
            val type = uri.getQueryParameter("type") ?: return@addActionBlock
            activity.inAppAction(type, uri)
        }
    }


    private fun inAppAction(type: String, uri: Uri) {
        when (type) {
            "list" -> {
                // A missing content parameter gives an empty list.
                val items = uri.getQueryParameter("content")?.split("{!@#}") ?: emptyList()
                val callback = uri.getQueryParameter("callback") ?: ""
                initList(items, callback)
            }
            "popup" -> {
                initAlert(uri)
            }
        }
    }

    private fun initAlert(uri: Uri) {
        val callback = uri.getQueryParameter("callback") ?: ""
        val activity = this

        TrostDialogUtils.showWebAlertDialog(this) {
            content = uri.getQueryParameter("content") ?: ""
            positive = uri.getQueryParameter("success") ?: ""
            positiveAction = {
                if (callback.isNotBlank()) {
                    // The page's callback receives true when the positive button is pressed and
                    // false when the negative one is. A blank callback runs no JavaScript.
                    activity.useJavascript("$callback(true)")
                }
            }
            negative = uri.getQueryParameter("fail") ?: ""
            negativeAction = {
                if (callback.isNotBlank()) {
                    activity.useJavascript("$callback(false)")
                }
            }
        }
    }


    private fun initList(items: List<String>, callback: String) {
        // JSONObject.quote turns the chosen item into an escaped string literal, so a\"b is passed
        // as "a\\\"b".
        AlertDialog.Builder(this)
            .setItems(items.toTypedArray()) { _, which ->
                useJavascript("$callback(${JSONObject.quote(items[which])})")
            }
            .show()
    }
}
