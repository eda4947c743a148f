/*
 * Hosts web pages inside a modal and decides where each navigation goes. The WebViewClient reports
 * URL, back history and main-frame errors to the view model, and the WebChromeClient reports
 * titles. shouldOverrideUrlLoading runs a fixed chain of handlers, and the first one that returns
 * true consumes the load. Popups opened by window.open either get a full-screen Dialog with their
 * own WebView or have their first URL handed to the parent fragment. The fragment and view model
 * are injected through setters, and every call on them is skipped while they are null; the chrome
 * client is installed only by bindListener. loginInProgress links launching the login app to the
 * later URL that ends that login.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.runIfExternalViewer
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveSolutionViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.BaseWebView
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.CommonWebView
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.CommonWebViewAction

internal class ShoppingLiveViewerModalWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CommonWebView(context, attrs, defStyleAttr) {
    companion object {
        val TAG: String = ShoppingLiveViewerModalWebView::class.java.simpleName
    }

    /**
     * Receives dismiss, default-URL and logout requests; calls made before setModalParentFragment
     * are silently dropped.
     */
    private var modalParentFragment: IShoppingLiveViewerModalFragment? = null
    /**
     * Receives URL, history, title, error and redirect updates; calls made before setViewModel are
     * silently dropped.
     */
    private var viewModel: ShoppingLiveViewerModalWebViewViewModel? = null

    /** 로그인 진행 중 플래그 */
    private var loginInProgress = false

    /**
     * 현재 WevView 의 url
     */
    private var currentUrl = ""

    /**
     * 이 경로를 포함한 url 에서는 새 창을 다이얼로그로 열지 않습니다.
     */
    private var defaultPath = "/about"

    /**
     * Consumes the back press (returns true) only when the current WebView can step back.
     * Otherwise it asks the page to close itself through JavaScript and returns false so the
     * caller handles back. It also returns false when there is no current WebView.
     */
    override fun handleBackPressed(): Boolean {
        val currentWebView = getCurrentWebView() ?: return false
        return if (currentWebView.canGoBack()) {
            currentWebView.goBack()
            true
        } else {
            currentWebView.loadUrl("javascript:self.close();")
            false
        }
    }

    /**
     * Points the base class at modalWebViewClient, so every WebView it configures uses the routing
     * below.
     */
    override val webViewClient: WebViewClient
        get() = modalWebViewClient

    fun setModalParentFragment(modalParentFragment: IShoppingLiveViewerModalFragment?) {
        this.modalParentFragment = modalParentFragment
    }

    /**
     * Lets callers refresh the footer outside load callbacks; does nothing when there is no
     * current WebView.
     */
    fun updateFooterButtonEnabled() {
        getCurrentWebView()?.let { setFooterButtonEnabled(it) }
    }

    fun setViewModel(viewModel: ShoppingLiveViewerModalWebViewViewModel) {
        this.viewModel = viewModel
    }

    private val modalWebViewClient: WebViewClient = object : WebViewClient() {
        // Runs on every history change, reloads included. Logging happens only under
        // runIfExternalViewer.
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            runIfExternalViewer {
                val title = view?.title
                val userAgent = getCurrentWebView()?.settings?.userAgentString
                ShoppingLiveViewerLogger.info(TAG, "웹모달 내 페이지 이동 : doUpdateVisitedHistory : $title, url : $url, \nuserAgent=$userAgent")
            }

            // A null url leaves currentUrl and the view model untouched. currentUrl is what
            // onCreateWindow checks against defaultPath. A null view reports canGoBack as true.
            url?.let {
                currentUrl = it
                viewModel?.onUrlChanged(it)
                viewModel?.onCanGoBackChanged(view?.canGoBack() ?: true)
            }
        }

        // Fires for every subresource, so the footer buttons are re-evaluated many times during a
        // single page load.
        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            view?.let { setFooterButtonEnabled(it) }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            val errorCode = error?.errorCode
            val url = request?.url
            val userAgent = getCurrentWebView()?.settings?.userAgentString
            ShoppingLiveViewerLogger.error(TAG, "ShoppingLiveViewerModalWebView > onReceivedError > errorCode=$errorCode, \nurl=$url, \nuserAgent=$userAgent")
            // This overload also fires for failed subresources, so only main-frame errors reach
            // the view model.
            if (request?.isForMainFrame == true) {
                viewModel?.onError(error?.errorCode)
            }
        }

        // Order decides ownership. For example, a viewer-host URL under "externals" is taken by
        // handleExternalLogin before handleLiveCloseUri sees it, and a ?target=_blank URL reaches
        // handleNewWindowUri only if every earlier handler returned false. super decides only when
        // all handlers decline.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri = request?.url
            val uriString = uri.toString()
            return handleExternalLogin(uri)
                    || handleLiveCloseUri(uri)
                    || handleNaverLogin(uriString)
                    || handleUrlScheme(uriString)
                    || handleNewWindowUri(uri)
                    || super.shouldOverrideUrlLoading(view, request)
        }
    }

    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        // Serves a page's request for a new window. It returns false only when the opener has no
        // context; every other path hands a WebView to the transport and returns true.
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            ShoppingLiveViewerLogger.info(TAG, "onCreateWindow " +
                    "\nisDialog=$isDialog, \nisUserGesture=$isUserGesture, \nresultMsg=$resultMsg, \nuserAgent=${getCurrentWebView()?.settings?.userAgentString}")
            val context = view?.context

            if (context == null) {
                ShoppingLiveViewerLogger.error(TAG, "ShoppingLiveViewerModalWebView > onCreateWindow > context is Null")
                return false
            }

            // Created in every case: it becomes the dialog's content on the dialog path, and
            // otherwise serves only to capture the popup's first URL.
            val tempView = WebView(context)

            val transport = resultMsg?.obj as? WebView.WebViewTransport

            // The dialog is used only when isDialog is set, a transport exists and currentUrl does
            // not contain "/about". For example, while on ".../about/terms" the popup skips the
            // dialog and its URL goes to setDefaultUrl.
            if (isDialog && transport != null && !currentUrl.contains(defaultPath)) {
                // createWindowIfDialog re-checks the same two conditions, so it returns true here;
                // the code below runs only when the outer condition fails.
                if (createWindowIfDialog(isDialog, transport, tempView, resultMsg)) {
                    return true
                }
            }

            // This WebView never loads a page. It intercepts its first navigation, returns true,
            // and passes the URL to the parent fragment as the default URL. A URL containing
            // "nidlogin.login" dismisses the modal first.
            tempView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    val userAgent = getCurrentWebView()?.settings?.userAgentString
                    ShoppingLiveViewerLogger.info(TAG, "ShoppingLiveViewerModalWebView > WebChromeClient > onCreateWindow > shouldOverrideUrlLoading >  \nopen new Window > url=$url, " +
                                    "\nuserAgent=$userAgent")

                    url?.let {
                        if (it.contains("nidlogin.login")) {
                            modalParentFragment?.dismissModal()
                        }
                        modalParentFragment?.setDefaultUrl(it)
                    }
                    return true
                }
            }
            // The transport must hold the WebView before sendToTarget delivers the message that
            // completes window creation.
            transport?.webView = tempView
            resultMsg?.sendToTarget()
            return true
        }

        // Configures the popup WebView so it can run scripts and open windows, shows it in a
        // Dialog stretched to full width and height, then completes the transport. It returns
        // false only when isDialog is false or the transport is null.
        private fun createWindowIfDialog(isDialog: Boolean, transport: WebView.WebViewTransport?, webView: WebView, resultMsg: Message?): Boolean {
            ShoppingLiveViewerLogger.info(TAG, "onCreateWindowIfDialog() : " +
                            "\nisDialog=$isDialog, \ntransport=$transport, \nresultMsg=$resultMsg, \n" +
                            "userAgent=${getCurrentWebView()?.settings?.userAgentString}")

            if (isDialog && transport != null) {  //우선 새창으로 열때만 다이얼로그를 사용
                val webSettings = webView.settings
                webSettings.javaScriptEnabled = true // JavaScript 활성화
                webSettings.javaScriptCanOpenWindowsAutomatically = true // JavaScript에서 새 창을 열 수 있도록 설정
                webSettings.setSupportMultipleWindows(true) // 다중 창 지원 설정

                val dialog = Dialog(webView.context)
                dialog.setContentView(webView)
                dialog.window?.attributes = dialog.window?.attributes?.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
                // A window.close from the popup page dismisses the dialog.
                webView.webChromeClient = object : WebChromeClient() {
                    override fun onCloseWindow(window: WebView?) {
                        dialog.dismiss()
                    }
                }
                // Keeps every link inside the dialog's own WebView. A null view still consumes the
                // navigation, and a null url leaves the load to the WebView.
                webView.webViewClient = object : WebViewClient() { //다이얼로그 내부에 열리는 페이지들도 webView창에서 열기 위해서 재정의
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        val userAgent = getCurrentWebView()?.settings?.userAgentString
                        ShoppingLiveViewerLogger.info(TAG, "onCreateWindowIfDialog() > webView.webViewClient > shouldOverrideUrlLoading() : " +
                                "\nisDialog=$isDialog, \ntransport=$transport, \nresultMsg=$resultMsg, \n" +
                                "userAgent=$userAgent")
                        view ?: return true
                        url ?: return false

                        view.loadUrl(url)
                        return true
                    }
                }
                dialog.show()

                transport.webView = webView
                resultMsg?.sendToTarget() // WebView를 전송
                return true
            }
            return false
        }

        // Forwards the title (which may be null) only when the view has a URL.
        override fun onReceivedTitle(view: WebView?, title: String?) {
            val url = view?.url
            Logger.debug(TAG, "onReceivedTitle : ${view?.title}, url : $url")
            url?.let {viewModel?.onTitleChanged(title)}
        }
    }

    /**
     * The chrome client goes only onto the WebView current at this call, so popup and title
     * handling depend on binding first.
     */
    fun bindListener(listener: CommonWebViewAction) {
        attachListener(listener)
        getCurrentWebView()?.webChromeClient = chromeClient
    }

    /**
     * Covers three cases. While loginInProgress is set, a URL containing "m.portal.example" (any
     * case) ends the login: the flag is cleared, the modal dismissed and the current broadcast URL
     * (or "") sent to the view model. A "nidlogin" scheme URL is parsed as an intent URI and
     * launched if an activity resolves it, which sets the flag. Otherwise a sign-in-finalize URL
     * reloads the broadcast URL, and a logout URL notifies the fragment but still returns false so
     * the page loads.
     */
    private fun handleNaverLogin(url: String) : Boolean {
        try {
            val scheme = Uri.parse(url).scheme
            val context = context
            when {
                loginInProgress && url.contains("m.portal.example", true) -> {
                    loginInProgress = false
                    modalParentFragment?.dismissModal()
                    viewModel?.setUrl(ShoppingLiveViewerSdkConfigsManager.getCurrentBroadcastUrl() ?: "")
                    return true
                }
                "nidlogin".equals(scheme, true) && context?.packageManager != null -> {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        loginInProgress = true
                        context.startActivity(intent)
                        return true
                    }
                }
            }
        } catch (throwable: Throwable) {
            ShoppingLiveViewerLogger.error(TAG, "$TAG > handleNaverLogin : url=$url", throwable)
            return false
        }

        return if (ShoppingLiveSolutionViewerUrl.isSignInFinalizeUrl(url)) {
            viewModel?.setUrl(ShoppingLiveViewerSdkConfigsManager.getCurrentBroadcastUrl() ?: "")
            true
        } else {
            if (ShoppingLiveSolutionViewerUrl.isLogoutUrl(url)) {
                modalParentFragment?.setNaverLogoutRequest(true)
            }
            false
        }
    }

    /**
     * 웹뷰 모달 Fragment 를 dismiss 합니다.
     */
    private fun dismissFragment() {
        modalParentFragment?.dismissModal()
    }

    private fun setBtnNextPageEnabled(enabled: Boolean) {
        listener?.setNextButtonEnabled(enabled)
    }

    private fun setBtnPrevPageEnabled(enabled: Boolean) {
        listener?.setPrevButtonEnabled(enabled)
    }

    /**
     * History sets both buttons first. Prev is then forced on when the view is the current top of
     * more than one stacked WebView, even without back history.
     */
    private fun setFooterButtonEnabled(view: WebView) {
        setFooterPrevAndNextBtnEnabled(view)

        if (isRemovableTopWebView(view)) {
            setBtnPrevPageEnabled(true)
        }
    }

    /**
     * 주어진 WebView 에 따라 이전, 다음 버튼의 활성화 상태를 설정합니다.
     */
    private fun setFooterPrevAndNextBtnEnabled(webView: WebView) {
        setBtnPrevPageEnabled(webView.canGoBack())
        setBtnNextPageEnabled(webView.canGoForward())
    }

    /**
     * 라이브/다시보기 url 이면 해당 url 로 리다이렉트하도록 뷰모델에 전달합니다.
     */
    private fun handleLiveCloseUri(uri: Uri?): Boolean {
        // index is the second-to-last path segment. For example, "/lives/123" gives segments
        // [lives, 123], size 2 and index 0, which is "lives", so the URL is redirected. "/123"
        // alone fails the size check.
        return try {
            val uriStr = uri?.toString()
            val host = uri?.host
            val pathSegments = uri?.pathSegments
            val index = if (pathSegments != null) pathSegments.lastIndex - 1 else 0

            if (host?.contains("viewer.stream-store.example", true) == true
                && pathSegments?.size ?: 0 > 1
                && (pathSegments?.get(index) == "lives" || pathSegments?.get(index) == "replays")) {
                val userAgent = getCurrentWebView()?.settings?.userAgentString
                ShoppingLiveViewerLogger.info(TAG, "ShoppingLiveViewerModalWebView > shouldOverrideUrlLoading : 모달닫고, $uriStr 로 리다이렉트, \nuserAgent=$userAgent")

                // A null string form makes the whole function return false.
                viewModel?.setUrl(uriStr ?: return false)

                true
            } else false
        } catch (throwable: Throwable) {
            // Any exception is logged and the URL is left to the later handlers.
            ShoppingLiveViewerLogger.error(TAG, "shouldOverrideUrlLoading ==", throwable)
            false
        }
    }

    /**
     * 외부 서비스 로그인 url 이면 뷰모델에 전달하고 잠시 후 모달을 닫습니다.
     */
    private fun handleExternalLogin(uri: Uri?): Boolean {
        // Matches only a viewer-host path of exactly four segments whose first is "externals" and
        // whose second equals the configured externalServiceId, such as /externals/{id}/x/y. The
        // view model gets the URL at once, and the modal is dismissed 1500 ms later through this
        // view's postDelayed.
        try {
            val pathSegments = uri?.pathSegments
            val uriStr = uri?.toString()
            val host = uri?.host

            if (uriStr != null && host != null && host.contains("viewer.stream-store.example", true) && pathSegments?.size == 4 && pathSegments[0] == "externals" && pathSegments[1] == ShoppingLiveViewerSdkConfigsManager.externalServiceId) {
                viewModel?.setUrl(uriStr)
                postDelayed({ dismissFragment() }, 1500)
                return true
            }
        } catch (throwable: Throwable) {
            ShoppingLiveViewerLogger.error(TAG, "$TAG > handleExternalWebViewLogin : url=$uri", throwable)
        }

        return false
    }

    /**
     * target=_blank is checked first, then the p__g values "n__w" or "f__w". Either match hands
     * the full URL to the fragment as its default URL and consumes the load.
     */
    private fun handleNewWindowUri(uri: Uri?): Boolean {
        val uriStr = uri.toString()

        if (uri?.getQueryParameter("target") == "_blank") {
            modalParentFragment?.setDefaultUrl(uriStr)
            return true
        }

        when (uri?.getQueryParameter("p__g")) {
            "n__w", "f__w" -> {
                modalParentFragment?.setDefaultUrl(uriStr)
                return true
            }
        }

        return false
    }

    /**
     * 웹뷰 종료가 가능한 상태인지 확인합니다.
     *
     * 웹뷰가 둘 이상이고, 주어진 웹뷰가 현재 웹뷰이며 뒤로 갈 페이지가 없어야 합니다.
     *
     * @param webView 확인할 웹뷰입니다.
     * @return 웹뷰 종료가 가능하면 true, 불가능하면 false를 반환합니다.
     */
    private fun isRemovableTopWebView(webView: WebView?): Boolean {
        // The && chain short-circuits, so the BaseWebView cast runs only after the view is known
        // to be non-null, one of several and the current one.
        return webView != null && webViewList.size > 1 && getCurrentWebView() == webView && !(webView as BaseWebView).canGoBack()
    }

}
