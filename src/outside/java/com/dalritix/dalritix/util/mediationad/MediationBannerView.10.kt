package com.dalritix.dalritix.util.mediationad

import android.view.View
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE24
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE_50
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE_LOW
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE_POPUP
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import com.veldatra.services.common.MomentoError
import com.veldatra.services.nativead.common.OnAdNativeListener

import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap

// Excerpt of MediationBannerView. This part holds the private initializers for the
// Momento native banner views (24, 50, low and popup): each one creates its view once,
// wires its load, failure and click callbacks, and starts the request with a timeout.
// Members used here but declared in other parts:
//   private fun getMomentoLogCallback(adType: AdType)
//   fun choiceAd(flag: Boolean = ...)
//   fun destroyAll(excludeAdType: AdType)
//   private fun destroyMOMENTONATIVE24()
//   private fun destroyMOMENTONATIVE50()
//   private fun destroyMOMENTONATIVELOW()
//   private fun destroyMOMENTONATIVEPOPUP()
//   fun addAdBannerView(v: View)
//   private fun startTimeout(millis: Int)
//   fun stopTimeout()
//   private fun initTrace(ad: AdType)
//   fun stopTrace(attributeValue: String)
//   fun getAdInfoBundle(adType: AdType): Bundle
//   private fun getAdUnitId(adType: AdType): String
//   enum AdPlacement
//   enum AdType
class MediationBannerView :
    AdFrameLayout,
    PlatformView {

    /**
     * Called with true on every Momento click, whatever state the view is in.
     */
    private var onClickMomentoListener: OnClickMomentoListener? = null

    fun interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    /**
     * The ad type whose response is awaited, or IDLE once a response has been handled.
     */
    lateinit var adState: AdType
    var firebaseAdEventLogger: BannerAdEventLogger? = null

    private var adTrace: Trace? = null

    /**
     * Per-type timeouts in milliseconds, read here only for UNPA_TAB with NATIVE24 and for
     * HC_RECORD with NATIVE_POPUP; a missing entry gives 2000.
     */
    private val timeoutMap = EnumMap<AdType, Int>(AdType::class.java)
    private lateinit var adPlacement: AdPlacement

    private var momentoNativeLowView: MomentoNativeView? = null
    private var momentoNativeView24: MomentoNativeView? = null
    private var momentoNativeView50: MomentoNativeView? = null
    private var momentoNativePopupView: MomentoNativeView? = null

    // Set when a request timed out; the late callback then only clears the flag.
    private var isTimeoutMOMENTONATIVE24 = false
    private var isTimeoutMOMENTONATIVE50 = false
    private var isTimeoutMOMENTONATIVELOW = false
    private var isTimeoutMOMENTONATIVEPOPUP = false

    private fun initMOMENTONATIVE24() {
        // Without an ad unit id no request is made; the next candidate is chosen at once, with no
        // trace and no timeout.
        if (getAdUnitId(MOMENTO_NATIVE24).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(MOMENTO_NATIVE24)
        // Timeout in milliseconds. UNPA_TAB reads timeoutMap and falls back to 2000; every other
        // placement reads the Momento key, then the default key, then 2000. With neither key
        // stored the result is 2000.
        val timeoutCount = when (adPlacement) {
            AdPlacement.UNPA_TAB -> {
                timeoutMap[AdType.MOMENTO_NATIVE24] ?: 2000
            }

            else -> {
                SSP.getInt("PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            }
        }
        // The view and its listener are created once and reused for every later request of this
        // type; the callbacks read the field when they run, not when they are created.
        if (momentoNativeView24 == null) {
            momentoNativeView24 = MomentoNativeView(
                context,
                getAdUnitId(MOMENTO_NATIVE24),
                adPlacement,
                object : OnAdNativeListener {
                    override fun onLoaded() {
                        // A flagged callback belongs to a request that already timed out, so it
                        // only resets the flag and leaves the timeout, trace and state of whatever
                        // request runs now untouched.
                        if (isTimeoutMOMENTONATIVE24) {
                            isTimeoutMOMENTONATIVE24 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        // The timeout and trace are stopped before this check, so a response for a
                        // type that is no longer awaited still ends them, but its view is never
                        // shown.
                        if (adState != MOMENTO_NATIVE24) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(MOMENTO_NATIVE24))
                            return
                        }
                        // State goes back to IDLE before the view is added, so any later callback
                        // for this type falls into the not-match branch.
                        adState = AdType.IDLE
                        addAdBannerView(momentoNativeView24 as View)
                        // All other banner views are torn down, keeping this one because it is now
                        // on screen.
                        destroyAll(MOMENTO_NATIVE24)
                    }

                    // Nothing happens on show; impressions are not logged here.
                    override fun onShow() {}

                    override fun onFailed(errorInfo: MomentoError?) {
                        if (isTimeoutMOMENTONATIVE24) {
                            isTimeoutMOMENTONATIVE24 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != MOMENTO_NATIVE24) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(MOMENTO_NATIVE24))
                            return
                        }
                        // The failed view is torn down before choiceAd, so the next candidate
                        // starts without this one still attached.
                        destroyMOMENTONATIVE24()
                        adState = AdType.IDLE
                        // With a null errorInfo the code is logged as the text "null", since
                        // toString runs on the null Int.
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(MOMENTO_NATIVE24).addFailReason(errorInfo?.code.toString(), errorInfo?.message))
                        // Failure moves on to the next candidate instead of retrying this one.
                        choiceAd()
                    }

                    // Clicks are logged and forwarded with no state or timeout check, so a click
                    // on a view shown earlier still counts.
                    override fun onClick(requestId: String?) {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(MOMENTO_NATIVE24).addRequestId(requestId))
                        onClickMomentoListener?.onClick(true)
                    }
                },
            ).apply { setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE24)) }
        }
        // The view is non-null here, since it was either already set or assigned just above.
        momentoNativeView24?.let {
            it.loadAd()
            startTimeout(timeoutCount)
            adTrace?.start()
            // adState is what the callbacks compare against, so it must name this type for a load
            // to be shown.
            adState = MOMENTO_NATIVE24
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(MOMENTO_NATIVE24))
        }
    }

    /**
     * Same flow as initMOMENTONATIVE24, but the timeout never depends on the placement: Momento
     * key, then default key, then 2000.
     */
    private fun initMOMENTONATIVE50() {
        if (getAdUnitId(MOMENTO_NATIVE_50).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(MOMENTO_NATIVE_50)
        if (momentoNativeView50 == null) {
            momentoNativeView50 = MomentoNativeView(
                context,
                getAdUnitId(MOMENTO_NATIVE_50),
                MOMENTO_NATIVE_50,
                object : OnAdNativeListener {
                    override fun onLoaded() {
                        if (isTimeoutMOMENTONATIVE50) {
                            isTimeoutMOMENTONATIVE50 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if (adState != MOMENTO_NATIVE_50) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(MOMENTO_NATIVE_50))
                            return
                        }
                        adState = AdType.IDLE
                        addAdBannerView(momentoNativeView50 as View)
                        destroyAll(MOMENTO_NATIVE_50)
                    }

                    override fun onShow() {}

                    override fun onFailed(errorInfo: MomentoError?) {
                        if (isTimeoutMOMENTONATIVE50) {
                            isTimeoutMOMENTONATIVE50 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != MOMENTO_NATIVE_50) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(MOMENTO_NATIVE_50))
                            return
                        }
                        destroyMOMENTONATIVE50()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(MOMENTO_NATIVE_50).addFailReason(errorInfo?.code.toString(), errorInfo?.message))
                        choiceAd()
                    }

                    override fun onClick(requestId: String?) {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(MOMENTO_NATIVE_50).addRequestId(requestId))
                        onClickMomentoListener?.onClick(true)
                    }
                },
            ).apply { setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE_50)) }
        }
        momentoNativeView50?.let {
            it.loadAd()
            startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
            adTrace?.start()
            adState = MOMENTO_NATIVE_50
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(MOMENTO_NATIVE_50))
        }
    }

    /**
     * Same flow as initMOMENTONATIVE24; its timeout key is
     * BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT, then the default key, then 2000.
     */
    private fun initMOMENTONATIVELOW() {
        if (getAdUnitId(MOMENTO_NATIVE_LOW).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(MOMENTO_NATIVE_LOW)
        if (momentoNativeLowView == null) {
            momentoNativeLowView = MomentoNativeView(
                context,
                getAdUnitId(MOMENTO_NATIVE_LOW),
                object : OnAdNativeListener {
                    override fun onLoaded() {
                        if (isTimeoutMOMENTONATIVELOW) {
                            isTimeoutMOMENTONATIVELOW = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if (adState != MOMENTO_NATIVE_LOW) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(MOMENTO_NATIVE_LOW))
                            return
                        }
                        adState = AdType.IDLE
                        addAdBannerView(momentoNativeLowView as View)
                        destroyAll(MOMENTO_NATIVE_LOW)
                    }

                    override fun onShow() {}

                    override fun onFailed(errorInfo: MomentoError?) {
                        if (isTimeoutMOMENTONATIVELOW) {
                            isTimeoutMOMENTONATIVELOW = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != MOMENTO_NATIVE_LOW) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(MOMENTO_NATIVE_LOW))
                            return
                        }
                        destroyMOMENTONATIVELOW()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(MOMENTO_NATIVE_LOW).addFailReason(errorInfo?.code.toString(), errorInfo?.message))
                        choiceAd()
                    }

                    override fun onClick(requestId: String?) {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(MOMENTO_NATIVE_LOW).addRequestId(requestId))
                        onClickMomentoListener?.onClick(true)
                    }
                },
            ).apply { setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE_LOW)) }
        }
        momentoNativeLowView?.let {
            it.loadAd()
            startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
            adTrace?.start()
            adState = MOMENTO_NATIVE_LOW
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(MOMENTO_NATIVE_LOW))
        }
    }

    /**
     * Same flow as initMOMENTONATIVE24; only the HC_RECORD placement takes its timeout from
     * timeoutMap.
     */
    private fun initMOMENTONATIVEPOPUP() {
        if (getAdUnitId(MOMENTO_NATIVE_POPUP).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(MOMENTO_NATIVE_POPUP)
        val timeoutCount = when (adPlacement) {
            AdPlacement.HC_RECORD -> {
                timeoutMap[AdType.MOMENTO_NATIVE_POPUP] ?: 2000
            }

            else -> {
                SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_POPUP_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            }
        }
        if (momentoNativePopupView == null) {
            momentoNativePopupView = MomentoNativeView(
                context,
                getAdUnitId(MOMENTO_NATIVE_POPUP),
                MOMENTO_NATIVE_POPUP,
                object : OnAdNativeListener {
                    override fun onLoaded() {
                        if (isTimeoutMOMENTONATIVEPOPUP) {
                            isTimeoutMOMENTONATIVEPOPUP = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if (adState != MOMENTO_NATIVE_POPUP) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(MOMENTO_NATIVE_POPUP))
                            return
                        }
                        adState = AdType.IDLE
                        addAdBannerView(momentoNativePopupView as View)
                        destroyAll(MOMENTO_NATIVE_POPUP)
                    }

                    override fun onShow() {}

                    override fun onFailed(errorInfo: MomentoError?) {
                        if (isTimeoutMOMENTONATIVEPOPUP) {
                            isTimeoutMOMENTONATIVEPOPUP = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != MOMENTO_NATIVE_POPUP) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(MOMENTO_NATIVE_POPUP))
                            return
                        }
                        destroyMOMENTONATIVEPOPUP()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(MOMENTO_NATIVE_POPUP).addFailReason(errorInfo?.code.toString(), errorInfo?.message))
                        choiceAd()
                    }

                    override fun onClick(requestId: String?) {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(MOMENTO_NATIVE_POPUP).addRequestId(requestId))
                        onClickMomentoListener?.onClick(true)
                    }
                },
            ).apply { setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE_POPUP)) }
        }
        momentoNativePopupView?.let {
            it.loadAd()
            startTimeout(timeoutCount)
            adTrace?.start()
            adState = MOMENTO_NATIVE_POPUP
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(MOMENTO_NATIVE_POPUP))
        }
    }
}
