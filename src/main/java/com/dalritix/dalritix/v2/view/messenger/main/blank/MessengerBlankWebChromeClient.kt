/*
 * Opens page-requested popups as a full-size WebView laid over the activity's content and tears it
 * down when the page closes it. onCreateWindow builds and attaches the popup, passes it back
 * through the transport message and raises the flag, while onCloseWindow detaches and destroys it
 * and clears the flag and reference. Both callbacks cast the context to Activity, so it must be
 * one.
 */
package com.dalritix.dalritix.v2.view.messenger.main.blank

import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.util.CLog

class MessengerBlankWebChromeClient(private val context: Context) : BaseWebChromeClient(context) {

    /**
     * True from onCreateWindow until onCloseWindow runs.
     */
    private var _isCreateWindow = false
    override fun isCreateWindow(): Boolean {
        return _isCreateWindow
    }

    private var _popupWebView: WebView? = null
    override fun getPopupWebView(): WebView? {
        return _popupWebView
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        _popupWebView = CommonWebView(context).apply {
            this.webViewClient = BaseWebViewClient()
            this.webChromeClient = BaseWebChromeClient(this.context)
            this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this.overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Show the popup on top of the activity's content and hand it to the requesting page
        (context as Activity).window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.addView(_popupWebView)
        (resultMsg?.obj as? WebView.WebViewTransport)?.webView = _popupWebView
        // The requesting page gets the popup only once this message is sent, so the transport must
        // be filled first.
        resultMsg?.sendToTarget()
        _isCreateWindow = true
        CLog.i("onCreateWindow")
        // Returning true tells WebView a window was created.
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        (context as Activity).window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.removeView(window)
        // The view is detached before being stopped and destroyed.
        window?.stopLoading()
        window?.removeAllViews()
        window?.destroy()
        _isCreateWindow = false
        _popupWebView = null
        CLog.i("onCloseWindow")
    }
}
