package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.util.AttributeSet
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

/**
 * Lock screen banner that tries Momento native networks one by one; adState names the network
 * whose callbacks are accepted, and adIndex moves on each accepted failure.
 */
class LockScreenMediationBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdFrameLayout(context, attrs, defStyleAttr) {

    val firebaseAdEventLogger: BannerAdEventLogger = BannerAdEventLogger()

    /**
     * Null before the first request; set to a network while its request is pending and to IDLE
     * once it loads or fails.
     */
    internal var adState: ADState? = null

    private var adTrace: Trace? = null

    private val clickV2ErrorChecker = ClickV2ErrorChecker()

    /**
     * One reusable view per network, created on the first request and reloaded afterwards while it
     * reports ready.
     */
    private var momentoNativePerformentoView: MomentoNativeView? = null
    private var momentoNativePAView: MomentoNativeView? = null

    /**
     * One-shot flags checked at the top of each network's load and failure callbacks.
     */
    private var timeoutMOMENTONATIVEPERFORMENTO: Boolean = false
    private var timeoutMOMENTONATIVEPA: Boolean = false

    /**
     * Requests the PERFORMENTO native ad, reusing the existing view when it is ready.
     */
    private fun initMOMENTONATIVEPERFORMENTO() {
        initTrace("ad_perf_MOMENTO_NATIVE_PERFORMENTO")
        // A view that is already ready is reloaded instead of recreated, so its listener and
        // banner slot are kept.
        if (momentoNativePerformentoView?.isReady == true) {
            addLog("ad_request_MOMENTO_NATIVE_PERFORMENTO")
            firebaseAdEventLogger.firebaseLogRequest(
                ADState.MOMENTO_NATIVE_PERFORMENTO.getAdInfoBundle().apply {
                    // Every event bundle carries the current ad-order data, so each request,
                    // failure, mismatch and click can be matched to its place in the order.
                    putAll(getAdOrderBundle())
                }
            )
            adState = ADState.MOMENTO_NATIVE_PERFORMENTO
            // Timeout comes from the network-specific key, then the shared default key, then 2000;
            // with neither key stored the value is 2000L.
            startTimeout(
                SSP.getInt(
                    "BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT",
                    SSP.getInt(
                        "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT",
                        2000
                    )
                ).toLong()
            )
            momentoNativePerformentoView?.reload()
            return
        }

        momentoNativePerformentoView = MomentoNativeView(
            context,
            ADState.MOMENTO_NATIVE_PERFORMENTO.getUnitId(),
            object : com.veldatra.services.nativead.common.OnAdNativeListener {
                override fun onLoaded() {
                    // When this flag is set, the callback is swallowed and the flag cleared, so
                    // exactly one late load or failure is dropped per set and the next callback
                    // from this view is handled normally.
                    if (timeoutMOMENTONATIVEPERFORMENTO) {
                        timeoutMOMENTONATIVEPERFORMENTO = false
                        return
                    }
                    // These run before the state check, so even a mismatched callback ends
                    // whatever timeout and trace are currently running.
                    stopTimeout()
                    stopTrace("Success")
                    // A callback from this view after another network has become the active
                    // request is only logged as a mismatch; adState, adIndex and adRefreshCount
                    // stay untouched.
                    if (adState != ADState.MOMENTO_NATIVE_PERFORMENTO) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_PERFORMENTO_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(
                            ADState.MOMENTO_NATIVE_PERFORMENTO
                                .getAdInfoBundle()
                                .apply {
                                    putAll(getAdOrderBundle())
                                }
                        )
                        return
                    }
                    // Back to IDLE so later callbacks from any view are treated as mismatches
                    // until a new request sets adState.
                    adState = ADState.IDLE
                    // A successful load bumps the refresh count; only a click resets it to zero.
                    adRefreshCount++
                    destroyOtherAdView("MOMENTO_NATIVE_PERFORMENTO")
                }

                override fun onFailed(momentoNativeError: MomentoError) {
                    // Same one-shot skip as in onLoaded: a set flag consumes this failure without
                    // touching state, index or the running timeout.
                    if (timeoutMOMENTONATIVEPERFORMENTO) {
                        timeoutMOMENTONATIVEPERFORMENTO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.MOMENTO_NATIVE_PERFORMENTO) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_PERFORMENTO_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(
                            ADState.MOMENTO_NATIVE_PERFORMENTO
                                .getAdInfoBundle()
                                .apply {
                                    putAll(getAdOrderBundle())
                                }
                        )
                        return
                    }
                    addLog("ad_failed_MOMENTO_NATIVE_PERFORMENTO: ${momentoNativeError.message}")
                    addLogMomentoError(momentoNativeError)
                    firebaseAdEventLogger.firebaseLogFailed(
                        ADState.MOMENTO_NATIVE_PERFORMENTO
                            .getAdInfoBundle()
                            .apply {
                                putAll(getAdOrderBundle())
                            }
                            .addFailReason(
                                momentoNativeError.code.toString(),
                                momentoNativeError.message
                            )
                    )
                    adState = ADState.IDLE
                    // Failure moves to the next entry in the ad order before choiceAd() picks
                    // again; a repeated failure keeps advancing the index.
                    adIndex++
                    destroyMOMENTONATIVEPERFORMENTO()
                    // The failed view is destroyed first, so the next network does not share the
                    // slot with it.
                    choiceAd()
                }

                override fun onShow() {

                }

                override fun onClick(requestId: String?) {
                    // The bundle must be built before clickV2ErrorChecker.clear(), because
                    // addClickV2DebugData reads the checker's collected state.
                    val bundle = ADState.MOMENTO_NATIVE_PERFORMENTO
                        .getAdInfoBundle()
                        .apply {
                            putAll(getAdOrderBundle())
                        }
                        .addDebugData(
                            "CLICK_V2",
                        )
                        .addRequestId(requestId)
                        .addClickV2DebugData(
                            true,
                            clickV2ErrorChecker,
                            this@LockScreenMediationBannerView,
                            momentoNativePerformentoView
                        )

                    // Clearing after each click keeps one click's error data out of the next
                    // click's debug bundle.
                    clickV2ErrorChecker.clear()

                    addLog("ad_click_MOMENTO_NATIVE_PERFORMENTO")
                    firebaseAdEventLogger.firebaseLogClick(
                        ADState.MOMENTO_NATIVE_PERFORMENTO
                            .getAdInfoBundle()
                            .apply {
                                putAll(getAdOrderBundle())
                            }
                            .addRequestId(requestId)
                    )

                    firebaseAdEventLogger.firebaseLogClickV2Debug(bundle)
                    setMomentoClick(true)
                    // A click starts the refresh count over from zero.
                    adRefreshCount = 0
                }
            }
        )
            .apply {
                // Routes the SDK's internal log lines through this view's logging, tagged with
                // this network.
                setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_PERFORMENTO))

                // The view is attached before loading, so it already has a parent when loadAd()
                // runs.
                addAdBannerView(this)

                firebaseAdEventLogger.firebaseLogRequest(
                    ADState.MOMENTO_NATIVE_PERFORMENTO
                        .getAdInfoBundle()
                        .apply {
                            putAll(getAdOrderBundle())
                        }
                )

                addLog("ad_request_MOMENTO_NATIVE_PERFORMENTO")

                adTrace?.start()
                // adState is set before startTimeout() and loadAd(), so a callback that arrives
                // during the load already matches this network.
                adState = ADState.MOMENTO_NATIVE_PERFORMENTO

                startTimeout(
                    SSP.getInt(
                        "BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT",
                        SSP.getInt(
                            "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT",
                            2000
                        )
                    ).toLong()
                )

                // Requested only after the view is attached and the request logged, so request
                // logs always come before load or failure logs.
                loadAd()
            }
    }

    /**
     * Same flow as the PERFORMENTO request, with its own view, timeout key and flag.
     */
    private fun initMOMENTONATIVEPA() {
        initTrace("ad_perf_MOMENTO_NATIVE_PA")
        if (momentoNativePAView?.isReady == true) {
            addLog("ad_request_MOMENTO_NATIVE_PA")
            firebaseAdEventLogger.firebaseLogRequest(
                ADState.MOMENTO_NATIVE_PA.getAdInfoBundle().apply {
                    putAll(getAdOrderBundle())
                }
            )
            adState = ADState.MOMENTO_NATIVE_PA
            startTimeout(
                SSP.getInt(
                    "BOTTOM_AD_MOMENTO_NATIVE_PA_TIMEOUT_COUNT",
                    SSP.getInt(
                        "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT",
                        2000
                    )
                ).toLong()
            )
            momentoNativePAView?.reload()
            return
        }

        momentoNativePAView = MomentoNativeView(
            context,
            ADState.MOMENTO_NATIVE_PA.getUnitId(),
            object : com.veldatra.services.nativead.common.OnAdNativeListener {
                override fun onLoaded() {
                    // One-shot skip, as for PERFORMENTO.
                    if (timeoutMOMENTONATIVEPA) {
                        timeoutMOMENTONATIVEPA = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.MOMENTO_NATIVE_PA) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_PA_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(
                            ADState.MOMENTO_NATIVE_PA
                                .getAdInfoBundle()
                                .apply {
                                    putAll(getAdOrderBundle())
                                }
                        )
                        return
                    }
                    adState = ADState.IDLE
                    adRefreshCount++
                    destroyOtherAdView("MOMENTO_NATIVE_PA")
                }

                override fun onFailed(momentoNativeError: MomentoError) {
                    if (timeoutMOMENTONATIVEPA) {
                        timeoutMOMENTONATIVEPA = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.MOMENTO_NATIVE_PA) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_PA_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(
                            ADState.MOMENTO_NATIVE_PA
                                .getAdInfoBundle()
                                .apply {
                                    putAll(getAdOrderBundle())
                                }
                        )
                        return
                    }
                    addLog("ad_failed_MOMENTO_NATIVE_PA: ${momentoNativeError.message}")
                    addLogMomentoError(momentoNativeError)
                    firebaseAdEventLogger.firebaseLogFailed(
                        ADState.MOMENTO_NATIVE_PA
                            .getAdInfoBundle()
                            .apply {
                                putAll(getAdOrderBundle())
                            }
                            .addFailReason(
                                momentoNativeError.code.toString(),
                                momentoNativeError.message
                            )
                    )
                    adState = ADState.IDLE
                    // Same order as the PERFORMENTO failure: advance the index, destroy this view,
                    // then choose again.
                    adIndex++
                    destroyMOMENTONATIVEPA()
                    choiceAd()
                }

                override fun onShow() {
                    addLog("ad_impression_MOMENTO_NATIVE_PA_real")
                }

                override fun onClick(requestId: String?) {
                    // Unlike the PERFORMENTO listener, this click builds no CLICK_V2 debug bundle,
                    // so the checker is only reset.
                    clickV2ErrorChecker.clear()

                    addLog("ad_click_MOMENTO_NATIVE_PA")
                    firebaseAdEventLogger.firebaseLogClick(
                        ADState.MOMENTO_NATIVE_PA
                            .getAdInfoBundle()
                            .apply {
                                putAll(getAdOrderBundle())
                            }
                            .addRequestId(requestId)
                    )
                    setMomentoClick(true)
                    adRefreshCount = 0
                }
            }
        )
            .apply {
                setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_PA))

                addAdBannerView(this)

                firebaseAdEventLogger.firebaseLogRequest(
                    ADState.MOMENTO_NATIVE_PA
                        .getAdInfoBundle()
                        .apply {
                            putAll(getAdOrderBundle())
                        }
                )

                addLog("ad_request_MOMENTO_NATIVE_PA")

                adTrace?.start()
                adState = ADState.MOMENTO_NATIVE_PA

                startTimeout(
                    SSP.getInt(
                        "BOTTOM_AD_MOMENTO_NATIVE_PA_TIMEOUT_COUNT",
                        SSP.getInt(
                            "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT",
                            2000
                        )
                    ).toLong()
                )

                loadAd()
            }
    }

    /** Logs a readable description of a Momento error code. */
    private fun addLogMomentoError(error: MomentoError) {
        // Codes not listed here, including any negative or unknown value, are logged with the
        // generic message.
        when (error.code) {
            /** OK */
            0 -> addLog("CODE_OK : Ad successfully loaded")

            /** NO AD */
            20401 -> addLog("CODE_NO_AD : No ads found")

            /** NO PARAMS */
            40001 -> addLog("CODE_MISSING_PARAMS : No parameters found")

            /** END POINT */
            40401 -> addLog("CODE_NOT_FOUND_END_POINT : No end point found")

            /** TIMEOUT */
            40801 -> addLog("CODE_TIME_OUT : Network failed to respond in a timely manner")

            /** SERVER ERROR */
            50001 -> addLog("CODE_SERVER_ERROR : Unable to connect to server")

            /** APP ID ERROR */
            40101 -> addLog("CODE_UNAUTHORIZED_APP_ID : No app id found")

            /** UNIT ID ERROR */
            40102 -> addLog("CODE_UNAUTHORIZED_UNIT_ID : No unit id found")

            /** 내부 에러 */
            /** NO UNIT ID */
            90001 -> addLog("INTERNAL_CODE_NO_INPUT_UNIT_ID : No unit id found")

            /** NO AD SIZE */
            90002 -> addLog("INTERNAL_CODE_NO_INPUT_AD_SIZE : No ad size found")

            /** NO PARENT LAYOUT */
            90003 -> addLog("INTERNAL_CODE_NO_PARENT_LAYOUT : No parent view found")

            /** NO ADVERTISING ID */
            90004 -> addLog("INTERNAL_CODE_NO_GOOGLE_AD_ID : No ad id found")

            /** NO TIMEOUT_LAYOUT */
            90005 -> addLog("INTERNAL_CODE_NO_CREATE_TIMEOUT_LAYOUT : Failed to create ad layout in a timely manner")

            /** NO WEBVIEW */
            90006 -> addLog("INTERNAL_CODE_WEBVIEW_NOT_INSTALLED : WebView is not installed")

            /** WEBVIEW NOT INITIALIZED */
            90007 -> addLog("INTERNAL_CODE_WEBVIEW_NOT_INITIALIZED : WebView is not initialized")

            /** NETWORK FAILED */
            90008 -> addLog("INTERNAL_CODE_NETWORK_FAILED : Failed to request to server")

            /** NO RESPONSE */
            90009 -> addLog("INTERNAL_CODE_RESPONSE_NONE : No response data")

            /** ALREADY FAILED */
            90010 -> addLog("INTERNAL_CODE_ALREADY_FAILED_AD : Already failed ad")

            /** AD_UNAVAILABLE */
            90011 -> addLog("INTERNAL_CODE_AD_IS_UNAVAILABLE : Unavailable ad")

            /** CONTEXT_IS_NULL */
            90012 -> addLog("INTERNAL_CODE_CONTEXT_IS_NULL : No context found")

            /** ACTIVITY_IS_NULL */
            90013 -> addLog("INTERNAL_CODE_ACTIVITY_IS_NULL : No activity found")

            /** FULLSCREEN_AD_ADAPTER_IS_NULL */
            90014 -> addLog("INTERNAL_CODE_FULLSCREEN_AD_ADAPTER_IS_NULL : No fullscreen ad adapter found")

            /** CONFIGURATION_IS_NOT_READY */
            90015 -> addLog("INTERNAL_CODE_CONFIGURATION_IS_NOT_READY : Not ready to show ad in a configuration")

            /** FULLSCREEN_AD_PLAY_ERROR */
            90016 -> addLog("INTERNAL_CODE_FULLSCREEN_AD_PLAY_ERROR : Error to show full screen ad")

            /** REWARDED_DATA_IS_NULL */
            90017 -> addLog("INTERNAL_CODE_REWARDED_DATA_IS_NULL: No rewarded data found")
            else -> addLog("get webView onReceivedError")
        }
    }

    /**
     * Counts successful loads since the last click.
     */
    internal var adRefreshCount: Int = 0

    /**
     * Position in the ad order; only accepted failures move it forward.
     */
    private var adIndex: Int = 0
}
