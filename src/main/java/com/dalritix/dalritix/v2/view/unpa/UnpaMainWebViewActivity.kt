/*
 * Hosts a web page in a CommonWebView and links it to native code through a JavaScript interface
 * that the page uses to toggle a bottom banner ad, go back, and request app info. The start URL
 * and optional app bar title come from the extras that getIntent writes. Ad data flows from
 * UnpaMainViewModel's tabBottomAdInfo into setTabBottomAdView, which configures and starts the
 * MediationBannerView. Load results return through the OnAdLoadListener callbacks, and app-info
 * replies arrive as effects on effectChannel and are passed back to the bridge.
 */
package com.dalritix.dalritix.v2.view.unpa

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.ActivityUnpaMainWebViewBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.base.viewmodel.EffectHandler
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.unpa.UnpaAdInfo
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnpaMainWebViewActivity : BindWebActivity<ActivityUnpaMainWebViewBinding>(), AppBarLayout, StatusBarLayout,
    HandleEdgeToEdgeWithColor, EffectHandler<UnpaMainEffect>, OnAdLoadListener {

    @LayoutRes
    override val layoutId = R.layout.activity_unpa_main_web_view
    override val applyLegacySystemBarStyle = ::initStatusBarLayout
    override val statusBarColorResId = R.color.white
    override val isStatusBarLight = true

    private val viewModel: UnpaMainViewModel by viewModels()

    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar
    override fun setWebView(): CommonWebView = binding.webView
    override fun setWebChromeClient() = BaseWebChromeClient(
        this,
        BaseWebChromeClient.FileChooserMimeType.ALL,
        true
    )

    private var appBarTitle: String? = null
    private var startUrl: String? = null

    /**
     * initExtraData runs before super.onCreate, so startUrl and appBarTitle are already set when
     * the base class's onCreate runs. The app bar and ad observation are set up after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initExtraData()
        super.onCreate(savedInstanceState)
        initAppBarLayout()
        // 광고 초기화
        initAd()
    }

    private fun initExtraData() {
        appBarTitle = intent.getStringExtra(EXTRA_TITLE)
        startUrl = intent.getStringExtra(EXTRA_URL)
        // finish() only requests closing; the return leaves this helper, and onCreate still goes
        // on to run its remaining steps.
        if (startUrl.isNullOrEmpty()) {
            finish()
            return
        }
    }

    override fun initWebView() {

        webView.apply {
            webViewClient = object : BaseWebViewClient() {
                override fun handleUrl(view: WebView, url: String): Boolean {

                    if (url.startsWith("market://")) {
                        try {
                            val uri = Uri.parse(url)
                            val packageName = uri.getQueryParameter("id").orEmpty()
                            val context = this@apply.context
                            if (LinkUtil(this@UnpaMainWebViewActivity).isInstalledApp(context, packageName)) {
                                val launchIntent = context.packageManager
                                    .getLaunchIntentForPackage(packageName)
                                // getLaunchIntentForPackage may return null; the URL is still
                                // reported as handled, so nothing opens in that case.
                                launchIntent?.let {
                                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(it)
                                }
                                return true
                            }
                        } catch (e: Exception) {
                            CLog.e(e.message)
                        }
                    }

                    return super.handleUrl(view, url)
                }
            }
            webChromeClient = this@UnpaMainWebViewActivity.webChromeClient
            this@UnpaMainWebViewActivity.postUrl(startUrl)
        }
        setHistoryBackEnabled(true)

        // Accessing bridge here creates the lazy UnpaBridge, and the page reaches it as
        // window.__UNPA_APP__.
        webView.addJavascriptInterface(bridge, "__UNPA_APP__")
    }

    /**
     * JavaScript interface calls arrive off the main thread, so each target switches to the UI
     * thread itself: evaluateJavascript through webView.post, handleGoBackBridge through
     * lifecycleScope on Main, and setTabBottomAdShowOrHide through runOnUiThread.
     */
    private val bridge: UnpaBridge by lazy {
        UnpaBridge(
            setTabBottomAdShowOrHideAd = ::setTabBottomAdShowOrHide,
            goBack = ::handleGoBackBridge,
            requestAppInfo = viewModel::requestAppInfo,
            invokeJavaScript = { script -> evaluateJavascript(script) }
        )
    }

    /**
     * The null callback means any value the script returns is ignored.
     */
    private fun evaluateJavascript(script: String) {
        webView.post {
            webView.evaluateJavascript(script, null)
        }
    }

    /**
     * Steps back through web history while there is any; on the first page, closes the activity
     * instead.
     */
    private fun handleGoBackBridge() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
    }

    override fun initView() {
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initAppBarLayout() {
        // With no title extra, which is getIntent's default, the whole app bar is hidden and no
        // back menu is added.
        if (appBarTitle == null) {
            binding.appBar.root.isVisible = false
            return
        }

        setAppBarHeight(40)
        setAppBarBackgroundColor(R.color.c_ffd200)
        setAppBarTitleText(appBarTitle!!)
        setAppBarTitleTextColor(R.color.c_5f5151)
        setAppBarTitleTextSize(16)
        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_arrow_tail_left,
                onClick = ::onBackPressed
            )
        )
    }

    /**
     * isTabVisiblePlace holds the last value the page reported and stays null until the first
     * bridge call. previousTabVisibleState holds the last value acted on and is used to drop
     * repeats.
     */
    private var isTabVisiblePlace: Boolean? = null
    private var previousTabVisibleState: Boolean? = null

    private fun initAd() {
        initAdObserve()
        viewModel.updateAdInfo()
    }

    private fun initAdObserve() {
        // MainWeb -> 탭 하단 광고정보 관찰 시작
        viewModel.tabBottomAdInfo.observe(this, EventObserver(::setTabBottomAdView))
        repeatOnStarted {
            viewModel.effectChannel.collect(::handleEffect)
        }
    }

    override fun handleEffect(effect: UnpaMainEffect) {
        when (effect) {
            is UnpaMainEffect.GetAppInfoCallback -> {
                bridge.getAppInfoCallback(effect.data)
            }
        }
    }

    /**
     * The ad is re-requested on return to the foreground only if the page last reported the tab as
     * visible. Null (never reported) or false skips the request.
     */
    override fun onStart() {
        super.onStart()
        if (isTabVisiblePlace == true) {
            viewModel.getTabBottomAdInfo()
        }
    }

    override fun onDestroy() {
        binding.mbv.onDestroy()
        super.onDestroy()
    }

    // Web 페이지와 Native 탭화면 사이 교류
    // 광고 노출 판단
    private fun setTabBottomAdShowOrHide(isTabVisible: String?) {
        // Only a case-insensitive "true" gives true. For example, "TRUE" gives true, while "yes",
        // "1" or null give false.
        isTabVisiblePlace = isTabVisible?.toBoolean() ?: false

        // The first call always proceeds because the previous state is null. The sequence "true",
        // "true", "false" loads once, skips the second call, then hides.
        if (previousTabVisibleState == isTabVisiblePlace) {
            // 값이 변하지 않은 경우 코드 무시
            return
        } else {
            previousTabVisibleState = isTabVisiblePlace
        }

        if (previousTabVisibleState == true) {
            runOnUiThread {
                // isTabVisible : true 경우 광고 다시 로드
                binding.lavBannerSkeleton.visible()
                viewModel.getTabBottomAdInfo()
            }
        } else {
            runOnUiThread {
                // isTabVisible : false 경우 광고 내리기
                binding.mbv.onDestroy()
                binding.lavBannerSkeleton.gone()
                binding.vAdLine.gone()
            }
        }
    }

    /**
     * The skeleton placeholder shown while loading gives way to the divider line above the ad.
     */
    override fun onAdLoadSuccess() {
        binding.lavBannerSkeleton.gone()
        binding.vAdLine.visible()
    }

    /**
     * When no ad type loads, both the skeleton and the divider are removed, leaving no empty ad
     * area.
     */
    override fun onAdLoadAllFailed() {
        binding.lavBannerSkeleton.gone()
        binding.vAdLine.gone()
    }

    /**
     * Each emitted UnpaAdInfo reapplies the full configuration. Its adOrder sets the ad type
     * order, but only MOMENTO_NATIVE24 gets a timeout and unit id here.
     */
    private fun setTabBottomAdView(adInfo: UnpaAdInfo) {
        val mbv = binding.mbv
        mbv.setAdLoadListener(this)
        mbv.setAdTypeOrder(adInfo.adOrder)
        mbv.setFirebaseTag("unpa_tab", "bottom")
        mbv.setAdPlacement(MediationBannerView.AdPlacement.UNPA_TAB)

        mbv.setTimeouts(
            MediationBannerView.AdType.MOMENTO_NATIVE24 to adInfo.setting.momentoNative24.timeout
        )

        mbv.setFirebaseAdEventLogger(
            BannerAdEventLoggerImpl(
                project = "UNPA",
                screen = "UNPA_TAB",
                location = "BOTTOM"
            )
        )
        mbv.setAdTypeInfo(
            mapOf(
                // momento_native 24
                MediationBannerView.AdType.MOMENTO_NATIVE24 to AdTypeInfo(
                    unitId = getString(R.string.momento_native_24_unpa_tab_bottom_unit_id),
                    size = "NATIVE"
                ),
            )
        )
        mbv.startIfNotInProgress()
    }

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_URL = "EXTRA_URL"
        private const val QUERY_PARAM_MEDIUM = "medium"

        @JvmStatic
        fun getIntent(
            context: Context,
            startUrl: String,
            medium: UnpaSource = UnpaSource.Unknown,
            appbarTitle: String? = null
        ) = Intent(context, UnpaMainWebViewActivity::class.java).apply {
            val urlWithMedium = Uri.parse(startUrl)
                .buildUpon()
                .appendQueryParameter(QUERY_PARAM_MEDIUM, medium.lowerName)
                .toString()
            putExtra(EXTRA_URL, urlWithMedium)
            // A null title is stored as a null extra, so getStringExtra returns null and the app
            // bar is hidden.
            putExtra(EXTRA_TITLE, appbarTitle)
        }
    }
}
