/*
 * Wraps a Google Mobile Ads banner so it can either be fetched ahead of time or fetched on demand
 * when mediation asks for it. A preload instance is built by newInstanceForPreload and started
 * with preloadAd. Later, getInstanceForLoad takes it out of the preload cache by its configuration
 * key, rebinds its callback, logger and trace, and returns it. If no such instance is found, it
 * builds a fresh load instance instead. loadAd attaches the banner to a container and starts the
 * timeout and trace, then reports success either at once, if the preload already finished, or
 * later from the ad listener. The flags hasLoaded and hasMediationStarted are shared by loadAd and
 * the listener and decide which callbacks fire.
 */
package com.dalritix.mediation.ad.adapter.admob

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dalritix.mediation.ad.adapter.core.AdapterCallback
import com.dalritix.mediation.ad.mediation.MediationAdTimeoutJob
import com.dalritix.mediation.ad.preload.AdPreloader
import com.dalritix.mediation.ad.preload.PreloadCallback
import com.dalritix.mediation.ad.preload.PreloadController
import com.dalritix.mediation.ad.preload.PreloadKey
import com.dalritix.mediation.analytics.AdEvent
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.analytics.AdTraceResult
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.AdSize
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.model.RequestType
import com.dalritix.mediation.utils.AdBundleExtensions.toPreloadBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toPreloadDebugEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toPreloadFailedEventBundle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * The constructor is private, so every instance comes from the two factories. Both factories
 * reject unsupported sizes, so getSize never yields null for a constructed adapter. The fields are
 * var so that a cached preload instance can be rebound to a load request.
 */
