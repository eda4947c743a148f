package com.dalritix.dalritix.util.mediationad

import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import com.veldatra.services.banner.ads.view.BannerView
import com.veldatra.services.banner.ads.view.MediationBannerView
import com.veldatra.services.banner.common.BannerListener
import com.veldatra.services.banner.common.BannerSize
import com.veldatra.services.common.MomentoError

// Lock screen ad banner that loads and tracks the MOMENTO100, MOMENTO_MED and MOMENTO_META ad sources.
class LockScreenMediationBannerView : AdFrameLayout {
    /**
     * Advanced only by a failed load of the current source, just before choiceAd(), so the next
     * pick does not fall back to the same source.
     */
    private var adIndex = 0
    /**
     * Counts loads that succeeded while their source was current. A click resets it to 0.
     */
    private var adRefreshCount = 0
    /**
     * IDLE means no request is pending. Each init sets it to its source before loading, and a
     * callback from any other source is treated as a mismatch.
     */
    private var adState = ADState.IDLE
    // While set, the next callback of that source is skipped and the flag is cleared.
    private var timeoutMOMENTO100 = false
    /**
     * Same skip-once rule as above, for the mediation view.
     */
    private var timeoutMEDMOMENTO = false
    /**
     * Same skip-once rule as above, for the META view.
     */
    private var timeoutMOMENTOMETA = false
    private var momentoMediationBannerView: MediationBannerView? = null
    private var momento100BannerView: BannerView? = null
    private var momentoMetaView: BannerView? = null
    val firebaseAdEventLogger = BannerAdEventLogger(context)

