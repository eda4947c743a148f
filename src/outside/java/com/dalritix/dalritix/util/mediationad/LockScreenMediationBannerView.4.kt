package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.adsbynimbus.render.AdController
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.getLockScreenBottomAdOrder
import com.dalritix.dalritix.util.isTesterInspectAuth
import com.dalritix.dalritix.util.setLockScreenBottomAdOrder
import com.dalritix.dalritix.util.view.CustomCaulyView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.gomfactory.adpie.sdk.AdView
import com.google.firebase.perf.metrics.Trace

class LockScreenMediationBannerView : AdFrameLayout {

    companion object {
        private const val BOTTOM_AD_TIMEOUT = "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT"
        private const val BOTTOM_AD_AD_PIE_TIMEOUT = "PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT"
    }

    private lateinit var activity: Activity
    private var adIndex = 0

    private var adPieView: AdView? = null
    private var caulyAdView: CustomCaulyView? = null
    private var adfitView: com.kakao.adfit.ads.ba.BannerAdView? = null
    private var nimbusController: AdController? = null

    internal var adRefreshCount = 0
    internal lateinit var adState: ADState

    private var adTrace: Trace? = null
    private var timeoutADPIE = false

    private var lockScreenReportListener: LockScreenReportListener? = null
    private var onBackfillBannerListener: OnBackfillBannerListener? = null

    interface LockScreenReportListener {
        fun onReport(type: String)
    }

    interface OnBackfillBannerListener {
        fun onInitBackfillBanner()
        fun onShowBackfillBanner()
        fun onHideBackfillBanner()
        fun requestSubBanner()
        fun onImpression()
    }

    private val adfitTypes: ArrayList<String>

    private var adOrder: ArrayList<String> = arrayListOf()
    private var adRefreshTime = 0
    private var adRefreshIndex = 0



    private var isAlreadyCallAd = false
    private fun loadAd() {
        lockScreenReportListener?.onReport("loadAd")

        onBackfillBannerListener?.requestSubBanner()
        // The first branch that matches wins. With adRefreshIndex = 1, a call at count 0 requests
        // a new ad, a successful load raises the count to 1, and the next call requests again and
        // resets the count to 0. Any count below adRefreshIndex is only incremented and no request
        // is made.
        when {
            isPassOneMinuteLastImpression() -> {
                if (isDefaultBottomOrder()) {
                    firebaseAdEventLogger.firebaseLogDebug(
                        bundleOf().addDebugData("ad_order_default")
                    )
                }
                initAdFlags()
                choiceAd()
                adRefreshCount = 0
            }
            adRefreshCount == 0 -> {
                if (isDefaultBottomOrder()) {
                    firebaseAdEventLogger.firebaseLogDebug(
                        bundleOf().addDebugData("ad_order_default")
                    )
                }
                initAdFlags()
                choiceAd()
            }
            // A count can only reach adRefreshIndex through successful loads or the increment in
            // the else branch. Clicks and all-failed outcomes reset it to 0.
            adRefreshCount >= adRefreshIndex -> {
                if (isDefaultBottomOrder()) {
                    firebaseAdEventLogger.firebaseLogDebug(
                        bundleOf().addDebugData("ad_order_default")
                    )
                }
                initAdFlags()
                choiceAd()
                adRefreshCount = 0
            }
            else -> {
                adRefreshCount++
            }
        }
    }

    private fun isDefaultBottomOrder() =
        adOrder.contains("DEFAULT") && LockScreenFragment.isOrderRequestFailed()

    /**
     * True only once more than 60L * 60 * 1000 = 3,600,000 ms have passed since the stored
     * impression time. With no stored value, the default is the current time, so the difference is
     * about 0 and this returns false.
     */
    private fun isPassOneMinuteLastImpression(): Boolean {
        val calendar = System.currentTimeMillis()
        val impressionTime =
            SSP.getLong("PREF_BOTTOM_AD_IMPRESSION_MILLIS", calendar)

        return calendar - impressionTime > (60L * 60 * 1000)
    }


    fun onResume() {
        caulyAdView?.resume()
        nimbusController?.start()
    }

    fun onPause() {
        // This is cleared on every pause, so the flag never lasts past a pause.
        isAlreadyCallAd = false
        caulyAdView?.pause()
        adfitView?.pause()
        nimbusController?.stop()
    }

    fun onDestroy() {
        stopTimeout()
        destroyAllAdView()
    }

    private fun requestAdOrder() {
        // The flag defaults to true, so the first run always reads the refresh settings and the
        // order. After that they are reread only when something sets the flag back to true.
        if (SSP.getBoolean("PREF_BOTTOM_AD_IS_DATA_CHANGE", true)) {
            adRefreshTime = SSP.getInt(
                "PREF_BOTTOM_AD_REFRESH_TIME",
                60
            )
            adRefreshIndex = SSP.getInt(
                "PREF_BOTTOM_AD_REFRESH_COUNT",
                1
            )

            initAdOrder()
            SSP.edit()
                .put("PREF_BOTTOM_AD_IS_DATA_CHANGE", false)
                .apply()
        }


        // For testers, a saved order overrides the configured one. If nothing is saved yet, the
        // current order is stored so it can be edited later.
        if (isTesterInspectAuth()) {
            if (getLockScreenBottomAdOrder().isNotEmpty()) {
                adOrder = getLockScreenBottomAdOrder()
            } else {
                setLockScreenBottomAdOrder(adOrder)
            }
        }
    }

