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

/**
 * Banner that tries ad sources one at a time. A failed source advances adIndex and calls choiceAd
 * again, and a loaded source removes the other ad views.
 */
class LockScreenMediationBannerView : AdFrameLayout {

    private var adIndex: Int = 0
    /**
     * Counts successful loads. It is reset to 0 on every click.
     */
    internal var adRefreshCount: Int = 0
    /**
     * Holds the source whose answer is awaited. A callback from any other source is logged as not
     * matching and otherwise ignored.
     */
    internal var adState: ADState? = null
    private var adTrace: Trace? = null
    private var momentoNativeBackFillView: MomentoNativeView? = null
    private var momentoNoPMPView: MomentoNativeView? = null

    // Set when a request timed out, so the late callback of that request is ignored
    private var timeoutMOMENTONATIVEBACKFILL: Boolean = false
    private var timeoutMOMENTONOPMP: Boolean = false
    private val clickV2ErrorChecker = ClickV2ErrorChecker()
    val firebaseAdEventLogger: BannerAdEventLogger

    private fun initMOMENTONATIVEBACKFILL() {
        initTrace("ad_perf_MOMENTO_NATIVE_BACKFILL")

        // A ready view is reloaded instead of rebuilt, so its listener, log callback and place in
        // the layout stay as they are.
        if (momentoNativeBackFillView?.isReady == true) {
            addLog("ad_request_MOMENTO_NATIVE_BACKFILL")
            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                putAll(adOrderBundle)
            })
            adState = ADState.MOMENTO_NATIVE_BACKFILL

