/*
 * Configures every instance the same way in each constructor, with JavaScript, popups, DOM
 * storage, no caching and cookies including third-party ones. It then reports gesture state to two
 * optional callbacks: false when a touch starts, and true when the touch lifts or when scrolling
 * hits a horizontal or vertical edge.
 */
package com.dalritix.cashhomt.core.base.web

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalritix.cashhomt.app.CashHomtAppContext

@SuppressLint("SetJavaScriptEnabled")
class CommonWebView : WebView {

    constructor(context: Context) : super(context) {
        webSettings()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        webSettings()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        webSettings()
    }

    private fun webSettings() {
        settings.apply {
            javaScriptEnabled  = true // 자바스크립트 허용
            javaScriptCanOpenWindowsAutomatically = true // 자바스크립트 새창 허용
            loadsImagesAutomatically = true // 이미지 출력
            useWideViewPort = true // 화면에 맞도록 웹페이지 확대
            domStorageEnabled = true // html5 등의 웹 스토리지 활성화
            allowFileAccess = true // 파일 엑세스 허용
            loadWithOverviewMode = true // 브라우저 화면 맞춰 페이지 로드
            cacheMode = WebSettings.LOAD_NO_CACHE // 캐시 불러오기 않음
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL // 뷰 레이아웃 새로 계산 없고 변경만
            textZoom = 100 // 디바이스 자동 텍스트 확대 및 조정 비활성화
            // Needed for CashHomtWebChromeClient.onCreateWindow to be called for script-opened
            // windows.
            setSupportMultipleWindows(true)

            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // https 페이지에서 http 컨텐츠는 브라우저 호환 범위만 허용
        }

        // Debugging is a process-wide switch, turned on only when the app metadata says DEBUG, and
        // null metadata leaves it off.
        if (CashHomtAppContext.appMeta?.DEBUG == true) {
            setWebContentsDebuggingEnabled(true) // 디버깅 브릿지 설정 활성화
        }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are enabled per WebView, so each new instance, including popups,
        // sets this.
        cookieManager.setAcceptThirdPartyCookies(this, true)
    }

    private var handlePagerSwipe: ((Boolean) -> Unit)? = null
    private var handleSwipeRefreshing: ((Boolean) -> Unit)? = null

    fun setPagerSwipe(handlePagerSwipe: ((Boolean) -> Unit)?) {
        this.handlePagerSwipe = handlePagerSwipe
    }

    fun setSwipeRefreshing(handleSwipeRefreshing: ((Boolean) -> Unit)?) {
        this.handleSwipeRefreshing = handleSwipeRefreshing
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

        // The pager callback fires only for a horizontal edge hit and the refresh callback only
        // for a vertical one, each with true.
        if (clampedX) {
            handlePagerSwipe?.invoke(clampedX)
        }

        if (clampedY) {
            handleSwipeRefreshing?.invoke(clampedY)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only DOWN and UP are reported, and other actions such as MOVE go straight to super.
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                handlePagerSwipe?.invoke(false)
                handleSwipeRefreshing?.invoke(false)
            }
            MotionEvent.ACTION_UP -> {
                handlePagerSwipe?.invoke(true)
                handleSwipeRefreshing?.invoke(true)
            }
        }

        return super.onTouchEvent(event)
    }
}
