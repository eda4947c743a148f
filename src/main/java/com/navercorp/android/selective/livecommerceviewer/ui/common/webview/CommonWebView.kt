/*
 * Hosts a stack of BaseWebView windows inside one layout: the root view from the layout plus any
 * popups that pages open. The last entry in webViewList is treated as the current window.
 * attachListener must be called first because it registers the root window; until then the list is
 * empty and most calls do nothing or return false or null. All windows share one WebViewClient. It
 * routes URLs through handleUrlScheme and handleUrl, shows the loading animation, and keeps the
 * listener's prev and next buttons in step with the top window's history. onCloseIntercepted takes
 * closed popups out of the layout and list, and every window is destroyed on detach.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.ShoppingLiveWebApi
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveStatisticsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.nullToEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLoaderAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.scheme.CommonSchemeHelper
import com.navercorp.android.selective.livecommerceviewer.tools.scheme.CommonSchemeType
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

open class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Loaded as a URL, this runs the page's own close call, so a window is shut through the
         * page rather than removed directly.
         */
        const val CLOSE_PAGE_SCRIPT = "javascript:self.close();"
    }

    private val TAG = "CommonWebView"

    /**
     * Window stack: the root is added by attachListener and each popup is appended, so the last
     * index is always the top window.
     */
    protected val webViewList = ArrayList<BaseWebView>()

    private val rootWebView by lazy { findViewById<BaseWebView>(R.id.view_webview) }

    private val viewLoading by lazy { findViewById<LottieAnimationView>(R.id.view_loading) }

    var listener: CommonWebViewAction? = null

    /**
     * When false, handleBackPressed declines to step back through history and returns false,
     * leaving back handling to the caller.
     */
    var isClosable: Boolean = true

    private val chromeClientAction = object : AlertAndConfirmSupportChromeClient.WebChromeClientAction {
        override fun onJsConfirmIntercepted(): Boolean {
            return false
        }

        override fun onJsAlertIntercepted(): Boolean {
            return false
        }

        override fun onCreateWindowIntercepted(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // Captured here because inside apply below, this refers to the new BaseWebView. Each
            // popup must report to this same action so that its own popups and closes are handled
            // too.
            val action = this
            // With no opener view the request is refused by returning false, and no window is
            // created.
            val webView = view?.run {
                BaseWebView(context).apply {
                    webViewClient = this@CommonWebView.webViewClient
                    chromeClient.setAction(action)
                    setupJavascriptInterface(this)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    // Adding it to the FrameLayout last draws the popup over earlier windows, and
                    // appending it to webViewList makes it the current window.
                    this@CommonWebView.addView(this)
                    webViewList.add(this)
                    listener?.onWebViewAdded(this)
                }
            } ?: return false

            (resultMsg?.obj as? WebView.WebViewTransport)?.webView = webView
            resultMsg?.sendToTarget()
            return true
        }

        override fun onCloseIntercepted(window: WebView?): Boolean {
            // rootWebView가 아닌 경우에만 뷰와 리스트에서 삭제
            window ?: return true
            // After removal, the footer reflects the history of whichever window is now on top,
            // for example the root again when its only popup closes.
            if (rootWebView != window) {
                removeView(window)
                webViewList.remove(window)
                getCurrentWebView()?.let { webView ->
                    setFooterPrevAndNextBtnEnabled(webView)
                }
            }
            return true
        }
    }

    fun attachListener(listener: CommonWebViewAction) {
        this.listener = listener
        setupRootWebView()
    }

    private fun setupRootWebView() {
        // Gives the root window the same client, chrome action and script bridge that popups get,
        // and puts it first in webViewList.
        rootWebView.apply {
            chromeClient.setAction(chromeClientAction)
            webViewClient = this@CommonWebView.webViewClient
            webViewList.add(rootWebView)
            setupJavascriptInterface(rootWebView)
            listener?.onWebViewAdded(rootWebView)
        }
    }

    fun restoreFirstHistoryUrl(): Boolean {
        if (webViewList.isEmpty()) return false
        // Takes the oldest history entry of the first window and loads it into the top window,
        // unless that window already shows it. False means nothing was loaded.
        val historyUrl = webViewList.first().copyBackForwardList().getItemAtIndex(0)?.url
            ?: return false
        if (historyUrl == getCurrentWebView()?.url) return false

        getCurrentWebView()?.loadUrl(historyUrl)

        return true
    }

    private fun showErrorSnackBar(message: String) {
        ShoppingLiveViewerSnackBarInfo.showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
                marginBottomDp = 20,
                message = message
            ),
            this
        )
    }

    private fun showLoading(isShow: Boolean) {
        viewLoading.setLoaderAnimation(isShow)
    }

    private fun setBtnNextPageEnabled(isEnable: Boolean) {
        listener?.setNextButtonEnabled(isEnable)
    }

    private fun setBtnPrevPageEnabled(isEnable: Boolean) {
        listener?.setPrevButtonEnabled(isEnable)
    }

    /**
     * A top popup with no history of its own still gets an enabled prev button. Example: the root
     * plus a freshly opened popup gives canGoBack false for the popup, yet prev stays enabled;
     * goBackOrClose on such a window loads the close script.
     */
    private fun setFooterButtonEnabled(view: WebView) {
        setFooterPrevAndNextBtnEnabled(view)
        if (isRemovableTopWebView(view)) {
            setBtnPrevPageEnabled(true)
        }
    }

    private fun setFooterPrevAndNextBtnEnabled(webView: WebView) {
        setBtnPrevPageEnabled(webView.canGoBack())
        setBtnNextPageEnabled(webView.canGoForward())
    }

    open val webViewClient: WebViewClient = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request turns into the text null rather than failing, and is then checked
            // like any other URL.
            val url = request?.url.toString()

            // Returning true stops the WebView from loading the URL itself. The scheme checks run
            // first, then the subclass hook.
            if (handleUrlScheme(url) || handleUrl(url)) {
                return true
            }

            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            if (view != null) {
                // Runs on every resource load, so the footer follows history changes of the window
                // that loaded.
                setFooterButtonEnabled(view)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            showLoading(true)
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // A null view skips both hiding the loader and the callback, so the loader stays
            // visible.
            view ?: return
            showLoading(false)
            listener?.onPageLoaded(view, url.orEmpty())
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // 호스트 불일치 오류만 리스너에 넘겨 처리를 맡긴다
            // Any other error, or a root page with no URL yet, cancels the load.
            when(error?.primaryError) {
                SslError.SSL_IDMISMATCH -> {
                    handler?.run {
                        // The URL reported is always the root window's, even when the error comes
                        // from a popup. The listener receives the handler and decides whether to
                        // proceed or cancel.
                        listener?.onSslError(rootWebView.url ?: return cancel(), this)
                    }
                }
                else -> handler?.cancel()
            }
        }
    }

    private fun setupJavascriptInterface(webView: WebView) {
        // Each window, root and popups alike, gets its own ShoppingLiveWebApi under the same
        // script name.
        webView.addJavascriptInterface(ShoppingLiveWebApi(), "naverappapi")
    }

    /**
     * Subclass hook for URLs not consumed by handleUrlScheme; returning true cancels the WebView's
     * own load.
     */
    protected open fun handleUrl(url: String): Boolean {
        return false
    }

    private fun isRemovableTopWebView(webView: WebView?): Boolean {
        return webView?.let {
            // True only for the top window of a stack of at least two that has no back history,
            // such as a popup still on its first page.
            webViewList.size > 1
                    && getCurrentWebView() == webView
                    && !(webView as BaseWebView).canGoBack() }
            ?: false
    }

    fun loadUrl(url: String) {
        // For an external viewer loading the listed host or any subdomain of it, the request
        // carries the external service id and access token as headers. Every other case is a plain
        // load into the top window.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            val host = Uri.parse(url).host
            if (host == "live-commerce.example" || host?.endsWith(".live-commerce.example") == true) {
                val cookie = CookieManager.getInstance().getCookie(url)
                val externalServiceId = ShoppingLiveViewerSdkConfigsManager.externalServiceId
                val accessToken = ShoppingLiveViewerExternalTokenManager.accessToken
                val userAgent = getCurrentWebView()?.settings?.userAgentString
                // The log replaces cookie and token with asterisks when they have a value, and
                // prints them as is only when null or empty.
                ShoppingLiveViewerLogger.logDebug(
                    TAG, "loadUrl() > 웹뷰 쿠키 값 : " +
                            "\n(1) url : $url" +
                            "\n(2) 쿠키값 CookieManager.getInstance().getCookie(url) : ${if (cookie.isNullOrEmpty()) cookie else "****"}" +
                            ", \nX_EXTERNAL_SERVICE_ID_HEADER_KEY=$externalServiceId" +
                            ", \nX_EXTERNAL_USER_ACCESS_TOKEN_HEADER_KEY=${if (accessToken.isNullOrEmpty()) accessToken else "****"}" +
                            ", \nuserAgent=$userAgent"
                )
                getCurrentWebView()?.loadUrl(
                    url,
                    hashMapOf(
                        Pair(
                            "X-EXTERNAL-SERVICE-ID",
                            ShoppingLiveViewerSdkConfigsManager.externalServiceId.nullToEmpty()
                        ),
                        Pair(
                            "X-EXTERNAL-USER-ACCESS-TOKEN",
                            ShoppingLiveViewerExternalTokenManager.accessToken
                                .nullToEmpty()
                        )
                    )
                )
                return
            }
        }
        getCurrentWebView()?.loadUrl(url)
    }

    fun getCurrentWebView(): BaseWebView? {
        return if (webViewList.isEmpty())
            null
        else
            webViewList[webViewList.size - 1]
    }

    open fun handleBackPressed(): Boolean {
        val currentWebView = getCurrentWebView() ?: return false

        // When the top window has no history, the full viewer is shown and the hosting Activity,
        // if it is one, finishes; the method still returns true.
        if (!canGoBack()) {
            context?.let { viewContext ->
                ShoppingLiveViewerSdkManager.showShoppingLiveFullViewer(
                    context = context,
                    isCheckPip = true
                )
                (viewContext as? Activity)?.finish()
            }
        } else {
            if (!isClosable) {
                return false
            }
            // The root window steps back through its own history, while a popup goes through
            // goBackOrClose.
            if (currentWebView == rootWebView && currentWebView.canGoBack()) {
                currentWebView.goBack()
            } else {
                goBackOrClose(currentWebView)
            }
        }

        return true
    }

    /**
     * Defaults to the top window. A window with no history is asked to close itself instead.
     */
    fun goBackOrClose(webView: WebView? = getCurrentWebView()) {
        webView ?: return
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            webView.loadUrl(CLOSE_PAGE_SCRIPT)
        }
    }

    fun canGoBack(): Boolean {
        return getCurrentWebView()?.canGoBack() ?: false
    }

    open fun handleUrlScheme(url: String): Boolean {
        if (ShoppingLiveStatisticsManager.isShoppingLiveInfo(url)) {
            return true
        }

        if (CommonSchemeType.fromUrl(url).isClose) {
            listener?.onClose()
            return true
        }

        if (CommonSchemeHelper.handleScheme(context, url)) {
            return true
        }

        return false
    }

    fun closeChildWebViews(): WebView? {
        // Only windows after the first get the close script, and they stay in webViewList here.
        // The first entry is returned, or null before attachListener.
        if (webViewList.size > 1) {
            webViewList.subList(1, webViewList.size).forEach { webView ->
                webView.loadUrl(CLOSE_PAGE_SCRIPT)
            }
        }
        return if (webViewList.isEmpty()) {
            null
        } else {
            webViewList[0]
        }
    }

    fun goForward() {
        getCurrentWebView()?.goForward()
    }

    fun reloadWithNetworkCheck() {
        if (NetworkCallbackHelper.isOffline()) {
            // The reload still runs when offline; the snackbar only informs the user.
            showErrorSnackBar(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_network_error))
        }
        getCurrentWebView()?.reload()
    }

    override fun onDetachedFromWindow() {
        if (webViewList.isEmpty()) {
            return
        }
        // Destroys every window and empties the list, so later calls find no current window.
        webViewList.forEach { baseWebView ->
            baseWebView.destroy()
        }
        webViewList.clear()
        super.onDetachedFromWindow()
    }

}