            // The per-source timeout key falls back to the shared default key, which falls back to
            // 2000.
            startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_BACKFILL_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
            momentoNativeBackFillView!!.reload()
            return
        }

        momentoNativeBackFillView = MomentoNativeView(context, ADState.MOMENTO_NATIVE_BACKFILL.unitId, object : com.veldatra.services.nativead.common.OnAdNativeListener {
            override fun onFailed(momentoNativeError: MomentoError) {
                // This check runs before stopTimeout and stopTrace, so an answer that came after
                // its timeout touches neither the timer nor the trace of the request now running.
                // It clears the flag so the next answer is handled.
                if (timeoutMOMENTONATIVEBACKFILL) {
                    timeoutMOMENTONATIVEBACKFILL = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")
                // The state has already moved to another source, so this failure must not advance
                // adIndex or start another choice.
                if (adState !== ADState.MOMENTO_NATIVE_BACKFILL) {
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_BACKFILL_fail - ($adState)")

                    firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    return
                }

                addLog("ad_failed_MOMENTO_NATIVE_BACKFILL: ${momentoNativeError.message}")
                addLogMomentoError(momentoNativeError)

                firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addFailReason(momentoNativeError.code.toString(), momentoNativeError.message))

                // adIndex is raised before choiceAd so the next pick skips this source. The view
                // is destroyed so a retry builds a new one.
                adState = ADState.IDLE
                adIndex++
                destroyMOMENTONATIVEBACKFILL()
                choiceAd()
            }

            override fun onLoaded() {
                if (timeoutMOMENTONATIVEBACKFILL) {
                    timeoutMOMENTONATIVEBACKFILL = false
                    return
                }
                stopTimeout()
                stopTrace("Success")
                if (adState !== ADState.MOMENTO_NATIVE_BACKFILL) {
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_BACKFILL_load - ($adState)")

                    firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    return
                }
                adState = ADState.IDLE
                // Only a load that matches adState counts as a refresh. The other ad views are
                // then removed so only this one stays.
                adRefreshCount++

                destroyOtherAdView(ADState.MOMENTO_NATIVE_BACKFILL.name)
            }

            override fun onShow() {
                addLog("ad_impression_MOMENTO_NATIVE_BACKFILL_real")
                firebaseAdEventLogger.firebaseLogDebug(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addDebugData("ad_impression_MOMENTO_NATIVE_BACKFILL_real"))
            }

            override fun onClick(requestId: String) {
                // logData is built before the checker is cleared, so it keeps the data gathered
                // for this click. Clearing afterwards starts the next click from empty.
                val logData = ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addDebugData("CLICK_V2").addRequestId(requestId)
                    .addClickV2DebugData(true, clickV2ErrorChecker, this@LockScreenMediationBannerView, momentoNativeBackFillView)
                clickV2ErrorChecker.clear()

                addLog("ad_click_MOMENTO_NATIVE_BACKFILL")

                firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addRequestId(requestId))

                firebaseAdEventLogger.firebaseLogClickV2Debug(logData)
                // A click resets the refresh count to 0.
                adRefreshCount = 0
            }

        }).apply {
            setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_BACKFILL))
        }

        // The view joins the layout before loadAd is called.
        addAdBannerView(momentoNativeBackFillView!!)

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
            putAll(adOrderBundle)
        })

        addLog("ad_request_MOMENTO_NATIVE_BACKFILL")
        adTrace?.start()
        // adState is set before the timer starts and before loadAd. A callback that arrives at
        // once would otherwise be taken as not matching.
        adState = ADState.MOMENTO_NATIVE_BACKFILL

        startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_BACKFILL_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        momentoNativeBackFillView?.loadAd()
    }

    private fun initMOMENTONOPMP() {
        initTrace("ad_perf_MOMENTO_NOPMP")

        if (momentoNoPMPView?.isReady == true) {
            addLog("ad_request_MOMENTO_NOPMP")
            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                putAll(adOrderBundle)
            })
            adState = ADState.MOMENTO_NOPMP

            startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NOPMP_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
            momentoNoPMPView!!.reload()
            return
        }

        momentoNoPMPView = MomentoNativeView(context, ADState.MOMENTO_NOPMP.unitId, object : com.veldatra.services.nativead.common.OnAdNativeListener {
            override fun onFailed(momentoNativeError: MomentoError) {
                if (timeoutMOMENTONOPMP) {
                    timeoutMOMENTONOPMP = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")
                if (adState !== ADState.MOMENTO_NOPMP) {
                    addLog("❌ ad_not_match_MOMENTO_NOPMP_fail - ($adState)")

                    firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    return
                }

                addLog("ad_failed_MOMENTO_NOPMP: ${momentoNativeError.message}")
                addLogMomentoError(momentoNativeError)

                firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addFailReason(momentoNativeError.code.toString(), momentoNativeError.message))

                adState = ADState.IDLE
                adIndex++
                destroyMOMENTONOPMP()
                choiceAd()
            }

            override fun onLoaded() {
                if (timeoutMOMENTONOPMP) {
                    timeoutMOMENTONOPMP = false
                    return
                }
                stopTimeout()
                stopTrace("Success")
                if (adState !== ADState.MOMENTO_NOPMP) {
                    addLog("❌ ad_not_match_MOMENTO_NOPMP_load - ($adState)")

                    firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    return
                }
                adState = ADState.IDLE
                adRefreshCount++

                destroyOtherAdView(ADState.MOMENTO_NOPMP.name)
            }

            override fun onShow() {
                addLog("ad_impression_MOMENTO_NOPMP_real")
                firebaseAdEventLogger.firebaseLogDebug(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addDebugData("ad_impression_MOMENTO_NOPMP_real"))
            }

            override fun onClick(requestId: String) {
                val logData = ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addDebugData("CLICK_V2").addRequestId(requestId)
                    .addClickV2DebugData(true, clickV2ErrorChecker, this@LockScreenMediationBannerView, momentoNoPMPView)
                clickV2ErrorChecker.clear()

                addLog("ad_click_MOMENTO_NOPMP")

                firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addRequestId(requestId))

                firebaseAdEventLogger.firebaseLogClickV2Debug(logData)

                // Only this source reports its click through setMomentoClick.
                setMomentoClick(true)
                adRefreshCount = 0
            }

        }).apply {
            setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NOPMP))
        }

        addAdBannerView(momentoNoPMPView!!)

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
            putAll(adOrderBundle)
        })

        addLog("ad_request_MOMENTO_NOPMP")
        // The trace starts only when a new view is built. The reload path does not call start.
        adTrace?.start()
        adState = ADState.MOMENTO_NOPMP

        startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NOPMP_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        momentoNoPMPView?.loadAd()
    }

}