class AdMobBannerPreloadAdapter private constructor(
    private val requestType: RequestType,
    private val context: Context,
    override var adConfiguration: AdConfiguration,
    private var callback: AdapterCallback,
    private var preloadLogger: AdEventLogger? = null,
    private var logger: AdEventLogger? = null,
    private var trace: AdTrace? = null
) : AdPreloader {

    /**
     * destroyAd sets this to null. Calls through it are null-safe, so after destruction loadAd and
     * destroyAd do nothing to the banner.
     */
    private var adView: AdView? = null

    /**
     * This is lazy, so the timeout duration is read from adConfiguration when it is first used.
     * That first use is in loadAd, after getInstanceForLoad has swapped in the load configuration.
     * When it expires, it destroys the banner and reports an internal timeout failure.
     */
    private val timeoutJob: MediationAdTimeoutJob by lazy {
        MediationAdTimeoutJob(adConfiguration.timeout) {
            destroyAd()
            logger?.logEvent(
                event = AdEvent.TIMEOUT,
                eventParams = adConfiguration.toPreloadBundle(requestType)
            )
            trace?.stopTrace(tag = adConfiguration.trace, result = AdTraceResult.TIMEOUT)
            callback.onFailure(AdError.InternalTimeoutError())
        }
    }

    /**
     * view always returns this same container, even though the AdView inside it is destroyed and
     * nulled.
     */
    private val parentView: FrameLayout by lazy {
        FrameLayout(context)
    }

    /**
     * Only loadAd sets this. It tells the listener whether a mediation caller is waiting for a
     * result.
     */
    private var hasMediationStarted: Boolean = false
    /**
     * Latches the first successful load, and both load callbacks return early once it is set.
     */
    private var hasLoaded: Boolean = false

    init {
        initAdView()
    }

    /**
     * For example, SIZE_320_32 becomes width -1 and height 32, a full-width strip. The 320x50 and
     * 320x100 sizes map to the library's predefined banner sizes.
     */
    private fun getSize(): com.google.android.gms.ads.AdSize? {
        return when (adConfiguration.size) {
            AdSize.SIZE_320_32 -> com.google.android.gms.ads.AdSize(HORIZONTAL_WIDTH, 32)
            AdSize.SIZE_320_50 -> com.google.android.gms.ads.AdSize.BANNER
            AdSize.SIZE_320_80 -> com.google.android.gms.ads.AdSize(HORIZONTAL_WIDTH, 80)
            AdSize.SIZE_320_100 -> com.google.android.gms.ads.AdSize.LARGE_BANNER
            else -> null
        }
    }

    private fun initAdView() {
        val adView = AdView(context)
        adView.adUnitId = adConfiguration.unitId
        // Returning here would leave adView null, but the factories' size check keeps every
        // constructed adapter from reaching it.
        adView.adSize = getSize() ?: return

        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                if (hasLoaded) return
                hasLoaded = true
                if (requestType == RequestType.PRELOAD) handlePreloadSuccess()
                if (hasMediationStarted) handleLoadSuccess()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                if (hasLoaded) return
                val adError = AdError.AdLoadFailureError(error.code, error.message)
                // Both branches can run for the same event. A preloaded adapter reused for a load
                // keeps requestType PRELOAD, so a load that ends after loadAd first notifies the
                // preload callback and then the mediation callback. The preload callback is
                // reached through a safe cast, which skips callbacks that are not PreloadCallback.
                if (requestType == RequestType.PRELOAD) handlePreloadFailure(adError)
                if (hasMediationStarted) handleLoadFailure(adError)
            }

            override fun onAdClicked() {
                logger?.logEvent(
                    event = AdEvent.CLICK,
                    eventParams = adConfiguration.toPreloadBundle(requestType)
                )
            }
        }

        this.adView = adView
    }

    private fun handlePreloadSuccess() {
        (callback as? PreloadCallback)?.onSuccess(this)
        preloadLogger?.logEvent(
            event = AdEvent.DEBUG,
            eventParams = adConfiguration.toPreloadDebugEventBundle("RESPONSE")
        )
    }

    /**
     * The banner is destroyed before the failure is reported, so a failed preload leaves adView
     * null.
     */
    private fun handlePreloadFailure(adError: AdError) {
        destroyAd()
        (callback as? PreloadCallback)?.onFailure(adError)
        preloadLogger?.logEvent(
            event = AdEvent.DEBUG,
            eventParams = adConfiguration.toPreloadDebugEventBundle("FAILED")
        )
    }

    /**
     * If the timeout already fired and reported failure, a late load must not report success as
     * well.
     */
    private fun handleLoadSuccess() {
        if (timeoutJob.hasTimedOut) return
        timeoutJob.stop()
        callback.onSuccess(this)
        trace?.stopTrace(tag = adConfiguration.trace, result = AdTraceResult.SUCCESS)
        logger?.logEvent(
            event = AdEvent.IMPRESSION,
            eventParams = adConfiguration.toPreloadBundle(requestType)
        )
        precacheAd() // 성공 시, 캐싱
    }

    private fun handleLoadFailure(adError: AdError) {
        if (timeoutJob.hasTimedOut) return
        timeoutJob.stop()
        destroyAd()
        callback.onFailure(adError)
        trace?.stopTrace(tag = adConfiguration.trace, result = AdTraceResult.FAIL)
        logger?.logEvent(
            event = AdEvent.FAILED,
            eventParams = adConfiguration.toPreloadFailedEventBundle(adError, requestType)
        )
    }

    /**
     * Starts the request without attaching the view. Results arrive through the listener set in
     * initAdView.
     */
    override fun preloadAd() {
        adView?.loadAd(AdRequest.Builder().build())
        preloadLogger?.logEvent(
            event = AdEvent.DEBUG,
            eventParams = adConfiguration.toPreloadDebugEventBundle("REQUEST")
        )
    }

    /**
     * The banner is added to the container before the result is known, so view shows it as soon as
     * it renders.
     */
    override fun loadAd() {
        parentView.addView(adView)
        hasMediationStarted = true

        timeoutJob.start()
        trace?.startTrace(tag = adConfiguration.trace)
        logger?.logEvent(
            event = AdEvent.REQUEST,
            eventParams = adConfiguration.toPreloadBundle(requestType)
        )

        when (requestType) {
            RequestType.LOAD -> {
                adView?.loadAd(AdRequest.Builder().build())
            }

            RequestType.PRELOAD -> {
                // Covers a preload that finished before loadAd: hasLoaded is true and nothing is
                // in flight, so success is reported now. If the preload is still loading,
                // onAdLoaded will see hasMediationStarted and report instead. If adView is null,
                // the comparison is false, and only the timeout can end the request.
                if (adView?.isLoading == false && hasLoaded) {
                    handleLoadSuccess()
                }
            }
        }
    }

    override fun destroyAd() {
        // The timeout exists once loadAd has started it.
        if (hasMediationStarted) timeoutJob.stop()
        adView?.destroy()
        adView = null
    }

    override val view: View
        get() = parentView

    /**
     * Runs from handleLoadSuccess after a loaded banner is handed over. It passes the application
     * context, not the adapter's context, together with the current configuration.
     */
    override fun precacheAd() {
        PreloadController.precacheAd(context.applicationContext, adConfiguration)
    }

    companion object {
        // -1 lets the banner span the full available width
        private const val HORIZONTAL_WIDTH = -1

        fun newInstanceForPreload(
            preloadContext: Context,
            preloadConfiguration: AdConfiguration,
            preloadLogger: AdEventLogger,
            preloadCallback: PreloadCallback
        ): Result<AdMobBannerPreloadAdapter> {
            // An invalid configuration or size returns a failed Result with an
            // invalid-configuration error instead of throwing.
            return if (preloadConfiguration.isValid && isSupportedSize(size = preloadConfiguration.size)) {
                Result.success(
                    AdMobBannerPreloadAdapter(
                        requestType = RequestType.PRELOAD,
                        context = preloadContext,
                        adConfiguration = preloadConfiguration,
                        callback = preloadCallback,
                        preloadLogger = preloadLogger
                    )
                )
            } else {
                Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }
        }

        fun getInstanceForLoad(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback
        ): Result<AdMobBannerPreloadAdapter> {
            if (adConfiguration.isValid && isSupportedSize(size = adConfiguration.size)) {
                PreloadController.clearExpiredAds()

                val key = PreloadKey.from(adConfiguration)
                val preloadAd = PreloadController.preloadCache.remove(key)

                // If the entry is missing or holds another adapter type, a fresh LOAD instance is
                // returned, and that instance requests its own ad in loadAd.
                if (preloadAd?.adapter is AdMobBannerPreloadAdapter) {
                    preloadAd.adapter.apply {
                        // Only these four fields are rebound. The preload logger and requestType
                        // PRELOAD stay as they were set at preload time.
                        this.adConfiguration = adConfiguration
                        this.callback = callback
                        this.logger = logger
                        this.trace = trace
                    }

                    return Result.success(preloadAd.adapter)
                } else {
                    return Result.success(
                        AdMobBannerPreloadAdapter(
                            requestType = RequestType.LOAD,
                            context = context,
                            adConfiguration = adConfiguration,
                            callback = callback,
                            logger = logger,
                            trace = trace
                        )
                    )
                }
            } else {
                return Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }
        }

        /**
         * Must match getSize: every size listed here has a mapping there, which keeps initAdView
         * from returning early.
         */
        private fun isSupportedSize(size: AdSize): Boolean {
            return size in arrayOf(
                AdSize.SIZE_320_32,
                AdSize.SIZE_320_50,
                AdSize.SIZE_320_80,
                AdSize.SIZE_320_100,
            )
        }
    }
}
