package com.dalritix.dalritix.util.mediationad

import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.util.view.CustomCaulyView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.preference.SSP
import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyAdView
import com.fsn.cauly.CaulyAdViewListener
import com.google.firebase.perf.metrics.Trace
import io.flutter.plugin.platform.PlatformView
import java.util.ArrayList
import java.util.EnumMap

class MediationBannerView : AdFrameLayout, PlatformView {
    private var caulyView: CustomCaulyView? = null

    private var onAdLoadListener: OnAdLoadListener? = null
    private var onClickMomentoListener: OnClickMomentoListener? = null
    private var adRefreshTime: Int = 0
    private var firebaseTag: String? = null
    private lateinit var adPlacement: AdPlacement

    internal var firebaseAdEventLogger: BannerAdEventLogger? = null

    private var adTypeOrder: ArrayList<AdType>? = null
    private var adOrderIndex: Int = 0
    private var mediationState: MediationState? = null

    private var adTrace: Trace? = null

    private var isDestroyed = false
    private var isAdfitRefreshRequest = false

    // Set when an ad type timed out, so its late callback is ignored
    private var isTimeoutADFIT = false
    private var isTimeoutADFITNATIVE = false
    internal var isTimeoutADMIXER = false
    private var isTimeoutADMOB = false
    private var isTimeoutADMOB100 = false
    private var isTimeoutADMOBNATIVE = false
    private var isTimeoutADPIE = false
    private var isTimeoutADPIE100 = false
    private var isTimeoutADPIENATIVE = false
    private var isTimeoutADPIENATIVE24 = false
    private var isTimeoutADPIENATIVE50 = false
    private var isTimeoutADPOPCORNIMG = false
    private var isTimeoutBIZBOARD = false
    private var isTimeoutCAULY = false
    private var isTimeoutCAULY100 = false
    private var isTimeoutCOUPANGSDKDRAWER = false
    private var isTimeoutCOUPANGSDKGPOPUP = false
    private var isTimeoutEXELBID = false
    private var isTimeoutEXELBID50 = false
    private var isTimeoutMOMENTO = false
    private var isTimeoutMOMENTONATIVE = false
    private var isTimeoutMOMENTONATIVE24 = false
    private var isTimeoutMOMENTONATIVE50 = false
    private var isTimeoutMOMENTONATIVELOW = false
    private var isTimeoutMOMENTONATIVEPERFORMENTO = false
    private var isTimeoutMOMENTONATIVEPOPUP = false
    private var isTimeoutNIMBUS = false

    internal var adState: AdType? = null

    private val timeoutMap: EnumMap<AdType, Int> = EnumMap(AdType::class.java)

    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    fun start() {
        // With no order, only backfill placements show anything. mediationState stays as it was,
        // so no listener callback fires.
        if (adTypeOrder.isNullOrEmpty()) {
            if (adPlacement.isAdPlacementWithBackFill()) {
                initBackFillBannerView()
            }
            return
        }
        // Stale timeout flags from an earlier run would otherwise swallow the first callback of
        // this run.
        initAdFlags()
        mediationState = MediationState.InProgress
        choiceAd(true)
    }


    /**
     * Does nothing while a run is in progress. After Loaded, Failed or NotStarted it resets
     * per-run state and restarts from the first entry.
     */
    fun startIfNotInProgress() {
        if (mediationState == MediationState.InProgress) {
            return
        }
        adState = AdType.IDLE
        adTrace = null
        isDestroyed = false
        isAdfitRefreshRequest = false

        start()
    }

    /**
     * Unlike startIfNotInProgress, this tears down a running mediation and starts over.
     */
    fun forceStart() {
        if (mediationState == MediationState.InProgress) {
            destroyAll()
        }

        adState = AdType.IDLE
        adTrace = null
        isDestroyed = false
        isAdfitRefreshRequest = false

        start()
    }

    /**
     * The isDestroyed guard makes repeated calls harmless. Start methods clear it again.
     */
    fun onDestroy() {
        if (!isDestroyed) {
            isDestroyed = true

            destroyAll()
            mediationState = MediationState.NotStarted
        }
    }