    private fun initAdOrder() {
        val adOrderStr = SSP.getString("PREF_BOTTOM_AD_ORDER", null)

        // Both a null and an empty stored order fall back to the built-in list below.
        if (!TextUtils.isEmpty(adOrderStr)) {
            adOrder = arrayListOf()
            // The string is split only on a comma followed by one space. "A,B" stays one entry,
            // which choiceAd treats as unknown and skips.
            adOrder.addAll(adOrderStr!!.split(", ".toRegex()).toTypedArray())
        } else {
            adOrder = arrayListOf(
                "MOMENTO_NATIVE",
                "EXELBID",
                "CAULY100",
                "ADPIE_NATIVE",
                "MOMENTO100",
                "CAULY",
                "MOMENTO",
                "ADFIT100",
                "DEFAULT"
            )
        }
    }


    private fun choiceAd() {
        try {
            onBackfillBannerListener?.onInitBackfillBanner()
            // Once adIndex moves past the last entry, this throws IndexOutOfBoundsException. That
            // exception is the normal way the loop ends when every network has failed, and it
            // leads to the backfill banner.
            val adType = adOrder[adIndex]

            if (adIndex == 0) {
                addLog("ad_first_look_$adType")
                firebaseAdEventLogger.firebaseLogFirstLook(getAdInfoBundleWithAdOrder(adType))
                lockScreenReportListener?.onReport("firstLook")
            }

            when (adType) {
                "ADFIT" -> {
                    initADFIT(ADState.ADFIT.getAdUnitId(adType), adType)
                }
                "ADFIT1" -> {
                    initADFIT(ADState.ADFIT.getAdUnitId(adType), adType)
                }
                "ADFIT100" -> {
                    initADFIT(ADState.ADFIT.getAdUnitId(adType), adType)
                }
                "ADFIT100_1" -> {
                    initADFIT(ADState.ADFIT.getAdUnitId(adType), adType)
                }
                "ADPIE" -> initADPIE()
                "ADPIE100" -> initADPIE100()
                "ADPIE_NATIVE" -> initADPIENATIVE()
                "ADPIE_NOPEN" -> initADPIENOPEN()
                "COUPANG" -> initCOUPANG()

                "EXELBID" -> initEXELBID()
                "EXELBID_O" -> initEXELBIDO()
                "CAULY" -> initCAULY()
                "CAULY100" -> initCAULY100()
                "CAULY650" -> initCAULY650()
                "MOMENTO_MED" -> initMEDMOMENTO()
                "MOMENTO_META" -> initMOMENTOMETA()
                "MOMENTO" -> initMOMENTO()
                "MOMENTO100" -> initMOMENTO100()
                "MOMENTO_NOPMP" -> initMOMENTONOPMP()
                "MOMENTO_NATIVE" -> initMOMENTONATIVE()
                "MOMENTO_NATIVE_LOW" -> initMOMENTONATIVELOW()
                "MOMENTO_NATIVE_PERFORMENTO" -> initMOMENTONATIVEPERFORMENTO()
                "MOMENTO_NATIVE_PA" -> initMOMENTONATIVEPA()
                "MOMENTO_NATIVE_BACKFILL" -> initMOMENTONATIVEBACKFILL()
                "APPLOVIN_MAX" -> initAPPLOVINMAX()
                "APPLOVIN_MAX50" -> initAPPLOVINMAX50()
                "APPLOVIN50" -> initAPPLOVIN50()
                "NIMBUS" -> initNIMBUS()
                "ADMIXER" -> initADMIXER()
                "ADMIXER50" -> initADMIXER50()
                "ADMOB_NATIVE" -> initADMOBNATIVE()
                "ADMOB_NATIVE_V2" -> initADMOBNATIVEV2()
                "COUPANG_SDK_LB" -> initCOUPANGSDKLB()
                else -> {
                    // An unknown type is skipped by advancing adIndex and recursing, so an order
                    // made only of unknown names falls through to the all-failed handler.
                    addLog("기존에 없던 광고! $adType")
                    adIndex++
                    choiceAd()
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Resetting the count makes the next loadAd request a fresh waterfall instead of
            // waiting out the refresh count.
            adRefreshCount = 0
            firebaseAdEventLogger.firebaseLogAllFailed(getAdOrderBundle())
            addLog("# 모든광고실패 # " + e.message)
            destroyAllAdView()

            onBackfillBannerListener?.onShowBackfillBanner()

            onBackfillBannerListener?.onImpression()
        } catch (e: Exception) {
            adRefreshCount = 0
            firebaseAdEventLogger.firebaseLogAllFailed(getAdOrderBundle())
            addLog("# 모든광고실패 # " + e.message)
            addLog(e.toString())
            destroyAllAdView()

            onBackfillBannerListener?.onShowBackfillBanner()

            onBackfillBannerListener?.onImpression()
        }
    }

    private fun getAdInfoBundleWithAdOrder(adType: String): Bundle {
        // All ADFIT variants share one ADState entry and are told apart by type. For any other
        // name, valueOf throws when no matching ADState exists, and an empty bundle is used
        // instead.
        val bundle = if (adfitTypes.contains(adType)) {
            ADState.ADFIT.getAdInfoBundle(adType)
        } else {
            kotlin.runCatching { ADState.valueOf(adType).getAdInfoBundle() }.getOrElse { bundleOf() }
        }

        bundle.putAll(getAdOrderBundle())
        return bundle
    }


    private fun initADPIE() {
        destroyADPIE()
        initTrace("ad_perf_ADPIE")
        if (adPieView == null) {
            val view = AdView(activity)
            view.setSlotId(ADState.ADPIE.getUnitId())
            view.setScaleUp(true)
            // The SDK does not open landings itself. The landing listener below logs the click and
            // opens the URL through OutLink.
            view.setLandingEnabled(false)
            view.setAdLandingListener { url ->
                addLog("ad_click_ADPIE")
                firebaseAdEventLogger.firebaseLogClick(
                    ADState.ADPIE.getAdInfoBundle().apply { putAll(getAdOrderBundle()) }
                )
                setMomentoClick(false)
                adRefreshCount = 0
                url?.also {
                    OutLink.start(view.context, it)
                }
            }
            view.setAdListener(object : AdView.AdListener {
                override fun onAdLoaded() {
                    // The timeout already moved on, so this late callback is dropped. The flag is
                    // cleared so that only one late callback is ignored.
                    if (timeoutADPIE) {
                        timeoutADPIE = false
                        return
                    }

                    stopTimeout()
                    stopTrace("Success")

                    // A callback that arrives after another network became current is logged and
                    // ignored. It does not replace the visible banner.
                    if (adState != ADState.ADPIE) {
                        addLog("❌ ad_not_match_ADPIE_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(
                            ADState.ADPIE.getAdInfoBundle().apply { putAll(getAdOrderBundle()) }
                        )
                        return
                    }

                    // Setting IDLE stops a second callback for this request from acting again.
                    adState = ADState.IDLE
                    adRefreshCount++
                    destroyOtherAdView("ADPIE")
                    addAdBannerView(adPieView!!)
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (timeoutADPIE) {
                        timeoutADPIE = false
                        return
                    }

                    stopTimeout()
                    stopTrace("Fail")

                    if (adState != ADState.ADPIE) {
                        addLog("❌ ad_not_match_ADPIE_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(
                            ADState.ADPIE.getAdInfoBundle().apply { putAll(getAdOrderBundle()) }
                        )
                        return
                    }

                    when (errorCode) {
                        100 -> addLog("ad_failed_ADPIE: 광고없음($errorCode)")
                        102, 103 -> addLog("ad_failed_ADPIE: 네트워크오류($errorCode)")
                        104 -> addLog("ad_failed_ADPIE: 내부오류($errorCode)")
                        105 -> addLog("ad_failed_ADPIE: SDK초기화오류($errorCode)")
                        106 -> addLog("ad_failed_ADPIE: 중복요청($errorCode)")
                        107 -> addLog("ad_failed_ADPIE: 컨텐츠로딩오류($errorCode)")
                        108 -> addLog("ad_failed_ADPIE: 서버데이터오류($errorCode)")
                        109 -> addLog("ad_failed_ADPIE: 레이아웃설정오류($errorCode)")
                        110 -> addLog("ad_failed_ADPIE: 타임아웃($errorCode)")
                        else -> addLog("ad_failed_ADPIE: $errorCode")
                    }

                    firebaseAdEventLogger.firebaseLogFailed(
                        ADState.ADPIE.getAdInfoBundle().apply { putAll(getAdOrderBundle()) }
                            .addFailReason(
                                errorCode.toString(),
                                null,
                            )
                    )
                    // This failure advances the waterfall to the next entry in adOrder.
                    adState = ADState.IDLE
                    adIndex++
                    destroyADPIE()
                    choiceAd()
                }

                override fun onAdClicked() {
                    addLog("ad_click_ADPIE")
                    firebaseAdEventLogger.firebaseLogClick(
                        ADState.ADPIE.getAdInfoBundle().apply { putAll(getAdOrderBundle()) }
                    )
                    setMomentoClick(false)
                    // A click resets the refresh count, so the next loadAd requests a new ad.
                    adRefreshCount = 0
                }
            })
            adPieView = view
        }

        adPieView?.load()
        adState = ADState.ADPIE
        // The ADPIE-specific timeout is used when set. Otherwise the shared bottom-ad timeout
        // applies, and if that is also unset, 2000 ms.
        startTimeout(
            SSP.getInt(
                BOTTOM_AD_AD_PIE_TIMEOUT,
                SSP.getInt(BOTTOM_AD_TIMEOUT, 2000)
            ).toLong()
        )
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(
            ADState.ADPIE.getAdInfoBundle().apply { putAll(getAdOrderBundle()) }
        )
        addLog("ad_request_ADPIE")
    }


}
