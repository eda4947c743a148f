package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.os.Bundle
import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import com.veldatra.ads.MomentoLogCallback
import com.veldatra.services.banner.ads.view.BannerView
import com.veldatra.services.banner.common.BannerListener
import com.veldatra.services.banner.common.BannerSize
import com.veldatra.services.common.MomentoError

// Lock screen banner that mediates between the AppLovin MAX 50, AppLovin 50 and Momento banners.
class LockScreenMediationBannerView : AdFrameLayout {

    private var activity: Activity? = null
    /**
     * Position in the mediation order. Each failure of the current network advances it before
     * choiceAd() picks the next network.
     */
    private var adIndex: Int = 0
    /**
     * IDLE between requests. Otherwise it names the network whose response is awaited, and only
     * that network's callbacks change state or order.
     */
    private var adState: ADState = ADState.IDLE
    private var maxAdView50View: MaxAdView? = null
    private var appLovin50View: AppLovinAdView? = null
    private var momentoBannerView: BannerView? = null
    private var adTrace: Trace? = null

    // Set when a request timed out; the late callback then only clears the flag.
    private var timeoutAPPLOVIN50 = false
    private var timeoutAPPLOVINMAX50 = false
    private var timeoutMOMENTO = false

    val firebaseAdEventLogger = BannerAdEventLogger()
    /**
     * Latest Momento request id for each ad type name, filled from SDK log events.
     */
    private val momentoRequestIdMap = hashMapOf<String, String?>()
    /**
     * Counts successful loads since the last click. Any click on any network resets it to 0.
     */
    private var adRefreshCount: Int = 0

