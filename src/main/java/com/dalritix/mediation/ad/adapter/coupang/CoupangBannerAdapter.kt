/*
 * Wraps the Coupang banner SDK in a FrameLayout that is itself the adapter's view. Construction
 * builds a request view model and binds an AdsBannerView to it. loadAd asks the view model for
 * data and starts the timeout job. onAdLoaded, onAdFailedToLoad or the timeout block then reports
 * the outcome through logger, trace and callback, and SDK callbacks that arrive after the timeout
 * has fired are dropped. destroyAd detaches observers and drops the SDK references.
 */
package com.dalritix.mediation.ad.adapter.coupang

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

import com.dalritix.mediation.ad.adapter.core.AdAdapter
import com.dalritix.mediation.ad.adapter.core.AdapterCallback
import com.dalritix.mediation.ad.mediation.MediationAdTimeoutJob
import com.dalritix.mediation.analytics.AdEvent
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.analytics.AdTraceResult
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toClickEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toFailedEventBundle
import com.coupang.ads.AdsContext
import com.coupang.ads.config.AdsCreativeSize
import com.coupang.ads.config.AdsMode
import com.coupang.ads.impl.AdListener
import com.coupang.ads.view.banner.AdsBannerView
import com.coupang.ads.viewmodels.AdsRequest
import com.coupang.ads.viewmodels.AdsViewModel

internal class CoupangBannerAdapter private constructor(
    context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback
) : FrameLayout(context), AdAdapter, AdListener {

    override val view: View
        get() = this

    /**
     * Both stay null when the context is not a LifecycleOwner and are reset to null by destroyAd;
     * every use goes through ?. so those cases are no-ops.
     */
    private var adsBannerViewModel: AdsViewModel? = null
    private var adView: AdsBannerView? = null
    /**
     * Timeout handler: tears the ad down, logs TIMEOUT, ends the trace as TIMEOUT and reports
     * InternalTimeoutError. After this, hasTimedOut makes the listener methods return early.
     */
    private val timeoutJob = MediationAdTimeoutJob(adConfiguration.timeout) {
        destroyAd()
        logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
        callback.onFailure(AdError.InternalTimeoutError())
    }

    init {
        initView()
    }

    /**
     * Creates nothing unless the context is a LifecycleOwner, which leaves loadAd nothing to
     * request, so the timeout block decides the outcome. Otherwise the request uses unitId as
     * placement, a fixed 320x100 size, AUTO mode and a fresh anonymous id per instance.
     */
    private fun initView() {
        // context 가 LifecycleOwner 일 때만 초기화
        val owner = context as? LifecycleOwner ?: return

        // 쿠팡 광고 object 생성
        adsBannerViewModel = AdsViewModel(
            AdsRequest(
                placementId = adConfiguration.unitId,
                adsCreativeSize = AdsCreativeSize._320x100,
                dataMode = AdsMode.AUTO,
                anonId = AdsContext.generateAnonId()
            )
        )

        // 광고 이벤트 핸들링을 위한 View 생성 및 add
        val view = AdsBannerView(context).apply {
            setBackgroundColor(Color.WHITE)
            adsBannerViewModel?.let { bindViewModel(owner, it) }
            setAdsListener(this@CoupangBannerAdapter)
        }
        adView = view
        addView(view)
    }

    override fun loadAd() {
        // REQUEST is logged and the trace started even when no view model exists.
        adsBannerViewModel?.loadAdData()
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    /**
     * Also called by the timeout block and onAdFailedToLoad. It hides this layout and removes the
     * owner's observers from both result streams before dropping the references. Afterwards loadAd
     * requests nothing, because the view model is null.
     */
    override fun destroyAd() {
        timeoutJob.stop()
        visibility = GONE
        val owner = context as? LifecycleOwner
        if (owner != null) {
            adsBannerViewModel?.dataResult?.removeObservers(owner)
            adsBannerViewModel?.dataResultJava?.removeObservers(owner)
        }
        adView = null
        adsBannerViewModel = null
    }

    override fun onAdLoaded() {
        // A late result after the timeout has already reported failure is ignored, so no success
        // follows that failure.
        if (timeoutJob.hasTimedOut) {
            return
        }
        timeoutJob.stop()
        logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
        callback.onSuccess(this@CoupangBannerAdapter)
    }

    /**
     * The error carries no code, only the SDK message, which may be null.
     */
    override fun onAdFailedToLoad(errorMessage: String?) {
        if (timeoutJob.hasTimedOut) {
            return
        }
        timeoutJob.stop()
        destroyAd()
        val adError = AdError.AdLoadFailureError(null, errorMessage)
        logger.logEvent(
            AdEvent.FAILED, adConfiguration.toFailedEventBundle(adError)
        )
        trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
        callback.onFailure(adError)
    }

    /**
     * Clicks are only logged, with no URL; onExternalLinkClick is not called.
     */
    override fun onAdClicked() {
        logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle(null))
    }

    companion object {
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback
        ): Result<Any> {
            // An invalid configuration fails with InvalidAdConfigurationError before any view or
            // SDK object is created.
            return if (adConfiguration.isValid) {
                Result.success(
                    CoupangBannerAdapter(
                        context,
                        adConfiguration,
                        logger,
                        trace,
                        callback
                    )
                )
            } else {
                Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }
        }
    }
}
