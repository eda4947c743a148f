package com.dalritix.dalritix.util.mediationad

import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.util.view.AdpieBannerAdView
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.fsn.cauly.CaulyAdBannerView
import com.fsn.cauly.CaulyAdBannerViewListener
import com.fsn.cauly.CaulyAdInfo
import com.fsn.cauly.CaulyAdInfoBuilder
import com.google.firebase.perf.metrics.Trace
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap

/**
 * Banner that tries ad networks one at a time. adState names the network whose request is in
 * flight, and IDLE means none. Callbacks from any other network are only logged.
 */
class MediationBannerView : AdFrameLayout, PlatformView {

    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    /**
     * Per-network timeouts in milliseconds. They are used only for the placement that reads them
     * (HOME for CAULY100 and ADPIE, ADVANTAGE for ADPIE100).
     */
    private val timeoutMap: EnumMap<AdType, Int> = EnumMap(AdType::class.java)

    private var cauly100View: CustomCaulyAdBannerView? = null
    private var adpieAdView: AdpieBannerAdView? = null
    private var adpie100AdView: AdpieBannerAdView? = null

    /**
     * Set means the request for that network has timed out. Its next callback is dropped once, and
     * dropping it clears the flag.
     */
    private var isTimeoutCAULY100: Boolean = false
    private var isTimeoutADPIE: Boolean = false
    private var isTimeoutADPIE100: Boolean = false
    private var adTrace: Trace? = null
    private var onClickMomentoListener: OnClickMomentoListener? = null
    private var adPlacement: AdPlacement = AdPlacement.HOME

    internal var firebaseAdEventLogger: BannerAdEventLogger? = null
    internal var adState: AdType = AdType.IDLE

    private fun initCAULY100() {
        // With no ad unit id, nothing is destroyed or requested, and choiceAd moves on to the next
        // network.
        if (getAdUnitId(AdType.CAULY100).isEmpty()) {
            choiceAd()
            return
        }
        destroyCAULY100()

        initTrace(AdType.CAULY100)
        // On non-HOME placements the fallback is the network pref, then the default pref, then
        // 2000. With neither pref stored, the timeout is 2000.
        val delayCount: Int = when (adPlacement) {
            AdPlacement.HOME -> timeoutMap[AdType.CAULY100] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }
        // The view and its listener are built only once. Later calls reload the same view.
        if (cauly100View == null) {
            val caulyInfo: CaulyAdInfo = CaulyAdInfoBuilder(getAdUnitId(AdType.CAULY100))
                .banner_interval(false)
                .reloadInterval(60)
                .dynamicReloadInterval(false)
                .enableLock(true)
                .bannerHeight("Fixed")
                .setBannerSize(320, 100)
                .effect("None")
                .build()
            cauly100View = CustomCaulyAdBannerView(context).setOnClickListener {
                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.CAULY100))
                onClickMomentoListener?.onClick(false)
            }
            cauly100View?.setAdInfo(caulyInfo)
            cauly100View?.setShowPreExpandableAd(true)
            cauly100View?.setAdViewListener(object : CaulyAdBannerViewListener {
                override fun onReceiveAd(adView: CaulyAdBannerView?, sizeLive: Boolean) {
                    // This is a late result for a request that already timed out. Returning here
                    // keeps it from stopping the timer or touching adState for the current
                    // request.
                    if (isTimeoutCAULY100) {
                        isTimeoutCAULY100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // Another network became active after this request was made, so the ad is not
                    // shown.
                    if (adState != AdType.CAULY100) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.CAULY100))
                        return
                    }
                    cauly100View?.let { addAdBannerView(it) }
                    adState = AdType.IDLE
                    destroyAll(AdType.CAULY100)
                    cauly100View?.show()
                }

