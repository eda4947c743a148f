/*
 * Holds an AdFit BannerAdView inside a FrameLayout so that the mediation layer can use it as an
 * AdAdapter view. newInstance checks the configuration first. loadAd starts the AdFit request and
 * the timeout job, logs REQUEST and starts the trace. The first load result settles the mediation
 * callback once, and later load results are only logged. If the timeout fires, it destroys the
 * view and reports a failure, and hasTimedOut then makes late AdFit callbacks return early.
 */
package com.dalritix.mediation.ad.adapter.adfit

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
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toClickEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toFailedEventBundle
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView

/**
 * KakaoAdFit 배너 광고 어댑터
 * BannerAdView를 내부에서 생성하고 관리
 */
class AdFitBannerAdapter private constructor(
    context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback,
) : FrameLayout(context),
    AdAdapter,
    AdListener {

    /**
     * destroyAd sets this to null. After that, loadAd's request does nothing, but the timeout and
     * logging still run.
     */
    private var bannerAdView: BannerAdView? = null
    /**
     * This turns true only on the first successful load. After that, onAdLoaded and onAdFailed
     * only log and never call the callback again. A failed first load leaves it false and destroys
     * the view.
     */
    private var isAdFitRefreshRequest = false

    /**
     * When the timeout fires, destroyAd runs first, which stops this job and hides the view. It
     * then logs TIMEOUT, ends the trace as TIMEOUT and reports an internal timeout error.
     */
    private val timeoutJob =
        MediationAdTimeoutJob(
            adConfiguration.timeout,
        ) {
            destroyAd()
            logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
            trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
            callback.onFailure(AdError.InternalTimeoutError())
        }

    init {
        initView()
    }

    /**
     * AdFit BannerAdView 생성
     */
    private fun initView() {
        bannerAdView =
            BannerAdView(context).apply {
                setClientId(adConfiguration.unitId)
                // Setting the adapter as the listener routes AdFit's load, failure and click
                // events to the overrides below.
                setAdListener(this@AdFitBannerAdapter)
            }
        addView(bannerAdView)
    }

    override val view: View get() = this

    override fun loadAd() {
        bannerAdView?.loadAd()
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    override fun destroyAd() {
        // The timeout is stopped first, so that destroying the view while a load is pending cannot
        // later trigger the timeout failure path.
        timeoutJob.stop()
        setVisibility(View.GONE)
        bannerAdView?.destroy()
        bannerAdView = null
    }

    // AdFit 광고 로드 성공
    override fun onAdLoaded() {
        // 타임아웃이 이미 발생했다면 콜백을 무시
        if (timeoutJob.hasTimedOut) return
        timeoutJob.stop()
        // Once the first load has succeeded, each later load logs both REQUEST and IMPRESSION here
        // without calling the callback.
        if (isAdFitRefreshRequest) {
            logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
            logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
        } else {
            isAdFitRefreshRequest = true
            // The callback hears of success before the trace is ended and the impression is
            // logged.
            callback.onSuccess(this)
            trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
            logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
        }
    }

    // AdFit 광고 로드 실패
    override fun onAdFailed(errorCode: Int) {
        if (timeoutJob.hasTimedOut) return
        timeoutJob.stop()
        val error = AdError.AdLoadFailureError(errorCode, null)
        // A failure after the first success only logs, and the view stays in place. A failure on
        // the first load destroys the view, ends the trace as FAIL and reports the error.
        if (isAdFitRefreshRequest) {
            logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
            logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(error))
        } else {
            destroyAd()
            trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
            callback.onFailure(error)
            logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(error))
        }
    }

    // AdFit 광고 클릭
    override fun onAdClicked() {
        // Clicks are logged even after a timeout, because this override has no hasTimedOut check.
        logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle())
    }

    companion object {
        /**
         * AdFitBannerAdapter 인스턴스를 생성하는 팩토리 메서드
         *
         * @param context Context
         * @param adConfiguration 광고 설정
         * @param logger 이벤트 로거
         * @param trace 트레이스
         * @param callback 콜백
         * @return Result<AdFitBannerAdapter> 생성된 어댑터 또는 에러
         */
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback,
        ): Result<AdFitBannerAdapter> {
            // An invalid configuration returns a failure before the constructor runs, so no
            // BannerAdView is created in that case.
            if (adConfiguration.isValid) {
                val adapter =
                    AdFitBannerAdapter(
                        context = context,
                        adConfiguration = adConfiguration,
                        logger = logger,
                        trace = trace,
                        callback = callback,
                    )
                return Result.success(adapter)
            } else {
                return Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }
        }
    }
}
