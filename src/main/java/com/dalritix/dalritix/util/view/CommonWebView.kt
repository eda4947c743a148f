/*
 * A WebView that applies the same settings from every constructor and reports touch and overscroll
 * state to two optional callbacks, one for a pager and one for swipe refresh. Each callback gets
 * false when a finger goes down and true when it lifts. The pager callback also gets true on
 * horizontal overscroll, and the swipe-refresh callback on vertical overscroll. It also turns on
 * cookies, including third-party cookies for this view.
 */
package com.dalritix.dalritix.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.RequiresApi

class CommonWebView : WebView {
    /**
     * Both callbacks may be null, and every call site uses a safe call, so having no callback is a
     * no-op.
     */
    private var handlePagerSwipe: ((Boolean) -> (Unit))? = null
    private var handleSwipeRefreshing: ((Boolean) -> (Unit))? = null

    constructor(context: Context) : super(context) {
        webSettings()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        webSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        webSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webSettings() {
        with(this.settings) {
            this.javaScriptEnabled = true
            this.javaScriptCanOpenWindowsAutomatically = true
            this.loadsImagesAutomatically = true
            this.useWideViewPort = true
            this.domStorageEnabled = true
            this.allowFileAccess = true
            this.loadWithOverviewMode = true
            // Every page load goes to the network and never uses the HTTP cache.
            this.cacheMode = WebSettings.LOAD_NO_CACHE
            this.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            this.textZoom = 100// 글씨배율 변경시 필요
            // With multiple windows on, window.open is passed to WebChromeClient.onCreateWindow
            // instead of loading in this view.
            this.setSupportMultipleWindows(true)
            this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // CookieManager is a process-wide singleton, so setAcceptCookie affects every WebView,
        // while third-party acceptance is set for this view only.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(this, true)
    }

    fun setPagerSwipe(handlePagerSwipe: ((Boolean) -> (Unit))?) {
        this.handlePagerSwipe = handlePagerSwipe
    }

    fun setSwipeRefreshing(handleSwipeRefreshing: ((Boolean) -> (Unit))?) {
        this.handleSwipeRefreshing = handleSwipeRefreshing
    }

    /**
     * clampedX or clampedY is true when content can scroll no further on that axis.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        if (clampedX) {
            handlePagerSwipe?.let { it(true) }
        }
        if (clampedY) {
            handleSwipeRefreshing?.let { it(true) }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event takes the else branch and goes straight to super.
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                handlePagerSwipe?.let { it(false) }
                handleSwipeRefreshing?.let { it(false) }
                super.onTouchEvent(event)
            }

            MotionEvent.ACTION_UP -> {
                handlePagerSwipe?.let { it(true) }
                handleSwipeRefreshing?.let { it(true) }
                super.onTouchEvent(event)
            }

            else -> {
                super.onTouchEvent(event)
            }
        }
    }
}