                override fun onFailedToReceiveAd(overlayLive: CaulyAdBannerView?, errorCode: Int, errorMessage: String?) {
                    if (isTimeoutCAULY100) {
                        isTimeoutCAULY100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    // A stale failure must not call choiceAd, or a second chain of requests would
                    // start.
                    if (adState != AdType.CAULY100) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.CAULY100))
                        return
                    }

                    // The failed view is dropped and adState goes back to IDLE before choiceAd
                    // runs, so the next network starts from a clean state.
                    destroyCAULY100()
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.CAULY100).addFailReason(errorCode.toString(), errorMessage))
                    choiceAd()
                }

                override fun onShowLandingScreen(overlayLive: CaulyAdBannerView?) {}
                override fun onCloseLandingScreen(overlayLive: CaulyAdBannerView?) {}
                override fun onClickAd(adView: CaulyAdBannerView?) {}
                override fun onTimeout(overlayLive: CaulyAdBannerView?, sizeLive: String?) {}
            })
        }
        // adState is set after load and the timer starts. Callbacks compare against adState to
        // decide whether the result is still wanted.
        cauly100View?.load(context, this)
        startTimeout(delayCount)
        adTrace?.start()
        adState = AdType.CAULY100
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.CAULY100))
    }

    private fun initADPIE() {
        if (getAdUnitId(AdType.ADPIE).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIE()

        when (adPlacement) {
            // CT_CHATTAB passes false to initTrace, unlike the other placements.
            AdPlacement.CT_CHATTAB -> initTrace(AdType.ADPIE, false)
            else -> initTrace(AdType.ADPIE)
        }
        val delayCount: Int = when (adPlacement) {
            AdPlacement.HOME -> timeoutMap[AdType.ADPIE] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }
        val adpieView = AdpieBannerAdView(context, getAdUnitId(AdType.ADPIE))
        adpieView.setAdListener(object : AdpieBannerAdView.AdpieBannerAdListener {
            override fun onAdFailedToLoad(code: String) {
                if (isTimeoutADPIE) {
                    isTimeoutADPIE = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")
                if (adState != AdType.ADPIE) {
                    firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE))
                    return
                }
                // Codes 102 and 103 share one label. Any unlisted code is logged as is.
                when (code) {
                    "104" -> addLog("ad_failed_ADPIE: 내부오류($code)")
                    "105" -> addLog("ad_failed_ADPIE: SDK초기화오류($code)")
                    "100" -> addLog("ad_failed_ADPIE: 광고없음($code)")
                    "106" -> addLog("ad_failed_ADPIE: 중복요청($code)")
                    "107" -> addLog("ad_failed_ADPIE: 컨텐츠로딩오류($code)")
                    "108" -> addLog("ad_failed_ADPIE: 서버데이터오류($code)")
                    "109" -> addLog("ad_failed_ADPIE: 레이아웃설정오류($code)")
                    "102", "103" -> addLog("ad_failed_ADPIE: 네트워크오류($code)")
                    "110" -> addLog("ad_failed_ADPIE: 타임아웃($code)")
                    else -> addLog("ad_failed_ADPIE: $code")
                }
                destroyADPIE()
                adState = AdType.IDLE
                firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE).addFailReason(code, null))
                choiceAd()
            }
            override fun onAdLoaded() {
                if (isTimeoutADPIE) {
                    isTimeoutADPIE = false
                    return
                }
                stopTimeout()
                stopTrace("Success")
                if (adState != AdType.ADPIE) {
                    firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE))
                    return
                }
                adState = AdType.IDLE
                destroyAll(AdType.ADPIE)
                addAdBannerView(adpieView)
            }

            override fun onAdClicked() {
                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE))
                onClickMomentoListener?.onClick(false)
            }
        })
        // The field is stored before loadAd so that destroyADPIE can reach the view while the
        // request is pending.
        adpieAdView = adpieView
        adpieView.loadAd()
        startTimeout(delayCount)
        adTrace?.start()
        adState = AdType.ADPIE
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE))
    }

    private fun initADPIE100() {
        if (getAdUnitId(AdType.ADPIE100).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIE100()

        initTrace(AdType.ADPIE100)
        // Only ADVANTAGE reads timeoutMap here. Other placements skip the per-network pref and use
        // the default pref, or 2000 when it is unset.
        val delayCount: Int = when (adPlacement) {
            AdPlacement.ADVANTAGE -> timeoutMap[AdType.ADPIE100] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
        }
        adpie100AdView = AdpieBannerAdView(context, getAdUnitId(AdType.ADPIE100))
        adpie100AdView?.setAdListener(object : AdpieBannerAdView.AdpieBannerAdListener {
            override fun onAdFailedToLoad(code: String) {
                if (isTimeoutADPIE100) {
                    isTimeoutADPIE100 = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")
                if (adState != AdType.ADPIE100) {
                    firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE100))
                    return
                }
                destroyADPIE100()
                adState = AdType.IDLE
                firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE100).addFailReason(code, null))
                choiceAd()
            }
            override fun onAdLoaded() {
                if (isTimeoutADPIE100) {
                    isTimeoutADPIE100 = false
                    return
                }
                stopTimeout()
                stopTrace("Success")
                if (adState != AdType.ADPIE100) {
                    firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE100))
                    return
                }
                adState = AdType.IDLE
                addAdBannerView(adpie100AdView!!)
                destroyAll(AdType.ADPIE100)
            }

            override fun onAdClicked() {
                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE100))
            }
        })
        // A local copy lets the compiler treat the mutable field as non-null for the calls below.
        val adpie100View = adpie100AdView
        if (adpie100View != null) {
            adpie100View.loadAd()
            startTimeout(delayCount)
            adTrace?.start()
            adState = AdType.ADPIE100
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE100))
        }
    }

}