    private var adTrace: Trace? = null
    /**
     * Creates the 320x100 view and its listener on the first call only; later calls reuse it and
     * just log, time and reload.
     */
    private fun initMOMENTO100() {
        initTrace("ad_perf_MOMENTO100")
        if (momento100BannerView == null) {
            momento100BannerView = BannerView(context).apply {
                setUnitId(ADState.MOMENTO100.unitId)
                setSize(BannerSize.BANNER_320_100)
                setLogCallback(getMomentoLogCallback(ADState.MOMENTO100))
                setBannerListener(object : BannerListener {
                    override fun onAdLoaded() {
                        // The flag is set, so this callback answers a request that already timed
                        // out. It is swallowed once, and nothing else changes.
                        if (timeoutMOMENTO100) {
                            timeoutMOMENTO100 = false
                        } else {
                            stopTimeout()
                            stopTrace("Success")
                            // A load from a source that is no longer current is only logged.
                            // adState stays as it is so the pending request can still finish.
                            if (adState != ADState.MOMENTO100) {
                                addLog("❌ ad_not_match_MOMENTO100_load - ($adState)")
                                firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO100.getAdInfoBundle().apply { putAll(adOrderBundle) })
                            } else {
                                adState = ADState.IDLE
                                adRefreshCount++
                                destroyOtherAdView("MOMENTO100")
                            }
                        }
                    }

                    override fun onAdFailed(error: MomentoError) {
                        if (timeoutMOMENTO100) {
                            timeoutMOMENTO100 = false
                        } else {
                            stopTimeout()
                            stopTrace("Fail")
                            if (adState != ADState.MOMENTO100) {
                                addLog("❌ ad_not_match_MOMENTO100_fail - ($adState)")
                                firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO100.getAdInfoBundle().apply { putAll(adOrderBundle) })
                            } else {
                                addLog("ad_failed_MOMENTO100: " + error.message)
                                addLogMomentoError(error)
                                firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO100.getAdInfoBundle().apply {
                                    putAll(adOrderBundle)
                                }.addFailReason(error.code.toString(), error.message))
                                adState = ADState.IDLE
                                // The index moves before the view is destroyed and choiceAd()
                                // runs, so the waterfall continues with the next source.
                                adIndex++
                                destroyMOMENTO100()
                                choiceAd()
                            }
                        }
                    }


                    override fun onAdClicked(requestId: String?) {
                        addLog("ad_click_MOMENTO100")
                        firebaseAdEventLogger.firebaseLogClick(
                            ADState.MOMENTO100.getAdInfoBundle().apply {
                                putAll(adOrderBundle)
                            }.addRequestId(requestId)
                        )
                        setMomentoClick(true)
                        // A click restarts the refresh count from 0.
                        adRefreshCount = 0
                    }

                    override fun onAdShowed() {
                    }

                })
            }
            // The view is attached only when it is created, so reuse never adds it twice.
            addAdBannerView(momento100BannerView!!)
        }
        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO100.getAdInfoBundle().apply { putAll(adOrderBundle) })
        addLog("ad_request_MOMENTO100")
        adTrace?.start()
        // State is set before the timeout starts and loadAd() runs, so a callback fired during
        // loadAd() already matches this source.
        adState = ADState.MOMENTO100
        // Uses the source key first, then the shared default key, then 2000; e.g. with neither key
        // set the timeout is 2000.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        momento100BannerView?.loadAd()
    }

    private fun initMEDMOMENTO() {
        initTrace("ad_perf_MOMENTO_MED")
        // A mediation view that has already loaded is reloaded in place, and the method returns
        // early. A view that has not loaded is replaced by a new one below.
        if (momentoMediationBannerView?.isLoaded == true) {
            addLog("ad_request_MOMENTO_MED")
            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_MED.getAdInfoBundle().apply { putAll(adOrderBundle) })
            adState = ADState.MOMENTO_MED
            startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
            momentoMediationBannerView!!.reload()
            return
        }
        // A new view and listener are built on every call that reaches here.
        momentoMediationBannerView = MediationBannerView(context)
        momentoMediationBannerView?.setUnitId(ADState.MOMENTO_MED.unitId)
        // Mediation and META use the 320x50 size, while MOMENTO100 uses 320x100.
        momentoMediationBannerView?.setSize(BannerSize.BANNER_320_50)
        addAdBannerView(momentoMediationBannerView as MediationBannerView)
        momentoMediationBannerView?.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_MED))
        momentoMediationBannerView?.setBannerListener(object : BannerListener {
            override fun onAdLoaded() {
                if (timeoutMEDMOMENTO) {
                    timeoutMEDMOMENTO = false
                } else {
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.MOMENTO_MED) {
                        addLog("❌ ad_not_match_MOMENTO_MED_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_MED.getAdInfoBundle().apply { putAll(adOrderBundle) })
                    } else {
                        adState = ADState.IDLE
                        // Only a load that matches the current source counts as a refresh and
                        // clears away the other sources' views.
                        adRefreshCount++
                        destroyOtherAdView("MOMENTO_MED")
                    }
                }
            }

            override fun onAdFailed(error: MomentoError) {
                if (timeoutMEDMOMENTO) {
                    timeoutMEDMOMENTO = false
                } else {
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.MOMENTO_MED) {
                        addLog("❌ ad_not_match_MOMENTO_MED_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_MED.getAdInfoBundle().apply { putAll(adOrderBundle) })
                    } else {
                        addLog("ad_failed_MOMENTO_MED: " + error.message)
                        addLogMomentoError(error)
                        firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO_MED.getAdInfoBundle().apply {
                            putAll(adOrderBundle)
                        }.addFailReason(error.code.toString(), error.message))
                        adState = ADState.IDLE
                        // Same order as the other sources: advance the index, drop this view, then
                        // choose the next ad.
                        adIndex++
                        destroyMEDMOMENTO()
                        choiceAd()
                    }
                }
            }

            override fun onAdClicked(requestId: String?) {
                addLog("ad_click_MOMENTO_MED")
                firebaseAdEventLogger.firebaseLogClick(
                    ADState.MOMENTO_MED.getAdInfoBundle().apply {
                        putAll(adOrderBundle)
                    }.addRequestId(requestId)
                )
                setMomentoClick(true)
                adRefreshCount = 0
            }

            override fun onAdShowed() {
            }


        })
        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_MED.getAdInfoBundle().apply { putAll(adOrderBundle) })
        addLog("ad_request_MOMENTO_MED")
        adTrace?.start()
        adState = ADState.MOMENTO_MED
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        momentoMediationBannerView?.loadAd()
    }

    private fun initMOMENTOMETA() {
        initTrace("ad_perf_MOMENTO_META")
        if (momentoMetaView == null) {
            momentoMetaView = BannerView(context).apply {
                setUnitId(ADState.MOMENTO_META.unitId)
                setSize(BannerSize.BANNER_320_50)
                setLogCallback(getMomentoLogCallback(ADState.MOMENTO_META))
                setBannerListener(object : BannerListener {
                    override fun onAdLoaded() {
                        if (timeoutMOMENTOMETA) {
                            timeoutMOMENTOMETA = false
                        } else {
                            stopTimeout()
                            stopTrace("Success")
                            if (adState != ADState.MOMENTO_META) {
                                addLog("❌ ad_not_match_MOMENTO_META_load - ($adState)")
                                firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_META.getAdInfoBundle().apply { putAll(adOrderBundle) })
                            } else {
                                adState = ADState.IDLE
                                adRefreshCount++
                                destroyOtherAdView("MOMENTO_META")
                            }
                        }
                    }

                    override fun onAdFailed(error: MomentoError) {
                        if (timeoutMOMENTOMETA) {
                            timeoutMOMENTOMETA = false
                        } else {
                            stopTimeout()
                            stopTrace("Fail")
                            if (adState != ADState.MOMENTO_META) {
                                addLog("❌ ad_not_match_MOMENTO_META_fail - ($adState)")
                                firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_META.getAdInfoBundle().apply { putAll(adOrderBundle) })
                            } else {
                                addLog("ad_failed_MOMENTO_META: " + error.message)
                                addLogMomentoError(error)
                                firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO_META.getAdInfoBundle().apply {
                                    putAll(adOrderBundle)
                                }.addFailReason(error.code.toString(), error.message))
                                adState = ADState.IDLE
                                adIndex++
                                destroyMOMENTOMETA()
                                choiceAd()
                            }
                        }
                    }

                    override fun onAdClicked(requestId: String?) {
                        addLog("ad_click_MOMENTO_META")
                        firebaseAdEventLogger.firebaseLogClick(
                            ADState.MOMENTO_META.getAdInfoBundle().apply {
                                putAll(adOrderBundle)
                            }.addRequestId(requestId)
                        )
                        setMomentoClick(true)
                        adRefreshCount = 0
                    }

                    override fun onAdShowed() {
                    }

                })
            }
            addAdBannerView(momentoMetaView!!)
        }
        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_META.getAdInfoBundle().apply { putAll(adOrderBundle) })
        addLog("ad_request_MOMENTO_META")
        adTrace?.start()
        adState = ADState.MOMENTO_META
        // META reads its own timeout key before the shared default. Both other sources share the
        // MOMENTO key.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_META_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        momentoMetaView?.loadAd()
    }

}
