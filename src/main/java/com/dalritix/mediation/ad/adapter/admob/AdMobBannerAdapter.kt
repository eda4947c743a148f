/*
 * Wraps a Google Mobile Ads AdView in a FrameLayout adapter for banner mediation. newInstance
 * accepts only valid configurations using one of four sizes, which getSize maps to SDK ad sizes.
 * loadAd first applies a lock-screen policy, then resets the per-request flag, requests an ad, and
 * starts the timeout job, a REQUEST log and a trace. The SDK listener reports at most one result
 * per request through hasLoaded and hasTimedOut. Timeout, load failure and the lock-screen path
 * all destroy the AdView before reporting.
 */
package com.dalritix.mediation.ad.adapter.admob

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dalritix.mediation.ad.adapter.core.AdAdapter
import com.dalritix.mediation.ad.adapter.core.AdapterCallback
import com.dalritix.mediation.ad.mediation.MediationAdTimeoutJob
import com.dalritix.mediation.analytics.AdEvent
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.analytics.AdTraceResult
import com.dalritix.mediation.data.local.AdConfigurationCacheImpl
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.AdSize
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.repository.AdConfigurationCache
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toClickEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toFailedEventBundle
import com.dalritix.mediation.utils.KeyguardStatusChecker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * newInstance never passes config, so the default cache implementation is always used.
 */
class AdMobBannerAdapter private constructor(
    private val context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback,
    private val config: AdConfigurationCache = AdConfigurationCacheImpl(),
) : FrameLayout(context), AdAdapter {
    /**
     * destroyAd runs first so a late SDK result has no view to show; the listener's hasTimedOut
     * check also drops it.
     */
    private val timeoutJob: MediationAdTimeoutJob = MediationAdTimeoutJob(
        timeoutMillis = adConfiguration.timeout,
        onTimeout = {
            destroyAd()
            logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
            trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
            callback.onFailure(AdError.InternalTimeoutError())
        }
    )

    private var adView: AdView? = null
    /**
     * Set by the first onAdLoaded of a request and cleared in loadAd, so later load callbacks for
     * the same request, such as a banner refresh, are not reported again.
     */
    private var hasLoaded: Boolean = false

    init {
        initView()
    }

    /**
     * Width -1 is the SDK's full-width value, so SIZE_320_80 becomes a full-width banner 80 tall;
     * SIZE_320_50 maps to BANNER (320x50) and SIZE_320_100 to LARGE_BANNER (320x100).
     */
    private fun getSize(): com.google.android.gms.ads.AdSize? = when (adConfiguration.size) {
        AdSize.SIZE_320_32 -> com.google.android.gms.ads.AdSize(-1, 32)
        AdSize.SIZE_320_50 -> com.google.android.gms.ads.AdSize.BANNER
        AdSize.SIZE_320_80 -> com.google.android.gms.ads.AdSize(-1, 80)
        AdSize.SIZE_320_100 -> com.google.android.gms.ads.AdSize.LARGE_BANNER
        else -> null
    }

    private fun initView() {
        adView = AdView(context).apply {
            adUnitId = this@AdMobBannerAdapter.adConfiguration.unitId
            // A null size returns from initView itself, so adView stays null and nothing is added;
            // newInstance admits only the four mapped sizes.
            setAdSize(getSize() ?: return)
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    if (hasLoaded) return // 이미 한 번 호출되었으면 무시
                    hasLoaded = true
                    if (timeoutJob.hasTimedOut) return

                    timeoutJob.stop()
                    logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
                    trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
                    callback.onSuccess(this@AdMobBannerAdapter)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // A failure after a reported load is ignored, as is one after timeout.
                    if (hasLoaded) return
                    if (timeoutJob.hasTimedOut) return

                    timeoutJob.stop()
                    destroyAd()
                    val adMobError = AdError.AdLoadFailureError(code = error.code, message = error.message)
                    logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(adMobError))
                    trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
                    callback.onFailure(adMobError)
                }

                // Every click is logged, including clicks after a refresh.
                override fun onAdClicked() {
                    logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle())
                }
            }
        }
        addView(adView)
    }

    override fun loadAd() {
        // When the cache forbids banner requests on the lock screen and the device is locked, the
        // request fails at once with no SDK call, timer or trace.
        if (!config.isBannerRequestAllowedOnKeyguard() && KeyguardStatusChecker.isKeyguardLocked(context)) {
            handleKeyguardAdRequestFailure()
            return
        }
        hasLoaded = false
        adView?.loadAd(AdRequest.Builder().build())
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    /**
     * No trace is stopped here because loadAd returned before starting one.
     */
    private fun handleKeyguardAdRequestFailure() {
        destroyAd()
        val error = AdError.KeyguardAdRequestError()
        logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(error))
        callback.onFailure(error)
    }

    override val view: View get() = this

    /**
     * Once adView is null, loadAd can no longer request an ad from this instance.
     */
    override fun destroyAd() {
        timeoutJob.stop()
        visibility = GONE
        adView?.destroy()
        adView = null
    }

    companion object {
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback,
        ): Result<AdMobBannerAdapter> = when {
            // Rejects invalid configurations and any size outside the four that getSize can map.
            adConfiguration.isValid.not()
                    || adConfiguration.size !in listOf(AdSize.SIZE_320_32, AdSize.SIZE_320_50, AdSize.SIZE_320_80, AdSize.SIZE_320_100)
            -> Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))

            else -> Result.success(
                AdMobBannerAdapter(
                    context = context,
                    adConfiguration = adConfiguration,
                    logger = logger,
                    trace = trace,
                    callback = callback,
                )
            )
        }
    }
}
