/*
 * Wraps AdMob native ads for the mediation layer, either fetching ad data ahead of time (preload)
 * or showing it in an inflated view (load). A preload adapter sends its request from preloadAd and
 * reports through a PreloadCallback. getInstanceForLoad then takes it out of PreloadController's
 * cache and gives it the caller's callback, logger and trace; otherwise a fresh LOAD adapter is
 * built. The AdLoader is built once at construction, and its callbacks use the hasMediationStarted
 * and isDestroyed flags to decide whether to bind, report or discard. loadAd creates the view and
 * starts the timeout, and every load outcome ends in success, failure or timeout, guarded so only
 * one is reported.
 */
package com.dalritix.mediation.ad.adapter.admob

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritix.mediation.R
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
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * AdMob 네이티브 광고 Adapter
 * - Load: loadAd 호출 시 뷰를 생성하고 광고를 요청하거나, 미리 받아둔 광고를 바인딩합니다.
 * - Preload: 뷰 없이 광고 데이터만 미리 로드합니다.
 * - 사이즈: 네이티브 광고는 320x32, 320x50, 320x80, 320x100 사이즈만 지원합니다.
 */
internal class AdMobNativePreloadAdapter private constructor(
    private val requestType: RequestType,
    private val context: Context,
    override var adConfiguration: AdConfiguration,
    private var callback: AdapterCallback,
    private var preloadLogger: AdEventLogger? = null,
    private var logger: AdEventLogger? = null,
    private var trace: AdTrace? = null,
) : AdPreloader {

    /**
     * Both factories reject an invalid configuration or any size outside SUPPORTED_SIZES with an
     * InvalidAdConfigurationError before building an adapter.
     */
    companion object {

        // 네이티브 광고가 지원하는 사이즈
        private val SUPPORTED_SIZES = listOf(
            AdSize.SIZE_320_32,
            AdSize.SIZE_320_50,
            AdSize.SIZE_320_80,
            AdSize.SIZE_320_100
        )

        /**
         * Builds the adapter and its AdLoader but sends no request; preloadAd must be called to
         * start fetching.
         */
        fun newInstanceForPreload(
            preloadContext: Context,
            preloadConfiguration: AdConfiguration,
            preloadLogger: AdEventLogger,
            preloadCallback: PreloadCallback,
        ): Result<AdMobNativePreloadAdapter> {
            if (!preloadConfiguration.isValid ||
                !SUPPORTED_SIZES.contains(preloadConfiguration.size)
            ) {
                return Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }

            return Result.success(
                AdMobNativePreloadAdapter(
                    requestType = RequestType.PRELOAD,
                    context = preloadContext,
                    adConfiguration = preloadConfiguration,
                    callback = preloadCallback,
                    preloadLogger = preloadLogger
                )
            )
        }

        /**
         * Expired entries are purged first, so a stale preloaded ad is never handed out here.
         */
        fun getInstanceForLoad(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback
        ): Result<AdMobNativePreloadAdapter> {
            if (!adConfiguration.isValid || !SUPPORTED_SIZES.contains(adConfiguration.size)) {
                return Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }

            // 만료된 광고 정리
            PreloadController.clearExpiredAds()

            val cacheKey = PreloadKey.from(adConfiguration)
            // remove rather than get, so a cached adapter is handed to a single caller only. If
            // the cached entry holds another adapter type, the cast gives null and a fresh LOAD
            // adapter is built instead.
            val preloadAdapter = PreloadController.preloadCache.remove(cacheKey)?.adapter as? AdMobNativePreloadAdapter

            return if (preloadAdapter != null) {
                // 사전 로드된 광고가 있으면 사용
                preloadAdapter.apply {
                    // The reused adapter keeps requestType PRELOAD and the AdLoader built from the
                    // preload configuration's unitId. Only the fields read later (config,
                    // callback, logger, trace) are swapped.
                    this.adConfiguration = adConfiguration
                    this.callback = callback
                    this.logger = logger
                    this.trace = trace
                }.let { Result.success(it) }
            } else {
                Result.success(
                    AdMobNativePreloadAdapter(
                        requestType = RequestType.LOAD,
                        context = context,
                        adConfiguration = adConfiguration,
                        callback = callback,
                        logger = logger,
                        trace = trace
                    )
                )
            }
        }
    }

    /**
     * Lazy, so the timeout reads adConfiguration.timeout only when loadAd first touches it, which
     * is after any reassignment in getInstanceForLoad. On expiry it tears the ad down and reports
     * InternalTimeoutError. handleLoadSuccess and handleLoadFailure check hasTimedOut so a late
     * response is not reported a second time.
     */
    private val timeoutJob: MediationAdTimeoutJob by lazy {
        MediationAdTimeoutJob(adConfiguration.timeout) {
            destroyAd()

            logger?.logEvent(AdEvent.TIMEOUT, adConfiguration.toPreloadBundle(requestType))
            trace?.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)

            callback.onFailure(AdError.InternalTimeoutError())
        }
    }

    /**
     * Stable container returned by view even before loadAd; the inflated NativeAdView is added
     * into it.
     */
    private val parentView: FrameLayout by lazy { FrameLayout(context) }
    private var adView: NativeAdView? = null

    private var adLoader: AdLoader? = null
    private var nativeAd: NativeAd? = null

    // loadAd 가 호출되었는지 여부 (호출된 이후에만 뷰를 바인딩하고 노출 처리합니다)
    private var hasMediationStarted = false
    /**
     * Set by destroyAd; checked when an ad arrives so a response after teardown is not kept.
     */
    private var isDestroyed = false

    init {
        // Runs at construction, so adapters from both factories already have a loader.
        initAdLoader()
    }

    private fun initAdLoader() {
        val adLoaderBuilder = AdLoader.Builder(context, adConfiguration.unitId)
            .forNativeAd { ad ->
                if (isDestroyed) {
                    // The ad is destroyed right away because nothing will ever show or release it
                    // after teardown.
                    ad.destroy()

                    return@forNativeAd
                }

                // Releases any earlier ad before replacing it, so only one NativeAd is held at a
                // time.
                nativeAd?.destroy()
                nativeAd = ad

                // loadAd 가 호출된 상태일 때만 뷰를 바인딩
                if (hasMediationStarted) {
                    bindAdView(ad)
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    // Both branches can run for one response. Example: a PRELOAD adapter that got
                    // loadAd before its ad came back first notifies the preload callback, then
                    // completes the load.
                    if (requestType == RequestType.PRELOAD) handlePreloadSuccess()
                    if (hasMediationStarted) handleLoadSuccess()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val adError = AdError.AdLoadFailureError(error.code, error.message)

                    if (requestType == RequestType.PRELOAD) handlePreloadFailure(adError)
                    if (hasMediationStarted) handleLoadFailure(adError)
                }

                override fun onAdClicked() {
                    logger?.logEvent(AdEvent.CLICK, adConfiguration.toPreloadBundle(requestType))
                }
            })

        // 사이즈별 네이티브 광고 옵션 적용
        getNativeAdOptions()?.let { options ->
            adLoaderBuilder.withNativeAdOptions(options)
        }

        adLoader = adLoaderBuilder.build()
    }

    /**
     * If getInstanceForLoad has already swapped in a callback that is not a PreloadCallback, the
     * cast gives null and only the debug event is logged.
     */
    private fun handlePreloadSuccess() {
        (callback as? PreloadCallback)?.onSuccess(this)

        preloadLogger?.logEvent(AdEvent.DEBUG, adConfiguration.toPreloadDebugEventBundle("RESPONSE"))
    }

    /**
     * destroyAd also sets isDestroyed and clears nativeAd. A later loadAd on this adapter then
     * finds no ad to bind.
     */
    private fun handlePreloadFailure(adError: AdError) {
        destroyAd()

        (callback as? PreloadCallback)?.onFailure(adError)

        preloadLogger?.logEvent(AdEvent.DEBUG, adConfiguration.toPreloadDebugEventBundle("FAILED"))
    }

    private fun handleLoadSuccess() {
        // The timeout has already reported failure, so success is ignored here.
        if (timeoutJob.hasTimedOut) return

        timeoutJob.stop()
        callback.onSuccess(this)

        trace?.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
        logger?.logEvent(AdEvent.IMPRESSION, adConfiguration.toPreloadBundle(requestType))

        // After a shown ad, asks PreloadController to fetch the next one for this configuration.
        precacheAd()
    }

    private fun handleLoadFailure(adError: AdError) {
        if (timeoutJob.hasTimedOut) return

        timeoutJob.stop()
        destroyAd()

        callback.onFailure(adError)

        trace?.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
        logger?.logEvent(AdEvent.FAILED, adConfiguration.toPreloadFailedEventBundle(adError, requestType))
    }

    /**
     * AdView 뷰를 인플레이트(생성)합니다.
     * loadAd 에서만 호출되므로 preloadAd 단계에서는 뷰를 생성하지 않습니다.
     */
    private fun initAdView() {
        val inflater = LayoutInflater.from(context)
        // With no layout for the size, adView stays null and bindAdView later returns without
        // binding.
        val layoutRes = getLayoutId() ?: return

        adView = inflater.inflate(layoutRes, parentView, false) as? NativeAdView
        parentView.addView(adView)
    }

    /**
     * The REQUEST debug event is logged to preloadLogger only, not to the load logger.
     */
    override fun preloadAd() {
        // 뷰 생성 없이 광고 데이터(nativeAd 객체)만 요청합니다.
        adLoader?.loadAd(AdRequest.Builder().build())

        preloadLogger?.logEvent(AdEvent.DEBUG, adConfiguration.toPreloadDebugEventBundle("REQUEST"))
    }

    override fun precacheAd() {
        PreloadController.precacheAd(context.applicationContext, adConfiguration)
    }

    override val view: View
        get() = parentView

    /**
     * The view is inflated before the flag is set, so a forNativeAd callback that sees
     * hasMediationStarted always finds an adView to bind.
     */
    override fun loadAd() {
        initAdView()

        // 로드 시작 플래그 설정 & 타임아웃 타이머 시작
        hasMediationStarted = true
        timeoutJob.start()

        trace?.startTrace(adConfiguration.trace)
        logger?.logEvent(AdEvent.REQUEST, adConfiguration.toPreloadBundle(requestType))

        when (requestType) {
            RequestType.LOAD -> {
                adLoader?.loadAd(AdRequest.Builder().build())
            }
            RequestType.PRELOAD -> {
                // 이미 로드 콜백을 받아 nativeAd만 메모리에 대기 중인 상태라면 즉시 뷰를 그리게 함
                if (adLoader?.isLoading == false) {
                    nativeAd?.let { ad ->
                        bindAdView(ad)
                        handleLoadSuccess()
                    }
                }
            }
        }
    }

    /**
     * Checking the flag avoids creating the lazy timeout job only to stop it when loadAd never
     * ran.
     */
    override fun destroyAd() {
        // The timeout exists once loadAd has started it.
        if (hasMediationStarted) timeoutJob.stop()
        isDestroyed = true
        nativeAd?.destroy()
        nativeAd = null

        adView?.let {
            it.destroy()
            adView = null
        }
    }

    /**
     * Every asset view is optional: an id missing from the layout leaves that asset unregistered
     * without failing. With no adView the call does nothing.
     */
    private fun bindAdView(nativeAd: NativeAd) {
        val adView = adView ?: return

        // Icon
        adView.iconView = adView.findViewById<ImageView>(R.id.iv_icon)?.also {
            it.setImageDrawable(nativeAd.icon?.drawable)
        }

        // CTA
        adView.callToActionView = adView.findViewById<FrameLayout>(R.id.fl_cta)?.also { container ->
            container.findViewById<TextView>(R.id.tv_button)?.text = nativeAd.callToAction
        }

        // Media
        val mediaView = adView.findViewById<MediaView>(R.id.mv_main_image)?.also { mv ->
            mv.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                // Runs whenever the SDK adds a child to the MediaView. Image children get
                // adjustViewBounds, and every child's params are cast to FrameLayout.LayoutParams
                // and given a 1-pixel right margin.
                override fun onChildViewAdded(parent: View?, child: View?) {
                    (child as? ImageView)?.adjustViewBounds = true

                    if (child == null) return

                    (child.layoutParams as FrameLayout.LayoutParams).apply {
                        rightMargin = 1
                    }.also {
                        child.layoutParams = it
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })
        }

        adView.mediaView = mediaView

        // Title/Body
        adView.headlineView = adView.findViewById<TextView>(R.id.tv_title)?.also {
            it.text = nativeAd.headline
        }

        adView.bodyView = adView.findViewById<TextView>(R.id.tv_description)?.also {
            it.text = nativeAd.body
        }

        // Called after the asset views are assigned, so the NativeAdView registers them together
        // with the ad.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Maps each supported size to its own layout; getLayoutId returns null for any other size.
     */
    private fun getLayoutId(): Int? {
        return when (adConfiguration.size) {
            AdSize.SIZE_320_100 -> R.layout.layout_admob_native_100
            AdSize.SIZE_320_80  -> R.layout.layout_admob_native_80
            AdSize.SIZE_320_50  -> R.layout.layout_admob_native_50
            AdSize.SIZE_320_32  -> R.layout.layout_admob_native_32
            else -> null
        }
    }

    /**
     * 사이즈에 따라 AdChoices 아이콘 위치를 설정합니다.
     */
    private fun getNativeAdOptions(): NativeAdOptions? {
        // Only the two shortest sizes move the AdChoices icon to the bottom right. Other sizes
        // return null, so no options are set and the SDK default placement applies.
        return when (adConfiguration.size) {
            AdSize.SIZE_320_50, AdSize.SIZE_320_32 -> {
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
                    .build()
            }
            else -> null
        }
    }
}
