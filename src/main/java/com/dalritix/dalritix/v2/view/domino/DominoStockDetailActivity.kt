/*
 * Shows a stock page in a zoomable web view with a mediated banner ad below it, building on the
 * Domino web view base activity. Callers launch it through getIntentByStockId, which puts the page
 * URL into the "EXTRA_URL" extra that initWebView later reads and loads with cookies. initView
 * asks the view model for bottom ad info and then collects its effect channel. A SetBottomAdInfo
 * effect configures the banner and starts it. The lifecycle tracker is attached in initView and
 * detached in onDestroy.
 */
package com.dalritix.dalritix.v2.view.domino

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityDominoStockDetailBinding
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

class DominoStockDetailActivity : DominoWebViewActivity<ActivityDominoStockDetailBinding>(),
    ViewModel<DominoStockDetailViewModel>, EffectHandler<Effect> {
    override val layoutId = R.layout.activity_domino_stock_detail
    override var showLoadingView: (() -> Unit)? = null
    override var hideLoadingView: (() -> Unit)? = null
    override val viewModel: DominoStockDetailViewModel by viewModels()

    /**
     * Built lazily on its first use in initView. It receives the same getBottomAdInfo request that
     * initAd makes, as a function reference.
     */
    private val lifecycleEventTracker: AdContainerLifecycleEventTracker by lazy {
        AdContainerLifecycleEventTracker(
            this,
            viewModel::getBottomAdInfo,
        )
    }

    /**
     * Shows the banner on a successful load and hides it only when the banner reports that every
     * ad type failed.
     */
    private val onAdLoadListener: OnAdLoadListener =
        object : OnAdLoadListener {
            override fun onAdLoadSuccess() {
                binding.mbv.visible()
            }

            override fun onAdLoadAllFailed() {
                binding.mbv.gone()
            }
        }

    override fun setWebView(): CommonWebView {
        return binding.wvDominoStock
    }

    override fun initWebView() {
        webView.apply {
            webViewClient = dominoWebViewClient
            webChromeClient = this@DominoStockDetailActivity.webChromeClient
            // The page reaches native code through dominoBridge under the global name
            // "__DALRITIX_APP__", so renaming it breaks the page's calls.
            addJavascriptInterface(dominoBridge, "__DALRITIX_APP__")
            settings.apply {
                setSupportZoom(true)
                builtInZoomControls = true
                // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"
                cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
            }
            // Without the extra, no page is loaded. The URL normally comes from
            // getIntentByStockId.
            intent?.getStringExtra("EXTRA_URL")?.let { loadUrlWithCookie(it) }
        }
    }

    override fun initView() {
        initAd()
        initObserve()
        lifecycleEventTracker.attach()
    }

    private fun initObserve() {
        // initAd has already sent its request before collection starts here.
        repeatOnStarted {
            viewModel.effectChannel.collect(::handleEffect)
        }
    }

    /**
     * Only SetBottomAdInfo is acted on, and every other effect is ignored.
     */
    override fun handleEffect(effect: Effect) {
        when (effect) {
            is DominoSideEffect.SetBottomAdInfo -> {
                setBottomAdView(bottomAdInfo = effect.bottomAdInfo)
            }

            else -> Unit
        }
    }

    override fun onDestroy() {
        // The banner is destroyed and the tracker detached before the base class tears down.
        binding.mbv.onDestroy()
        lifecycleEventTracker.detach()
        super.onDestroy()
    }

    private fun initAd() {
        viewModel.getBottomAdInfo()
    }

    /**
     * Order and timeouts come from the received ad info, with the timeout array spread into the
     * vararg setter. The logging tag, placement, logger labels and unit ids are fixed here. The
     * listener is set before the start call, so the first load result already toggles visibility.
     */
    private fun setBottomAdView(bottomAdInfo: DominoAdInfo) {
        with(binding.mbv) {
            setAdLoadListener(onAdLoadListener)
            setAdTypeOrder(bottomAdInfo.adOrder)
            setFirebaseTag("dmn_stock")
            setAdPlacement(MediationBannerView.AdPlacement.DMN_STOCK)
            setTimeouts(*bottomAdInfo.adTimeout)
            setFirebaseAdEventLogger(
                BannerAdEventLoggerImpl(
                    "DOMINO",
                    "STOCK_DETAIL",
                    "BOTTOM",
                ),
            )
            // Each of the four ad types maps to a unit id from string resources and the size
            // "320_50".
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to
                        AdTypeInfo(
                            getString(
                                R.string.momento_native_100_domino_stock_detail_bottom_unit_id,
                            ),
                            "320_50",
                        ),
                    MediationBannerView.AdType.ADMOB_NATIVE to
                        AdTypeInfo(
                            getString(
                                R.string.admob_native_domino_stock_detail_bottom,
                            ),
                            "320_50",
                        ),
                    MediationBannerView.AdType.CAULY to
                        AdTypeInfo(
                            getString(
                                R.string.cauly_100_domino_stock_detail_bottom,
                            ),
                            "320_50",
                        ),
                    MediationBannerView.AdType.ADPIE_NATIVE to
                        AdTypeInfo(
                            getString(
                                R.string.adpie_native_100_domino_stock_detail_bottom,
                            ),
                            "320_50",
                        ),
                ),
            )
            startIfNotInProgress()
        }
    }

    companion object {
        const val AD_UNIT_ID = "STOCK_DETAIL"

        @JvmStatic
        fun getIntentByStockId(
            context: Context,
            stockId: String,
        ): Intent {
            return Intent(context, DominoStockDetailActivity::class.java).apply {
                // For example, stockId "abc" gives DOMINO_BASE_WEBVIEW_URL followed by
                // "stock/abc", and the id is appended as given.
                putExtra("EXTRA_URL", UrlUtils.DOMINO_BASE_WEBVIEW_URL + "stock/" + stockId)
            }
        }
    }
}
