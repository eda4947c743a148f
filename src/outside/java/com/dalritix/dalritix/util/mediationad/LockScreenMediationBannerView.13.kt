package com.dalritix.dalritix.util.mediationad

import com.dalritix.dalritix.extensions.addClickV2DebugData
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import com.veldatra.services.common.MomentoError
import com.veldatra.services.nativead.common.OnAdNativeListener

/**
 * Banner that requests Momento native units and tracks the active request in adState. Callbacks
 * from any other unit are ignored, and on failure it moves on by advancing adIndex.
 */
class LockScreenMediationBannerView : AdFrameLayout {
    private var adIndex = 0

    private var timeoutMOMENTONATIVE = false

    private var timeoutMOMENTONATIVELOW = false

    private var adRefreshCount = 0

    private var momentoNativeView: MomentoNativeView? = null

    private var momentoNativeLowView: MomentoNativeView? = null

    private var adState: ADState? = null

    private var adTrace: Trace? = null

    private val clickV2ErrorChecker = ClickV2ErrorChecker()

    // Assigned during construction.
    val firebaseAdEventLogger: BannerAdEventLogger

    // Reloads the existing Momento native view when it is ready, otherwise creates and requests a new one.
    private fun initMOMENTONATIVE() {
        initTrace("ad_perf_MOMENTO_NATIVE")

        // A ready view is reused via reload(). Its original listener still handles the result, so
        // no new view or listener is created.
        if (momentoNativeView != null && momentoNativeView!!.isReady) {
            addLog("ad_request_MOMENTO_NATIVE")

            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE.getAdInfoBundle().also { it.putAll(getAdOrderBundle()) })
            adState = ADState.MOMENTO_NATIVE
            // The timeout comes from the unit-specific key, then the shared default key, then
            // 2000. For example, with neither key stored, the timeout is 2000.
            startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
            momentoNativeView!!.reload()
            return
        }
        momentoNativeView = MomentoNativeView(context, ADState.MOMENTO_NATIVE.getUnitId(), object: OnAdNativeListener{
            override fun onShow() {
                addLog("ad_impression_MOMENTO_NATIVE_real")
                firebaseAdEventLogger.firebaseLogDebug(ADState.MOMENTO_NATIVE.getAdInfoBundle().also { it.putAll(getAdOrderBundle()) }.addDebugData("ad_impression_MOMENTO_NATIVE_real"))
            }

            override fun onClick(requestId: String) {
                // The click-v2 bundle is built from clickV2ErrorChecker before clear(), so the
                // captured data reflects checks made before this click.
                val clickV2Data = ADState.MOMENTO_NATIVE.getAdInfoBundle()
                    .also { it.putAll(getAdOrderBundle()) }
                    .addDebugData("CLICK_V2")
                    .addRequestId(requestId)
                    .addClickV2DebugData(true, clickV2ErrorChecker, this@LockScreenMediationBannerView, momentoNativeView)

                clickV2ErrorChecker.clear()

                addLog("ad_click_MOMENTO_NATIVE")
                firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO_NATIVE.getAdInfoBundle().also { it.putAll(getAdOrderBundle()) }.addRequestId(requestId))
                firebaseAdEventLogger.firebaseLogClickV2Debug(clickV2Data)

                setMomentoClick(true)
                // A click resets the refresh counter. Each successful load increments it.
                adRefreshCount = 0
            }

            override fun onLoaded() {
                // A set timeout flag turns this late callback into a no-op that only clears the
                // flag, so a result arriving after its timeout neither stops the current timer nor
                // changes adState.
                if (timeoutMOMENTONATIVE) {
                    timeoutMOMENTONATIVE = false
                    return
                }
                stopTimeout()
                stopTrace("Success")

                // A load that arrives while adState points at another unit is logged as a mismatch
                // and dropped. The unit is not marked IDLE and the other views are kept.
                if(adState != ADState.MOMENTO_NATIVE){
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_load - ($adState)")
                    firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE.getAdInfoBundle().also{it.putAll(getAdOrderBundle())})
                    return
                }

                // Only a matching load returns to IDLE and then removes the other ad views, so
                // this one stays shown.
                adState = ADState.IDLE
                adRefreshCount++

                destroyOtherAdView("MOMENTO_NATIVE")
            }

