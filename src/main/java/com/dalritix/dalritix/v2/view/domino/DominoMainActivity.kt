/*
 * Hosts the main Domino web page and a bottom mediation banner. initWebView wires the shared
 * clients and a JavaScript bridge, then loads the base URL with cookies. initView asks the view
 * model for bottom ad info and collects its effect channel. A SetBottomAdInfo effect then
 * configures the banner and starts it. The lifecycle tracker is attached in initView and detached
 * in onDestroy, so it lives between those calls.
 */
package com.dalritix.dalritix.v2.view.domino

import androidx.activity.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityDominoMainBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.mediationad.AdContainerLifecycleEventTracker
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.viewmodel.EffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.data.model.domino.DominoAdInfo
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.util.common.UrlUtils

class DominoMainActivity: DominoWebViewActivity<ActivityDominoMainBinding>(),
    ViewModel<DominoMainViewModel>, EffectHandler<Effect> {
    companion object {
        /**
         * Passed to BannerAdEventLoggerImpl as the unit id for every banner event logged from this
         * screen.
         */
        const val AD_UNIT_ID = "HOME"
    }

    override val viewModel: DominoMainViewModel by viewModels()
    override val layoutId = R.layout.activity_domino_main

    /**
     * Lazy, so it is built on the first attach in initView. It is handed getBottomAdInfo as a
     * callback into the view model.
     */
    private val lifecycleEventTracker: AdContainerLifecycleEventTracker by lazy {
        AdContainerLifecycleEventTracker(this, viewModel::getBottomAdInfo)
    }

    /**
     * Shows the banner as soon as any ad loads and hides it only after every configured ad type
     * has failed.
     */
    private val onAdLoadListener = object : OnAdLoadListener {
        override fun onAdLoadSuccess() {
            binding.mbv.visible()
        }
        override fun onAdLoadAllFailed() {
            binding.mbv.gone()
        }
    }

    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    override fun setWebView(): CommonWebView {
        return binding.wvDominoMain
    }

    override fun initWebView() {
        webView.apply {
            webViewClient = dominoWebViewClient
            webChromeClient = this@DominoMainActivity.webChromeClient
            // Pages loaded here can reach dominoBridge through the global name "__DALRITIX_APP__".
            addJavascriptInterface(dominoBridge, "__DALRITIX_APP__")
            settings.apply {
                builtInZoomControls = true
                setSupportZoom(true)
                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"
                cacheMode = -1 //-1 LOAD_DEFAULT, 1 LOAD_CACHE_ELSE_NETWORK, 2 LOAD_NO_CACHE, 3 LOAD_CACHE_ONLY
            }
        }
        // Runs after the clients and settings are set, so the first page load already uses them.
        loadUrlWithCookie(UrlUtils.DOMINO_BASE_WEBVIEW_URL)
    }

    override fun initView() {
        initAd()
        initObserve()
        // The ad request is made before the effect channel is collected.
        lifecycleEventTracker.attach()
    }

    private fun initObserve() {
        repeatOnStarted {
            viewModel.effectChannel.collect(::handleEffect)
        }
    }

    override fun handleEffect(effect: Effect) {
        when (effect) {
            is DominoSideEffect.SetBottomAdInfo -> setBottomAdView(effect.bottomAdInfo)
        }
    }

    override fun onDestroy() {
        // The banner is torn down and the tracker detached before the base class finishes
        // destroying the activity.
        binding.mbv.onDestroy()
        lifecycleEventTracker.detach()
        super.onDestroy()
    }

    private fun initAd() {
        viewModel.getBottomAdInfo()
    }

    private fun setBottomAdView(adInfo: DominoAdInfo) {
        binding.mbv.apply {
            setAdLoadListener(onAdLoadListener)
            setAdTypeOrder(adInfo.adOrder)
            setFirebaseTag("dmn_home")
            setAdPlacement(MediationBannerView.AdPlacement.DMN_HOME)
            // Spreads the timeout array from the ad info into the vararg parameter.
            setTimeouts(*adInfo.adTimeout)
            setFirebaseAdEventLogger(
                BannerAdEventLoggerImpl(
                    "DOMINO", AD_UNIT_ID, "BOTTOM"
                )
            )
            // Every ad type gets its own unit id from string resources, and all of them use the
            // same "320_50" size.
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE
                            to AdTypeInfo(getString(R.string.momento_native_100_domino_main_bottom_unit_id), "320_50"),
                    MediationBannerView.AdType.ADMOB_NATIVE
                            to AdTypeInfo(getString(R.string.admob_native_domino_main_bottom), "320_50"),
                    MediationBannerView.AdType.CAULY
                            to AdTypeInfo(getString(R.string.cauly_100_domino_main_bottom), "320_50"),
                    MediationBannerView.AdType.ADPIE_NATIVE
                            to AdTypeInfo(getString(R.string.adpie_native_100_domino_main_bottom), "320_50")
                )
            )
            // Starts only when no load is running, so a repeated SetBottomAdInfo effect does not
            // begin a second load.
            startIfNotInProgress()
        }
    }
}
