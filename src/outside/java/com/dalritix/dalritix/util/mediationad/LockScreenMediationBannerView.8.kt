package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.fsn.cauly.CaulyAdBannerView
import com.fsn.cauly.CaulyAdBannerViewListener
import com.fsn.cauly.CaulyAdInfoBuilder
import com.google.firebase.perf.metrics.Trace

/**
 * Lock-screen banner that requests Cauly ads one network slot at a time. adState names the slot
 * whose result is awaited, and adIndex moves to the next slot in the order each time a slot fails.
 */
class LockScreenMediationBannerView : AdFrameLayout {
    private var adRefreshTime = 0
    private lateinit var activity: Activity

    private var cauly100View: CustomCaulyAdBannerView? = null
    private var timeoutCAULY100 = false
    private var cauly650View: CustomCaulyAdBannerView? = null
    private var timeoutCAULY650 = false

    private var adTrace: Trace? = null
    private var adIndex = 0
    internal var adRefreshCount = 0
    internal lateinit var adState: ADState

    val firebaseAdEventLogger: BannerAdEventLogger = BannerAdEventLogger()

    private fun initCAULY100() {
        // With the screen off, no request is made. A request and a failure with reason 1166 are
        // still logged so the counts match, and the order moves on to the next slot.
        if (!KotlinUtils.isScreenOn(context)) {
            addLog("ad_failed_CAULY100: SCREEN_OFF(1166)")
            firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY100.getAdInfoBundle().apply {
                putAll(adOrderBundle)
            })
            firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY100.getAdInfoBundle().apply {
                putAll(adOrderBundle)
            }.addFailReason("1166", "Failed is caused by Screen off"))
            adIndex++
            choiceAd()
            return
        }
        // Any earlier CAULY100 view is torn down before a new request. The view and its listener
        // are built only when the field is null.
        destroyCAULY100()
        initTrace("ad_perf_CAULY100")
        if (cauly100View == null) {
            val adInfo = CaulyAdInfoBuilder(ADState.CAULY100.unitId)
                    .banner_interval(false)
                    .reloadInterval(adRefreshTime)
                    .dynamicReloadInterval(false)
                    .enableLock(true)
                    .bannerHeight("Fixed")
                    .setBannerSize(320, 100)
                    .effect("None")
                    .build()
            // A click resets adRefreshCount, which otherwise counts shown ads.
            cauly100View = CustomCaulyAdBannerView(activity as Context).setOnClickListener {
                setMomentoClick(false)
                adRefreshCount = 0
            }
            cauly100View?.setAdInfo(adInfo)
            cauly100View?.setShowPreExpandableAd(true)
            cauly100View?.setAdViewListener(object : CaulyAdBannerViewListener {
                override fun onReceiveAd(caulyAdBannerView: CaulyAdBannerView, isChargeableAd: Boolean) {
                    // The touch listener is attached after each receive so that it covers the
                    // child views of the loaded ad.
                    val cauly100ParentView = cauly100View as ViewGroup?
                    setCaulyTouchEvent(cauly100ParentView) { view, event ->
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                addLog("ad_click_CAULY100")
                                firebaseAdEventLogger.firebaseLogClick(ADState.CAULY100.getAdInfoBundle().apply {
                                    putAll(adOrderBundle)
                                })
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the ad still handles its
                        // own click.
                        return@setCaulyTouchEvent false
                    }
                    // If the timeout flag is set, this late result is dropped and the flag is
                    // cleared. It then touches neither the timer nor adState.
                    if(timeoutCAULY100){
                        timeoutCAULY100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // A result for a slot that is no longer awaited is logged only. It is never
                    // shown, and the current request keeps its state.
                    if(adState != ADState.CAULY100) {
                        addLog("❌ ad_not_match_CAULY100_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.CAULY100.getAdInfoBundle().apply {
                            putAll(adOrderBundle)
                        })
                        return@onReceiveAd
                    }

                    // The state goes back to IDLE before the view is added, so a repeat callback
                    // counts as a mismatch.
                    adState = ADState.IDLE
                    adRefreshCount++
                    addAdBannerView(cauly100View)
                    destroyOtherAdView("CAULY100")
                    cauly100View?.show()
                }

                override fun onFailedToReceiveAd(caulyAdBannerView: CaulyAdBannerView, errCode: Int, errMsg: String) {
                    if(timeoutCAULY100){
                        timeoutCAULY100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if(adState != ADState.CAULY100) {
                        addLog("❌ ad_not_match_CAULY100_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.CAULY100.getAdInfoBundle().apply {
                            putAll(adOrderBundle)
                        })
                        return@onFailedToReceiveAd
                    }
                    addLog("ad_failed_CAULY100 : $errMsg")
                    firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY100.getAdInfoBundle().apply {
                        putAll(adOrderBundle)
                    }.addFailReason(errCode.toString(), errMsg))

                    // The next slot is chosen only after this view is destroyed, so a failed view
                    // is never left attached.
                    adState = ADState.IDLE
                    adIndex++
                    destroyCAULY100()
                    choiceAd()
                }

                // These are no-ops. Timeouts are handled by this view's own timer from
                // startTimeout, not by the SDK's onTimeout.
                override fun onShowLandingScreen(caulyAdBannerView: CaulyAdBannerView) {}
                override fun onCloseLandingScreen(caulyAdBannerView: CaulyAdBannerView) {}
                override fun onClickAd(caulyAdBannerView: CaulyAdBannerView?) {}
                override fun onTimeout(caulyAdBannerView: CaulyAdBannerView, msg: String) {}
            })
        }
        // adState must be set before load so that callbacks from this request pass the match
        // check.
        adState = ADState.CAULY100
        // The Cauly-specific timeout is used first, then the default one. With neither set, the
        // value is 2000.
        startTimeout((SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))).toLong())
        // The trace starts just before load, so it measures only the request and the wait. It
        // stops in either callback.
        adTrace?.start()
        addLog("ad_request_CAULY100")
        firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY100.getAdInfoBundle().apply {
            putAll(adOrderBundle)
        })
        cauly100View?.load(activity as Context, this)
    }

    private fun initCAULY650() {
        // Same screen-off handling as CAULY100: a request and a failure with reason 1166 are
        // logged, then the next slot is chosen.
        if (!KotlinUtils.isScreenOn(context)) {
            addLog("ad_failed_CAULY650: SCREEN_OFF(1166)")
            firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY650.getAdInfoBundle().apply {
                putAll(adOrderBundle)
            })
            firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY650.getAdInfoBundle().apply {
                putAll(adOrderBundle)
            }.addFailReason("1166", "Failed is caused by Screen off"))
            adIndex++
            choiceAd()
            return
        }
        destroyCAULY650()
        initTrace("ad_perf_CAULY650")
        if (cauly650View == null) {
            val adInfo = CaulyAdInfoBuilder(ADState.CAULY650.unitId)
                    .banner_interval(false)
                    .reloadInterval(adRefreshTime)
                    .dynamicReloadInterval(false)
                    .enableLock(true)
                    .bannerHeight("Fixed")
                    .setBannerSize(320, 100)
                    .effect("None")
                    .build()
            cauly650View = CustomCaulyAdBannerView(activity as Context).setOnClickListener {
                setMomentoClick(false)
                adRefreshCount = 0
            }
            cauly650View?.setAdInfo(adInfo)
            cauly650View?.setShowPreExpandableAd(true)
            cauly650View?.setAdViewListener(object : CaulyAdBannerViewListener {
                override fun onReceiveAd(caulyAdBannerView: CaulyAdBannerView, isChargeableAd: Boolean) {
                    // As with CAULY100, the listener is re-attached to the children of the freshly
                    // received ad.
                    val cauly650ParentView = cauly650View as ViewGroup?
                    setCaulyTouchEvent(cauly650ParentView) { view, event ->
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                addLog("ad_click_CAULY650")
                                firebaseAdEventLogger.firebaseLogClick(ADState.CAULY650.getAdInfoBundle().apply {
                                    putAll(adOrderBundle)
                                })
                            }
                        }
                        return@setCaulyTouchEvent false
                    }
                    // A late result after a timeout is dropped here, and the flag is cleared for
                    // the next request.
                    if(timeoutCAULY650){
                        timeoutCAULY650 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // This result is not for the awaited slot, so it is logged and never
                    // displayed.
                    if(adState != ADState.CAULY650) {
                        addLog("❌ ad_not_match_CAULY650_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.CAULY650.getAdInfoBundle().apply {
                            putAll(adOrderBundle)
                        })
                        return@onReceiveAd
                    }

                    adState = ADState.IDLE
                    adRefreshCount++
                    addAdBannerView(cauly650View)
                    destroyOtherAdView("CAULY650")
                    cauly650View?.show()
                }

                override fun onFailedToReceiveAd(caulyAdBannerView: CaulyAdBannerView, errCode: Int, errMsg: String) {
                    if(timeoutCAULY650){
                        timeoutCAULY650 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if(adState != ADState.CAULY650) {
                        addLog("❌ ad_not_match_CAULY650_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.CAULY650.getAdInfoBundle().apply {
                            putAll(adOrderBundle)
                        })
                        return@onFailedToReceiveAd
                    }
                    addLog("ad_failed_CAULY650 : $errMsg")
                    firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY650.getAdInfoBundle().apply {
                        putAll(adOrderBundle)
                    }.addFailReason(errCode.toString(), errMsg))

                    // The state is reset and the index advanced before choosing, so choiceAd
                    // starts from the following slot.
                    adState = ADState.IDLE
                    adIndex++
                    destroyCAULY650()
                    choiceAd()
                }

                override fun onShowLandingScreen(caulyAdBannerView: CaulyAdBannerView) {}
                override fun onCloseLandingScreen(caulyAdBannerView: CaulyAdBannerView) {}
                override fun onClickAd(caulyAdBannerView: CaulyAdBannerView?) {}
                override fun onTimeout(caulyAdBannerView: CaulyAdBannerView, msg: String) {}
            })
        }
        // The state is set before the timer and load, so a fast callback finds CAULY650 awaited.
        adState = ADState.CAULY650
        startTimeout((SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))).toLong())
        adTrace?.start()
        addLog("ad_request_CAULY650")
        firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY650.getAdInfoBundle().apply {
            putAll(adOrderBundle)
        })
        cauly650View?.load(activity as Context, this)
    }

    // Attaches the touch listener to every descendant view of the ad container.
    private fun setCaulyTouchEvent(adView: ViewGroup?, touchEvent: View.OnTouchListener){
        // A null container has no children to wire, so nothing is attached.
        if(adView == null) return
        for (i in 0 until adView.childCount) {
            adView.getChildAt(i).apply {
                setOnTouchListener(touchEvent)
                // Recursion reaches nested containers, so a touch at any depth is logged.
                if (this is ViewGroup) setCaulyTouchEvent(this, touchEvent)
            }
        }
    }

}