    private fun initAdFlags() {
        isTimeoutCAULY = false
        isTimeoutCAULY100 = false
        isTimeoutADPIE = false
        isTimeoutADPIE100 = false
        isTimeoutADPIENATIVE = false
        isTimeoutADPIENATIVE50 = false
        isTimeoutADPIENATIVE24 = false
        isTimeoutEXELBID = false
        isTimeoutEXELBID50 = false
        isTimeoutADFIT = false
        isTimeoutADFITNATIVE = false
        isTimeoutADPOPCORNIMG = false
        isTimeoutMOMENTO = false
        isTimeoutMOMENTONATIVE = false
        isTimeoutMOMENTONATIVE24 = false
        isTimeoutMOMENTONATIVE50 = false
        isTimeoutMOMENTONATIVELOW = false
        isTimeoutMOMENTONATIVEPOPUP = false
        isTimeoutMOMENTONATIVEPERFORMENTO = false
        isTimeoutCOUPANGSDKDRAWER = false
        isTimeoutCOUPANGSDKGPOPUP = false
        isTimeoutBIZBOARD = false
        isTimeoutNIMBUS = false
        isTimeoutADMIXER = false
        isTimeoutADMOBNATIVE = false
        isTimeoutADMOB100 = false
        isTimeoutADMOB = false
    }

