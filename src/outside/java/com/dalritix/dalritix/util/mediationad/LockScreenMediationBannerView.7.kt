package com.dalritix.dalritix.util.mediationad

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.view.CustomCaulyView
import com.dalritix.dalritix.util.view.ExelbidBannerView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.fsn.cauly.CaulyAdInfo
import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyAdView
import com.fsn.cauly.CaulyAdViewListener
import com.google.firebase.perf.metrics.Trace
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnAdNativeListener

/**
 * Lock-screen banner that works through ad networks in turn; adIndex picks the next one in
 * choiceAd, and adState names the network whose request is still pending (IDLE when none is).
 */
@SuppressLint("ViewConstructor")
class LockScreenMediationBannerView(context: Activity) : AdFrameLayout(context) {
    private var activity: Activity = context
    private var adIndex = 0
    internal var adState: ADState = ADState.IDLE
    private var caulyAdView: CustomCaulyView? = null
    private var exelOAdView: ExelbidBannerView? = null
    internal var adRefreshCount = 0
    private var adRefreshTime = 0
    private var timeoutEXELBIDO = false
    private var timeoutCAULY = false
    /* AD */
    private var adTrace: Trace? = null

    /* Firebase */
    val firebaseAdEventLogger: BannerAdEventLogger = BannerAdEventLogger()

    private fun initEXELBIDO() {
        initTrace("ad_perf_EXELBID_O")
        if (exelOAdView == null) {
            exelOAdView = ExelbidBannerView(activity, ADState.EXELBID_O.unitId, object : OnAdNativeListener {
                override fun onFailed(error: ExelBidError?, code: Int) {
                    // While the timeout flag is set, this one callback is dropped and the flag
                    // cleared, so a late result leaves the timer, trace and waterfall alone.
                    if (timeoutEXELBIDO) {
                        timeoutEXELBIDO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    // A result from a network that is no longer the pending one is only logged as
                    // not-match; it must not reset state or advance adIndex.
                    if (adState != ADState.EXELBID_O) {
                        addLog("❌ ad_not_match_EXELBID_O_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }
                    addLog("ad_failed_EXELBID_O " + (error?.errorMessage ?: code))
                    firebaseAdEventLogger.firebaseLogFailed(ADState.EXELBID_O.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    }.addFailReason(error?.errorCode?.toString(), error?.errorMessage))
                    adState = ADState.IDLE
                    // adIndex is bumped before choiceAd so the failed network is skipped and the
                    // next one is asked.
                    adIndex++
                    destroyEXELBIDO()
                    choiceAd()
                }

                override fun onLoaded() {
                    if (timeoutEXELBIDO) {
                        timeoutEXELBIDO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.EXELBID_O) {
                        addLog("❌ ad_not_match_EXELBID_O_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }
                    adState = ADState.IDLE
                    // A successful load counts toward adRefreshCount; a click resets it to 0.
                    adRefreshCount++
                    exelOAdView?.apply{
                        // The view is attached and shown only when the Exelbid view reports ready;
                        // other banners are removed first so only one stays attached.
                        if(mExelView.isReady){
                            addAdBannerView(this)
                            destroyOtherAdView("EXELBID_O")
                            mExelView.show()
                        }
                    }
                }

                override fun onClick() {
                    firebaseAdEventLogger.firebaseLogClick(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) })
                    addLog("ad_click_EXELBID_O")
                    setMomentoClick(false)
                    adRefreshCount = 0
                }

                override fun onShow() {}
            })
            exelOAdView?.setOnInterceptClickListener(View.OnClickListener {
                // This wrapper click is sent only as debug data; the counted click is logged in
                // onClick.
                firebaseAdEventLogger.firebaseLogDebug(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) }.addDebugData("EXELBID_O_click_wrapper"))
                addLog("ad_view_click")
            })
        }
        // An existing view is reused and only asked to load again; the listener is attached once,
        // at creation.
        exelOAdView?.loadAd()

        adState = ADState.EXELBID_O
        // The per-network timeout key falls back to the shared default key, then to 2000.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) })
        addLog("ad_request_EXELBID_O")
    }

    private fun initCAULY() {
        // With the screen off no Cauly request is made; a request and a failure with reason 1166
        // are logged and the next network is chosen.
        if(!KotlinUtils.isScreenOn(context)){
            addLog("ad_failed_CAULY: SCREEN_OFF(1166)")
            firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
            firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) }.addFailReason("1166", "Failed is caused by Screen off"))
            adIndex++
            choiceAd()
            return
        }

        destroyCAULY()
        initTrace("ad_perf_CAULY")
        if (caulyAdView == null) {
            val info: CaulyAdInfo = CaulyAdInfoBuilder(ADState.CAULY.unitId).effect("None")
                    .enableLock(true)
                    .bannerHeight("Fixed")
                    .reloadInterval(adRefreshTime)
                    .dynamicReloadInterval(false)
                    .build()
            // A click resets adRefreshCount, as the Exelbid click does.
            caulyAdView = CustomCaulyView(activity).setOnClickListener {
                setMomentoClick(false)
                adRefreshCount = 0
            }
            caulyAdView?.setAdInfo(info)
            // The Cauly view is attached before it loads, so on success only the other banners
            // need removing.
            addAdBannerView(caulyAdView!!)
            caulyAdView?.setAdViewListener(object : CaulyAdViewListener {
                override fun onReceiveAd(adView: CaulyAdView, isChargableAd: Boolean) {
                    // A click is counted when the touch on the banner is released
                    setCaulyTouchEvent(caulyAdView as ViewGroup, View.OnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            addLog("ad_click_CAULY")
                            firebaseAdEventLogger.firebaseLogClick(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
                        }
                        false
                    })
                    if (timeoutCAULY) {
                        timeoutCAULY = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.CAULY) {
                        addLog("❌ ad_not_match_CAULY_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }
                    adState = ADState.IDLE
                    adRefreshCount++
                    destroyOtherAdView("CAULY")
                }

                override fun onFailedToReceiveAd(caulyAdView: CaulyAdView, errorCode: Int, error: String) {
                    if (timeoutCAULY) {
                        timeoutCAULY = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.CAULY) {
                        addLog("❌ ad_not_match_CAULY_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }
                    // The code only changes the log text; every failure takes the same failover
                    // path below.
                    when(errorCode){
                        -200 -> addLog("ad_failed_CAULY: REFRESH_TIME($errorCode)")
                        200 -> addLog("ad_failed_CAULY: NO_AD($errorCode)")
                        100 -> addLog("ad_failed_CAULY: FREE_AD($errorCode)")
                        -100 -> addLog("ad_failed_CAULY: SDK_ERROR($errorCode)")
                        500 -> addLog("ad_failed_CAULY: SERVER_ERROR($errorCode)")
                        400 -> addLog("ad_failed_CAULY: INVALID_APP_ID($errorCode)")
                        else -> addLog("ad_failed_CAULY: $errorCode")
                    }
                    firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) }.addFailReason(errorCode.toString(), error))
                    adState = ADState.IDLE
                    adIndex++
                    destroyCAULY()
                    choiceAd()
                }

                override fun onShowLandingScreen(caulyAdView: CaulyAdView) {}
                override fun onCloseLandingScreen(caulyAdView: CaulyAdView) {}
                override fun onClickAd(caulyAdView: CaulyAdView?) {}
            })
            // Logged only when a new view is built.
            addLog("ad_request_CAULY")
        }

        adState = ADState.CAULY
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
    }

}