            override fun onFailed(momentoNativeError: MomentoError) {
                if (timeoutMOMENTONATIVE) {
                    timeoutMOMENTONATIVE = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")

                if(adState != ADState.MOMENTO_NATIVE){
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_fail - ($adState)")
                    firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE.getAdInfoBundle().also{it.putAll(getAdOrderBundle())})
                    return
                }

                addLog("ad_failed_MOMENTO_NATIVE: " + momentoNativeError.message)
                addLogMomentoError(momentoNativeError)
                val bundle = ADState.MOMENTO_NATIVE.getAdInfoBundle()
                    .also { it.putAll(getAdOrderBundle()) }
                    .addFailReason("${momentoNativeError.code}", momentoNativeError.message)
                firebaseAdEventLogger.firebaseLogFailed(bundle)

                // On a real failure, adState returns to IDLE and adIndex is advanced before this
                // view is destroyed and choiceAd() picks again.
                adState = ADState.IDLE
                adIndex++

                destroyMOMENTONATIVE()

                choiceAd()
            }
        })

        momentoNativeView?.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE))

        // The view is attached to the banner before the load starts.
        addAdBannerView(momentoNativeView!!)

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE.getAdInfoBundle().also { it.putAll(getAdOrderBundle()) })
        addLog("ad_request_MOMENTO_NATIVE")

        adTrace?.start()
        // adState is set before loadAd() so that any callback fired from the load passes the
        // adState match check.
        adState = ADState.MOMENTO_NATIVE
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())

        momentoNativeView?.loadAd()
    }

    // Same flow as initMOMENTONATIVE for the low-priority Momento native unit.
    private fun initMOMENTONATIVELOW() {
        initTrace("ad_perf_MOMENTO_NATIVE_LOW")

        if (momentoNativeLowView != null && momentoNativeLowView!!.isReady) {
            addLog("ad_request_MOMENTO_NATIVE_LOW")

            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE_LOW.getAdInfoBundle().also{it.putAll(getAdOrderBundle())})
            adState = ADState.MOMENTO_NATIVE_LOW
            // The timeout is read from "BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT", then the
            // shared default key, then 2000.
            startTimeout(
                SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT",
                    SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong()
            )
            momentoNativeLowView!!.reload()
            return
        }
        momentoNativeLowView = MomentoNativeView(context, ADState.MOMENTO_NATIVE_LOW.getUnitId(), object: OnAdNativeListener{
            override fun onShow() {
                addLog("ad_impression_MOMENTO_NATIVE_LOW_real")
                firebaseAdEventLogger.firebaseLogDebug(ADState.MOMENTO_NATIVE_LOW.getAdInfoBundle().also { it.putAll(getAdOrderBundle()) }.addDebugData("ad_impression_MOMENTO_NATIVE_LOW_real"))
            }

            override fun onClick(requestId: String) {
                val clickV2Data = ADState.MOMENTO_NATIVE_LOW.getAdInfoBundle()
                    .also { it.putAll(getAdOrderBundle()) }
                    .addDebugData("CLICK_V2")
                    .addRequestId(requestId)
                    .addClickV2DebugData(true, clickV2ErrorChecker, this@LockScreenMediationBannerView, momentoNativeLowView)

                clickV2ErrorChecker.clear()

                addLog("ad_click_MOMENTO_NATIVE_LOW")
                firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO_NATIVE_LOW.getAdInfoBundle().also{it.putAll(getAdOrderBundle())}.addRequestId(requestId))
                firebaseAdEventLogger.firebaseLogClickV2Debug(clickV2Data)

                setMomentoClick(true)
                adRefreshCount = 0
            }

            override fun onLoaded() {
                // Same timeout-consumption rule as the MOMENTO_NATIVE unit, using the LOW flag.
                if (timeoutMOMENTONATIVELOW) {
                    timeoutMOMENTONATIVELOW = false
                    return
                }
                stopTimeout()
                stopTrace("Success")

                // A load that arrives while another unit is current is only logged. adIndex and
                // adState stay unchanged.
                if(adState != ADState.MOMENTO_NATIVE_LOW){
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_LOW_load - ($adState)")
                    firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE_LOW.getAdInfoBundle().also{it.putAll(getAdOrderBundle())})
                    return
                }

                adState = ADState.IDLE
                adRefreshCount++

                destroyOtherAdView("MOMENTO_NATIVE_LOW")
            }

            override fun onFailed(momentoNativeError: MomentoError) {
                if (timeoutMOMENTONATIVELOW) {
                    timeoutMOMENTONATIVELOW = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")

                if(adState != ADState.MOMENTO_NATIVE_LOW){
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_LOW_fail - ($adState)")
                    firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE_LOW.getAdInfoBundle().also{it.putAll(getAdOrderBundle())})
                    return
                }

                addLog("ad_failed_MOMENTO_NATIVE_LOW: " + momentoNativeError.message)
                addLogMomentoError(momentoNativeError)
                val bundle = ADState.MOMENTO_NATIVE_LOW.getAdInfoBundle()
                    .also { it.putAll(getAdOrderBundle()) }
                    .addFailReason("${momentoNativeError.code}", momentoNativeError.message)
                firebaseAdEventLogger.firebaseLogFailed(bundle)

                // adIndex is advanced and this view destroyed before choiceAd() picks again.
                adState = ADState.IDLE
                adIndex++

                destroyMOMENTONATIVELOW()

                choiceAd()
            }
        })

        momentoNativeLowView?.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_LOW))

        addAdBannerView(momentoNativeLowView!!)

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE_LOW.getAdInfoBundle().also{it.putAll(getAdOrderBundle())})
        addLog("ad_request_MOMENTO_NATIVE_LOW")

        adTrace?.start()
        // adState is set before loadAd() so that callbacks for this unit match.
        adState = ADState.MOMENTO_NATIVE_LOW
        startTimeout(
            SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong()
        )

        momentoNativeLowView?.loadAd()
    }
}
