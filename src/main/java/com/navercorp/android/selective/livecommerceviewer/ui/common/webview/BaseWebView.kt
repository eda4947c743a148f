/*
 * Configures a WebView for in-app pages and reports its scroll state. Every constructor applies
 * the same settings and installs the chrome client held in chromeClient. That client is built from
 * the hosting Activity when the field is initialised, which happens before any constructor body
 * runs. isOverScrolled records whether the last overscroll hit a vertical edge; it is cleared on
 * each new touch, on cancel and on destroy. Scroll changes are passed on to an optional listener.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.useragentfinder.UserAgentFinder

@SuppressLint("SetJavaScriptEnabled")
class BaseWebView : WebView {

    private val TAG = "BaseWebView"

    interface OnScrollChangedListener {
        fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    var onScrollChangedListener: OnScrollChangedListener? = null
    /**
     * The Context must be an Activity, or this cast throws. Field initialisers run before the
     * constructor bodies, so setupChromeClient always finds this set.
     */
    var chromeClient: AlertAndConfirmSupportChromeClient =
        AlertAndConfirmSupportChromeClient(context as Activity)
    var isOverScrolled: Boolean = false

    constructor(context: Context) : super(context) {
        initSettings()
        setupChromeClient()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initSettings()
        setupChromeClient()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSettings()
        setupChromeClient()
    }

    private fun initSettings() {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            // Passes the WebView's default user agent through UserAgentFinder instead of replacing
            // it, so the platform string is the input.
            userAgentString = UserAgentFinder.appendInAppUserAgent(userAgentString)
            useWideViewPort = true
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // Fixes text scaling at 100 percent, so pages render text at their own declared size.
            textZoom = 100
        }
        ShoppingLiveViewerLogger.logInfo(
            TAG,
            "BaseWebView > initSetting() : settings.userAgentString = ${settings.userAgentString}"
        )
    }

    private fun setupChromeClient() {
        webChromeClient = chromeClient
    }

    override fun destroy() {
        isOverScrolled = false
        super.destroy()
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // clampedY is true only when the vertical scroll was stopped at an edge. A horizontal
        // clamp alone leaves the flag false.
        isOverScrolled = clampedY
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedListener?.onScrolled(l, t, oldl, oldt)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A new gesture, or a cancelled one, starts clean, so the flag reflects only overscroll
        // within the current touch sequence.
        if (event?.actionMasked == MotionEvent.ACTION_DOWN || event?.actionMasked == MotionEvent.ACTION_CANCEL) {
            isOverScrolled = false
        }
        return super.onTouchEvent(event)
    }

}