    /**
     * Requests a MAX banner. The view and its listener are built once and reused in later rounds.
     */
    private fun initAPPLOVINMAX50() {
        initTrace("ad_perf_APPLOVIN_MAX50")
        if (maxAdView50View == null) {
            maxAdView50View = MaxAdView(ADState.APPLOVIN_MAX50.unitId, activity).apply {
                setListener(object: MaxAdViewAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        if (timeoutAPPLOVINMAX50) {
                            timeoutAPPLOVINMAX50 = false
                            return
                        }
                        // Cancel the pending timeout before handling the response.
                        stopTimeout()
                        stopTrace("Success")
                        // A response from a network that is no longer current is only logged as
                        // not matching. State, index and views stay as they are.
                        if (adState == ADState.APPLOVIN_MAX50) {
                            adState = ADState.IDLE
                            adRefreshCount++
                            destroyOtherAdView("APPLOVIN_MAX50")
                        } else {
                            addLog("❌ ad_not_match_APPLOVIN_MAX50_load - (${adState})")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                        }
                    }

                    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                        if (timeoutAPPLOVINMAX50) {
                            timeoutAPPLOVINMAX50 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState == ADState.APPLOVIN_MAX50) {
                            addLog("ad_failed_APPLOVIN_MAX50 : ${maxError.message}")
                            firebaseAdEventLogger.firebaseLogFailed(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }.addFailReason(maxError.code.toString(), maxError.message))
                            adState = ADState.IDLE
                            // Advance before destroying the view and calling choiceAd(), so the
                            // next request goes to the next network instead of retrying this one.
                            adIndex++
                            destroyAPPLOVINMAX50()
                            choiceAd()
                        } else {
                            addLog("❌ ad_not_match_APPLOVIN_MAX50_fail - (${adState})")
                            firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                        }
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                    }

                    override fun onAdClicked(ad: MaxAd) {
                        addLog("ad_click_APPLOVIN_MAX50")
                        firebaseAdEventLogger.firebaseLogClick(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                        setMomentoClick(false)
                        adRefreshCount = 0
                    }

                    override fun onAdDisplayed(ad: MaxAd) {

                    }

                    override fun onAdHidden(ad: MaxAd) {
                    }

                    override fun onAdCollapsed(ad: MaxAd) {
                    }

                    override fun onAdExpanded(ad: MaxAd) {
                    }

                })
                // Auto refresh is off so that every reload comes from this mediation loop. The
                // extra parameter lets the pause take effect at once.
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                stopAutoRefresh()
            }
        }

        addAdBannerView(maxAdView50View!!)

        maxAdView50View?.loadAd()

        adState = ADState.APPLOVIN_MAX50
        // Uses the network's own timeout key, else the shared default key, else 2000. With neither
        // key set the timeout is 2000.
        startTimeout(SSP.getInt("BOTTOM_AD_APPLOVIN_MAX50_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        // The trace starts only after the request and timeout are in place, and ends in stopTrace
        // with "Success" or "Fail".
        adTrace?.start()
        addLog("ad_request_APPLOVIN_MAX50")
        firebaseAdEventLogger.firebaseLogRequest(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
            putAll(adOrderBundle)
        })
    }

    /**
     * Same flow as the MAX banner, using an AppLovinAdView of size BANNER that is built once with
     * its load and click listeners.
     */
    private fun initAPPLOVIN50() {
        initTrace("ad_perf_APPLOVIN50")
        if (appLovin50View == null) {
            appLovin50View = AppLovinAdView(AppLovinAdSize.BANNER, ADState.APPLOVIN50.unitId, activity)
            appLovin50View!!.setAdLoadListener(object : AppLovinAdLoadListener {
                override fun adReceived(ad: AppLovinAd?) {
                    if (timeoutAPPLOVIN50) {
                        timeoutAPPLOVIN50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState == ADState.APPLOVIN50) {
                        adState = ADState.IDLE
                        adRefreshCount++
                        destroyOtherAdView("APPLOVIN50")
                    } else {
                        addLog("❌ ad_not_match_APPLOVIN50_load - (${adState})")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.APPLOVIN50.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                    }
                }

                override fun failedToReceiveAd(errorCode: Int) {
                    if (timeoutAPPLOVIN50) {
                        timeoutAPPLOVIN50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState == ADState.APPLOVIN50) {
                        addLog("ad_failed_APPLOVIN50 : $errorCode")
                        firebaseAdEventLogger.firebaseLogFailed(ADState.APPLOVIN50.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        }.addFailReason(errorCode.toString(), null))
                        adState = ADState.IDLE
                        // As with MAX, the index moves past this network before choiceAd() runs.
                        adIndex++
                        destroyAPPLOVIN50()
                        choiceAd()
                    } else {
                        addLog("❌ ad_not_match_APPLOVIN50_fail - (${adState})")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.APPLOVIN50.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                    }
                }
            })
            // A click resets the refresh count and records a non-Momento click through
            // setMomentoClick(false).
            appLovin50View!!.setAdClickListener { ad ->
                addLog("ad_click_APPLOVIN50")
                firebaseAdEventLogger.firebaseLogClick(ADState.APPLOVIN50.adInfoBundle.apply {
                    putAll(adOrderBundle)
                })
                setMomentoClick(false)
                adRefreshCount = 0
            }
        }

        addAdBannerView(appLovin50View!!)

        appLovin50View?.loadNextAd()

        adState = ADState.APPLOVIN50
        startTimeout(SSP.getInt("BOTTOM_AD_APPLOVIN50_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        adTrace?.start()
        addLog("ad_request_APPLOVIN50")
        firebaseAdEventLogger.firebaseLogRequest(ADState.APPLOVIN50.adInfoBundle.apply {
            putAll(adOrderBundle)
        })
    }

    /**
     * Keeps the request id of each Momento response under adType.name. A missing request_id is
     * stored as an empty string. Null data is ignored, and so are events other than the two
     * handled.
     */
    private fun getMomentoLogCallback(adType: ADState): MomentoLogCallback {
        return object: MomentoLogCallback {
            override fun onAdLogging(data: Bundle?, prefix: String?) {
                data?.let {
                    when (it.getString("event_name", "")) {
                        "mmt_ad_response" -> {
                            momentoRequestIdMap[adType.name] = it.getString("request_id", "")
                        }
                        "mmt_image_load_failed" -> {
                            firebaseAdEventLogger.firebaseLogDebug(it)
                        }
                    }
                }
            }

            override fun onDebugEvent(
                identifier: String?,
                data: Bundle?,
                prefix: String?
            ) {
            }

        }
    }

    /**
     * Unlike the AppLovin paths, the Momento view is added to the layout only when it is first
     * created.
     */
    private fun initMOMENTO() {
        initTrace("ad_perf_MOMENTO")
        if (momentoBannerView == null) {
            BannerView(context).apply {
                unitId = ADState.MOMENTO.unitId
                size = BannerSize.BANNER_320_50
                logCallback = getMomentoLogCallback(ADState.MOMENTO)
                bannerListener = object : BannerListener {
                    override fun onAdLoaded() {
                        if (timeoutMOMENTO) {
                            timeoutMOMENTO = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if (adState == ADState.MOMENTO) {
                            adState = ADState.IDLE
                            adRefreshCount++
                            destroyOtherAdView("MOMENTO")
                        } else {
                            addLog("❌ ad_not_match_MOMENTO_load - (${adState})")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                        }
                    }

                    override fun onAdFailed(error: MomentoError) {
                        if (timeoutMOMENTO) {
                            timeoutMOMENTO = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState == ADState.MOMENTO) {
                            addLog("ad_failed_MOMENTO: ${error.message}")
                            addLogMomentoError(error)
                            firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }.addFailReason(error.code.toString(), error.message))
                            adState = ADState.IDLE
                            adIndex++
                            destroyMOMENTO()
                            choiceAd()
                        } else {
                            addLog("❌ ad_not_match_MOMENTO_fail - (${adState})")
                            firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                        }
                    }

                    // The Momento click also carries the request id, and it is the only path that
                    // passes true to setMomentoClick.
                    override fun onAdClicked(requestId: String?) {
                        addLog("ad_click_MOMENTO")
                        firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        }.addRequestId(requestId))
                        setMomentoClick(true)
                        adRefreshCount = 0
                    }

                    override fun onAdShowed() = Unit

                }
            }.also {
                momentoBannerView = it
                addAdBannerView(it)
            }
        }

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO.adInfoBundle.apply {
            putAll(adOrderBundle)
        })

        addLog("ad_request_MOMENTO")

        adTrace?.start()

        // State and timeout are set before loadAd(), so a callback that arrives right away already
        // matches MOMENTO and is not logged as not matching.
        adState = ADState.MOMENTO
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        momentoBannerView?.loadAd()
    }

}
