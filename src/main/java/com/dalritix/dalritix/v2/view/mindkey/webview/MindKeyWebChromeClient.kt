/*
 * Handles page requests to open a new window by creating a full-size popup WebView, adding it to
 * the Activity's content view and handing it back to WebView through the transport message.
 * isCreateWindow and getPopupWebView report that popup until onCloseWindow removes it, destroys it
 * and clears both fields. The context must be an Activity, because both paths cast it to one.
 */
package com.dalritix.dalritix.v2.view.mindkey.webview

import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.util.CLog

class MindKeyWebChromeClient(
    private val context: Context,
    fileChooserMimeType: BaseWebChromeClient.FileChooserMimeType,
    isMultiFileUpload: Boolean,
    fragment: Fragment?
) : BaseWebChromeClient(
    context,
    fileChooserMimeType,
    isMultiFileUpload,
    fragment
) {

    private var _isCreateWindow: Boolean = false

    override fun isCreateWindow(): Boolean = _isCreateWindow

    private var _popupWebView: WebView? = null

    override fun getPopupWebView(): WebView? = _popupWebView

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // The popup gets plain BaseWebViewClient and BaseWebChromeClient instances rather than
        // this class.
        _popupWebView = CommonWebView(context).apply {
            webViewClient = BaseWebViewClient()
            webChromeClient = BaseWebChromeClient(context)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        (context as Activity).window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.addView(_popupWebView)

        // The popup must be set on the transport before sendToTarget, or WebView gets no window; a
        // null message sends nothing. Returning true tells WebView that a window was created.
        val transport: WebView.WebViewTransport? = resultMsg?.obj as? WebView.WebViewTransport
        transport?.webView = _popupWebView
        resultMsg?.sendToTarget()

        _isCreateWindow = true

        CLog.i("onCreateWindow")

        return true
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)

        (context as Activity).window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.removeView(
            window
        )
        // The popup is detached from the view hierarchy before destroy, which WebView needs before
        // it is destroyed.
        window?.stopLoading()
        window?.removeAllViews()
        window?.destroy()

        // Clearing both fields lets the next onCreateWindow start fresh and makes the getters
        // report that no popup exists.
        _isCreateWindow = false
        _popupWebView = null

        CLog.i("onCloseWindow")
    }
}