    /**
     * With doInit the order restarts at index 0. Otherwise it tries the entry after the current
     * one.
     */
    private fun choiceAd(doInit: Boolean = false) {
        if (context == null) {
            return
        }

        if (doInit) {
            adOrderIndex = 0
        } else {
            adOrderIndex++
        }

        try {
            // Running past the end of adTypeOrder throws IndexOutOfBoundsException, and the catch
            // below treats that as "every ad failed". A null order returns without any callback.
            val type = adTypeOrder?.get(adOrderIndex) ?: return
            // First-look is logged once per run, on the first entry, and only for the tags in
            // isFirstLookFirebaseTag.
            if (adOrderIndex == 0 && isFirstLookFirebaseTag()) {
                firebaseAdEventLogger?.firebaseLogFirstLook(getAdInfoBundle(type))
            }
            when (type) {
                AdType.CAULY -> initCAULY()
                AdType.CAULY100 -> initCAULY100()
                AdType.ADPIE -> initADPIE()
                AdType.ADPIE100 -> initADPIE100()
                AdType.ADPIE_NATIVE -> initADPIENATIVE()
                AdType.ADPIE_NATIVE_50 -> initADPIENATIVE50()
                AdType.ADPIE_NATIVE24 -> initADPIENATIVE24()
                AdType.EXELBID -> initEXELBID()
                AdType.EXELBID_50 -> initEXELBID50()
                AdType.ADFIT -> initADFIT()
                AdType.ADFIT_NATIVE -> initADFITNATIVE()
                AdType.ADPOPCORN_IMG -> initADPOPCORNIMG()
                AdType.MOMENTO -> initMOMENTO()
                AdType.MOMENTO_NATIVE -> initMOMENTONATIVE()
                AdType.MOMENTO_NATIVE24 -> initMOMENTONATIVE24()
                AdType.MOMENTO_NATIVE_50 -> initMOMENTONATIVE50()
                AdType.MOMENTO_NATIVE_LOW -> initMOMENTONATIVELOW()
                AdType.MOMENTO_NATIVE_POPUP -> initMOMENTONATIVEPOPUP()
                AdType.MOMENTO_NATIVE_PERFORMENTO -> initMOMENTONATIVEPERFORMENTO()
                AdType.COUPANG_SDK_DRAWER -> initCOUPANGSDKDRAWER()
                AdType.COUPANG_SDK_POPUP -> initCOUPANGSDKPOPUP()
                AdType.BIZBOARD -> initBIZBOARD()
                AdType.NIMBUS -> initNIMBUS()
                AdType.ADMIXER -> initADMIXER()
                AdType.ADMOB_NATIVE -> initADMOBNATIVE()
                AdType.ADMOB100 -> initADMOB100()
                AdType.ADMOB -> initADMOB()
                // ETC entries load nothing and just advance to the next entry. Types not listed
                // here do nothing, which leaves the chain waiting on its timeout or stalled.
                AdType.ETC -> choiceAd()
                else -> {
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Every ad in the order has been tried
            adOrderIndex = 0
            addLog("ad_failed_ALL")
            firebaseAdEventLogger?.firebaseLogAllFailed()

            // Backfill placements fall back to the backfill view instead of reporting total
            // failure.
            if (adPlacement.isAdPlacementWithBackFill()) {
                initBackFillBannerView()
            } else {
                destroyAll()
                mediationState = MediationState.Failed
                onAdLoadListener?.onAdLoadAllFailed()
            }
        }
    }

    private fun isFirstLookFirebaseTag(): Boolean {
        return listOf(
                "stat",
                "news",
                "drawer",
                "weather",
                "tw_tab",
                "ct_rlt",
                *Array(8) { "ct_list_${it + 1}" },
                "ct_ft",
                "ct_chat",
                "ct_chattab",
                "mc_chat",
                "mc_home",
                "mc_chall",
                "mc_tab",
                "cmn",
                "unpa_tab",
                "tmw_tab",
                "hc_tab",
                "hc_record",
                "dmn_home",
                "dmn_stock",
                "home",
                "home_scroll",
                "benefit"
        ).contains(firebaseTag)
    }

    /**
     * With no argument everything is destroyed, backfill and default included. With a type, that
     * type is the winner and is left in place.
     */
    internal fun destroyAll(excludeAdType: AdType? = null) {
        if (excludeAdType != null) {
            firebaseAdEventLogger?.firebaseLogImpression(getAdInfoBundle(excludeAdType))
            addLog(excludeAdType.name + " : 성공")
            mediationState = MediationState.Loaded
            setCurrentImpressionAdName(excludeAdType.name)
            onAdLoadListener?.onAdLoadSuccess()
        }

        val adList = ArrayList<AdType>()
        // Every AdType except the winner is destroyed, not just those in adTypeOrder.
        for (it in AdType.values()) {
            if (it != excludeAdType) {
                adList.add(it)
            }
        }

        for (adType in adList) {
            when (adType) {
                AdType.CAULY -> destroyCAULY()
                AdType.CAULY100 -> destroyCAULY100()
                AdType.ADPIE -> destroyADPIE()
                AdType.ADPIE100 -> destroyADPIE100()
                AdType.ADPIE_NATIVE -> destroyADPIENATIVE()
                AdType.ADPIE_NATIVE_50 -> destroyADPIENATIVE50()
                AdType.ADPIE_NATIVE24 -> destroyADPIENATIVE24()
                AdType.EXELBID -> destroyEXELBID()
                AdType.EXELBID_50 -> destroyEXELBID50()
                AdType.ADFIT -> destroyADFIT()
                AdType.ADFIT_NATIVE -> destroyADFITNATIVE()
                AdType.ADPOPCORN_IMG -> destroyADPOPCORNIMG()
                AdType.MOMENTO -> destroyMOMENTO()
                AdType.MOMENTO_NATIVE -> destroyMOMENTONATIVE()
                AdType.MOMENTO_NATIVE24 -> destroyMOMENTONATIVE24()
                AdType.MOMENTO_NATIVE_50 -> destroyMOMENTONATIVE50()
                AdType.MOMENTO_NATIVE_LOW -> destroyMOMENTONATIVELOW()
                AdType.MOMENTO_NATIVE_POPUP -> destroyMOMENTONATIVEPOPUP()
                AdType.MOMENTO_NATIVE_PERFORMENTO -> destroyMOMENTONATIVEPERFORMENTO()
                AdType.COUPANG_SDK_DRAWER -> destroyCOUPANGSDKDRAWER()
                AdType.COUPANG_SDK_POPUP -> destroyCOUPANGSDKPOPUP()
                AdType.BIZBOARD -> destroyBIZBOARD()
                AdType.NIMBUS -> destroyNIMBUS()
                AdType.ADMIXER -> destroyADMIXER()
                AdType.ADMOB_NATIVE -> destroyADMOBNATIVE()
                AdType.ADMOB100 -> destroyADMOB100()
                AdType.ADMOB -> destroyADMOB()
                AdType.BACKFILL -> destroyBackFill()
                AdType.DEFAULT -> destroyDefault()
                else -> {
                    // do nothing
                }
            }
        }
    }

    private fun initCAULY() {
        // With no unit id configured this type is skipped without touching views or state.
        if (getAdUnitId(AdType.CAULY).isEmpty()) {
            choiceAd()
            return
        }

        // Drops any earlier Cauly view so only one is attached at a time.
        destroyCAULY()

        initTrace(AdType.CAULY)

        // DMN placements take the per-type value from timeoutMap, or 2000 ms if none. Others use
        // the Cauly preference, then the default preference, then 2000 ms.
        val timeoutMs = when (adPlacement) {
            AdPlacement.DMN_HOME, AdPlacement.DMN_STOCK -> timeoutMap[AdType.CAULY] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }

        caulyView = CustomCaulyView(context).setOnClickListener {
            firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.CAULY))
            onClickMomentoListener?.onClick(false)
        }
        val info = CaulyAdInfoBuilder(getAdUnitId(AdType.CAULY))
            .effect("None")
            .enableLock(true)
            .bannerHeight("Fixed_50")
            .reloadInterval(adRefreshTime)
            .dynamicReloadInterval(false).build()

        visibility = VISIBLE
        caulyView?.let {
            it.setAdInfo(info)
            addAdBannerView(it)
            it.setAdViewListener(object : CaulyAdViewListener {
                override fun onReceiveAd(caulyAdView: CaulyAdView, isChargeable: Boolean) {
                    // A callback arriving after this type timed out clears the flag and is
                    // dropped, because mediation has already moved on. The flag swallows only one
                    // late callback.
                    if (isTimeoutCAULY) {
                        isTimeoutCAULY = false
                        return   // 조치 없음.
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // A mismatch means another type is now being requested. The result is logged
                    // but must not complete or advance mediation.
                    if (adState != AdType.CAULY) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.CAULY))
                        return    // 조치 없음.
                    }
                    // adState goes back to IDLE before destroyAll, so later callbacks from other
                    // types fail the match check.
                    adState = AdType.IDLE
                    // Keeps the Cauly view and tears down every other type. It also logs the
                    // impression, sets Loaded and notifies success.
                    destroyAll(AdType.CAULY)
                }

                override fun onFailedToReceiveAd(caulyAdView: CaulyAdView, errorCode: Int, errorMessage: String?) {
                    if (isTimeoutCAULY) {
                        isTimeoutCAULY = false
                        return   // 조치 없음.
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != AdType.CAULY) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.CAULY))
                        return    // 조치 없음.
                    }
                    // Error codes only choose the log label. Every failure advances the same way.
                    when (errorCode) {
                        400 -> addLog("ad_failed_CAULY: INVALID_APP_ID($errorCode)")
                        -200 -> addLog("ad_failed_CAULY: REFRESH_TIME($errorCode)")
                        100 -> addLog("ad_failed_CAULY: FREE_AD($errorCode)")
                        -100 -> addLog("ad_failed_CAULY: SDK_ERROR($errorCode)")
                        200 -> addLog("ad_failed_CAULY: NO_AD($errorCode)")
                        500 -> addLog("ad_failed_CAULY: SERVER_ERROR($errorCode)")
                        else -> addLog("ad_failed_CAULY: $errorCode")
                    }
                    // Failure removes this view before advancing, so a later winner does not sit
                    // beside a dead Cauly banner.
                    destroyCAULY()
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.CAULY).addFailReason(errorCode.toString(), errorMessage))
                    choiceAd()
                }

                override fun onShowLandingScreen(caulyAdView: CaulyAdView) {}
                override fun onCloseLandingScreen(caulyAdView: CaulyAdView) {}
                override fun onClickAd(caulyAdView: CaulyAdView) {}
            })
            // The listener is attached before the timeout and the adState mark, so callbacks are
            // matched against CAULY from here on.
            startTimeout(timeoutMs)
            adTrace?.start()
            adState = AdType.CAULY
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.CAULY))
        }
    }

}
