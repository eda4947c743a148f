/*
 * Hosts a WebView page and lets the page's script drive the screen through a JavaScript interface.
 * onCreate starts listening for view-model events, configures the WebView, asks the view model to
 * load the chosen URL with cookies, and gives the delegate a way to run script in the page. The
 * view model replies with a LoadWebView event, and onViewEvent loads that URL. Page calls arrive
 * as lambdas on the bridge object. Each one either sets back-button flags or is forwarded to the
 * shared delegate, so onBackPressed acts on state the page itself wrote.
 */
package com.dalritix.dalritix.view.cpq.cashreview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.LayoutCommonOnlyWebBinding
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.view.livebroadcast.faq.LiveBroadcastFaqActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.launch

class CashReviewWebActivity :
    BaseViewBindingActivity<LayoutCommonOnlyWebBinding>(),
    ViewModel<CashReviewViewModel>,
    StatusBarLayout,
    HandleEdgeToEdgeWithColor,
    CashReviewBridge
{

    companion object {
        /**
         * Intent extra keys. A non-empty event id takes precedence over a full URL when both are
         * present.
         */
        const val EXTRA_CASH_REVIEW_EVENT_ID = "EXTRA_CASH_REVIEW_EVENT_ID"
        const val EXTRA_URL = "EXTRA_URL"
    }

    override val viewModel: CashReviewViewModel by viewModels()

    override val statusBarColorResId: Int = R.color.white

    override val isStatusBarLight: Boolean = true

    override val showLoadingView: (() -> Unit)? = null

    override val hideLoadingView: (() -> Unit)? = null

    // Receives every bridge and CashReviewBridge call that this class forwards.
    private val bridgeDelegate = CashReviewBridgeDelegate()

    // Created lazily on first use, which is its registration in initWebView. Each lambda routes
    // one page call. shareText is launched in lifecycleScope because the delegate's shareText
    // suspends. The two back-button lambdas only update fields that onBackPressed reads.
    private val cashReviewBridge: CashReviewBridgeImpl by lazy {
        CashReviewBridgeImpl(
            destoryView = { finish() },
            ignoreBackButton = { isIgnore -> isBackButtonEnabled(isIgnore) },
            shareText = { text -> lifecycleScope.launch { shareText(text, this@CashReviewWebActivity) } },
            overrideBackButton = { isOverride, source, param -> overrideBackButton(isOverride, source, param) },
            toggleExpEventSubscription = { isSubscribe -> toggleExpEventSubscription(isSubscribe) },
            togglePushSubscription = { pushTopic, isSubscribe -> subscribeToCashReviewTopic(pushTopic, isSubscribe) },
            openExperienceEvent = { link, _ -> openExperienceEvent(link, this) },
            openInAppBrowser = { url -> safeLoadUrl(url) },
            closeScreen = { finish() },
            getPushSubscription = { pushTopic -> checkPushSubscription(pushTopic) },
            isKakaoTalkSharingAvailable = { checkKakaoTalkInstalled(this, "com.kakao.talk") },
        )
    }

    override val applyLegacySystemBarStyle: () -> Unit = this::initStatusBarLayout

    // Posting to the WebView runs the load on the UI thread, so callers on any thread, such as
    // page callbacks, can use it.
    private fun safeLoadUrl(url: String) {
        binding.wbCommon.post { binding.wbCommon.loadUrl(url) }
    }

    // Uses the same posting pattern for script. The result callback is null, so any value the
    // script returns is dropped.
    private fun evaluateJavascript(js: String) {
        binding.wbCommon.post { binding.wbCommon.evaluateJavascript(js, null) }
    }

    override fun setBinding(layoutInflater: LayoutInflater) =
        LayoutCommonOnlyWebBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarTitle(DalriTixApp.string(R.string.live_broadcast))
        setAppBarMenuImage(R.drawable.ic_help_brown)

        observeViewEvent(this)

        initWebView()
        // The URL is empty when neither extra is set. Either way, the page only loads once the
        // view model emits LoadWebView.
        viewModel.loadUrlWithCookie(getCashReviewWebViewUrl())

        // Runs after initWebView. It gives the delegate the posting evaluator so the delegate can
        // reply to the page.
        initEvaluateJavascript { evaluateJavascript(it) }
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    // Only LoadWebView is handled, and every other event is ignored.
    override fun onViewEvent(event: Any) {
        when (event) {
            is CashReviewViewModel.Event.LoadWebView -> {
                binding.wbCommon.loadUrl(event.url)
            }

            else -> Unit
        }
    }

    override fun onClickAppBarBackBtn() {
        finish()
    }

    override fun onClickAppBarMenuBtn() {
        startActivity(Intent(this, LiveBroadcastFaqActivity::class.java))
    }

    // Back-button state written by page callbacks. isOverride is checked before isIgnore, so an
    // active override wins.
    private var isIgnore = false
    private var isOverride = false
    private var isOverrideSource = ""
    private var isOverrideParam = ""

    // Checked in order: an override hands the press to the page with the stored source and param,
    // so source "list" and param "3" give onBackbuttonPress('list' , '3'). Otherwise ignore
    // swallows the press, then WebView history is used, and finally the activity closes.
    override fun onBackPressed() {
        if (isOverride) {
            val jsFunction = "onBackbuttonPress('${isOverrideSource}' , '${isOverrideParam}')"
            evaluateJavascript(jsFunction)
        } else if (isIgnore) {
            return
        } else if (binding.wbCommon.canGoBack()) {
            binding.wbCommon.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        with (binding.wbCommon) {
            webViewClient = CashReviewWebViewClient {
                hideProgressBar()
            }
            webChromeClient = WebChromeClient()
            isHorizontalScrollBarEnabled = false

            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                defaultTextEncodingName = "UTF-8"
                javaScriptCanOpenWindowsAutomatically = true
                textZoom = 100
                setSupportMultipleWindows(true)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            // Exposes the bridge to page script under the global object name geniet, so the page
            // calls its methods on that object.
            addJavascriptInterface(cashReviewBridge, "geniet")
        }
    }

    // For example, eventId "42" gives the campaign detail base URL with 42 appended. An empty id
    // falls through to the EXTRA_URL check.
    private fun getCashReviewWebViewUrl(): String {
        val eventId = intent.getStringExtra(EXTRA_CASH_REVIEW_EVENT_ID).orEmpty()

        return if (eventId.isNotEmpty()) {
            "${UrlUtils.CASH_REVIEW_CAMPAIGN_DETAIL_URL}${eventId}"
        } else if (intent.hasExtra(EXTRA_URL)) {
            intent.getStringExtra(EXTRA_URL).orEmpty()
        } else {
            ""
        }
    }

    // Called from the page. True makes back presses do nothing unless an override is also active.
    internal fun isBackButtonEnabled(isIgnore: Boolean) {
        this.isIgnore = isIgnore
    }

    // Stores the source and param that onBackPressed passes back to the page while the override is
    // on.
    internal fun overrideBackButton(isOverride: Boolean, source: String, param: String) {
        this.isOverride = isOverride
        this.isOverrideSource = source
        this.isOverrideParam = param
    }

    // The interface methods from here on only forward to bridgeDelegate, so the bridge behaviour
    // lives in the delegate rather than in the activity.
    override fun checkKakaoTalkInstalled(context: Context, packageName: String) {
        bridgeDelegate.checkKakaoTalkInstalled(context, packageName)
    }

    override fun checkPushSubscription(pushTopic: String) {
        bridgeDelegate.checkPushSubscription(pushTopic)
    }

    override fun initEvaluateJavascript(evaluateJavascript: (String) -> Unit) {
        bridgeDelegate.initEvaluateJavascript(evaluateJavascript)
    }

    override fun openExperienceEvent(link: String, context: Context) {
        bridgeDelegate.openExperienceEvent(link, context)
    }

    override suspend fun shareText(text: String, context: Context) {
        bridgeDelegate.shareText(text, context)
    }

    override fun subscribeToCashReviewTopic(pushTopic: String, isSubscribe: Boolean) {
        bridgeDelegate.subscribeToCashReviewTopic(pushTopic, isSubscribe)
    }

    override fun toggleExpEventSubscription(isSubscribe: Boolean) {
        bridgeDelegate.toggleExpEventSubscription(isSubscribe)
    }

}
