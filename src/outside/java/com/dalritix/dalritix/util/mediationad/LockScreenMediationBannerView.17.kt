package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addNativeLayoutType
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.perf.metrics.Trace
import com.nasmedia.admixer.ads.AdEvent
import com.nasmedia.admixer.ads.AdInfo

class LockScreenMediationBannerView(context: Context) : AdFrameLayout(context) {
    private var adIndex = 0
    var adRefreshCount = 0
    var adState: ADState = ADState.IDLE
    private var adTrace: Trace? = null
    private var admixer50View: AdmixerNoTimeoutBannerAdView? = null
    private var admobNativeView: AdMobNativeAdView? = null

    private var timeoutADMIXER50 = false
    private var timeoutADMOBNATIVE = false
    val firebaseAdEventLogger: BannerAdEventLogger = BannerAdEventLogger(context.applicationContext, "bottom_ad")

    private fun initADMIXER50() {
        initTrace("ad_perf_ADMIXER50")

        // The view and its listener are built once and reused for later requests. Only the load is
        // repeated.
        if (admixer50View == null) {
            val adInfo: AdInfo = AdInfo.Builder(ADState.ADMIXER50.unitId).isRetry(false).build()
            admixer50View = AdmixerNoTimeoutBannerAdView(context).apply { setAdInfo(adInfo) }
            admixer50View?.setAdViewListener(object : com.nasmedia.admixer.ads.AdListener {
                override fun onReceivedAd(o: Any) {
                    // A callback arriving after the timeout only clears the timeout flag
                    if (timeoutADMIXER50) {
                        timeoutADMIXER50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // A callback for a network that is no longer the current request is logged as
                    // a mismatch and dropped, so a late ad never replaces the one chosen since.
                    if (adState != ADState.ADMIXER50) {
                        addLog("❌ ad_not_match_ADMIXER50_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.ADMIXER50.adInfoBundle.also {
                            it.putAll(
                                adOrderBundle
                            )
                        })
                        return
                    }

                    // Going back to IDLE before showing makes any further callback from this
                    // request count as a mismatch.
                    adState = ADState.IDLE
                    adRefreshCount++
                    if (SSP.getBoolean("REMOTE_ADMIXER_BANNER_REMOVE_CHILD", true)) {
                        (admixer50View?.getChildAt(0) as ViewGroup).apply {
                            if (childCount > 0) {
                                // Removes every child but the last, e.g. with 3 children indexes 0
                                // and 1 go and index 2 stays. Runs only while the remote flag is
                                // on, which defaults to true.
                                removeViews(0, (childCount - 1))
                            }
                        }
                    }
                    addAdBannerView(admixer50View as View)

                    // Other networks' views are torn down only after this view is attached, so the
                    // slot is not left empty in between.
                    destroyOtherAdView(ADState.ADMIXER50.name)

                    admixer50View?.showAd()
                }

                override fun onFailedToReceiveAd(o: Any, errorCode: Int, errorMessage: String) {
                    if (timeoutADMIXER50) {
                        timeoutADMIXER50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.ADMIXER50) {
                        addLog("❌ ad_not_match_ADMIXER50_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.ADMIXER50.adInfoBundle.also {
                            it.putAll(
                                adOrderBundle
                            )
                        })
                        return
                    }
                    addLog("ad_failed_ADMIXER50: $errorCode, $errorMessage")
                    firebaseAdEventLogger.firebaseLogFailed(
                        ADState.ADMIXER50.adInfoBundle.also { it.putAll(adOrderBundle) }
                            .addFailReason(
                                errorCode.toString(),
                                errorMessage
                            ))

                    adState = ADState.IDLE
                    // Advancing adIndex before choiceAd moves the waterfall on to the next network
                    // instead of retrying this one.
                    adIndex++

                    destroyADMIXER50()
                    choiceAd()
                }

                override fun onEventAd(o: Any, adEvent: AdEvent) {
                    when (adEvent) {
                        AdEvent.CLICK -> {
                            addLog("ad_click_ADMIXER50")
                            firebaseAdEventLogger.firebaseLogClick(ADState.ADMIXER50.adInfoBundle.also {
                                it.putAll(
                                    adOrderBundle
                                )
                            })

                            setMomentoClick(false)
                            // A click resets the refresh counter that successful loads increase.
                            adRefreshCount = 0;
                        }
                        AdEvent.DISPLAYED -> {
                            addLog("ad_displayed_ADMIXER50")
                        }
                        else -> {
                        }
                    }
                }
            })
        }

        // The state must be set before the load is started, or the success and failure callbacks
        // would be treated as mismatches.
        adState = ADState.ADMIXER50
        // Uses the network-specific timeout, then the shared default, then 2000 when neither key
        // is set.
        startTimeout(SSP.getInt("BOTTOM_AD_ADMIXER_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        adTrace?.start()

        addLog("ad_request_ADMIXER50")
        firebaseAdEventLogger.firebaseLogRequest(ADState.ADMIXER50.adInfoBundle.also {
            it.putAll(
                adOrderBundle
            )
        })
        admixer50View?.stopAndLoad()
    }

    private fun initADMOBNATIVE() {
        initTrace("ad_perf_" + ADState.ADMOB_NATIVE.name)

        if(admobNativeView == null) {
            admobNativeView = AdMobNativeAdView(context, ADState.ADMOB_NATIVE.unitId, AdMobNativeAdView.AdmobNativeSize.HEIGHT_100, true, object : com.google.android.gms.ads.AdListener() {
                override fun onAdClicked() {
                    addLog("ad_click_ADMOB_NATIVE")

                    getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name).also { bundle ->
                        firebaseAdEventLogger.firebaseLogClick(bundle)
                        // The debug event carrying the native layout type is only sent while the
                        // view exists.
                        admobNativeView?.let {
                            bundle
                                .addDebugData("ad_click_banner")
                                .addNativeLayoutType(it.layoutType.name)
                            firebaseAdEventLogger.firebaseLogDebug(bundle)
                        }
                    }
                    setMomentoClick(false)
                    adRefreshCount = 0;
                }
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // As with ADMIXER50, a result arriving after the timeout fired only clears the
                    // flag and is otherwise ignored.
                    if (timeoutADMOBNATIVE) {
                        timeoutADMOBNATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.ADMOB_NATIVE) {
                        addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE.name + "_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name))
                        return
                    }
                    addLog("ad_failed_" + ADState.ADMOB_NATIVE.name + ": " + error.message)
                    firebaseAdEventLogger.firebaseLogFailed(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name).addFailReason(error.code.toString(), error.message))

                    adState = ADState.IDLE
                    adIndex++

                    destroyADMOBNATIVE()
                    choiceAd()
                }

                override fun onAdLoaded() {
                    if (timeoutADMOBNATIVE) {
                        timeoutADMOBNATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.ADMOB_NATIVE) {
                        addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE.name + "_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name))
                        return
                    }
                    // The impression debug event is logged before the view is attached.
                    admobNativeView?.let {
                        val bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name)
                        bundle
                            .addDebugData("ad_impression_banner")
                            .addNativeLayoutType(it.layoutType.name)
                        firebaseAdEventLogger.firebaseLogDebug(bundle)
                    }

                    adState = ADState.IDLE

                    // Attached before the other views are destroyed, so the slot stays filled.
                    addAdBannerView(admobNativeView as View)
                    adRefreshCount++

                    destroyOtherAdView(ADState.ADMOB_NATIVE.name)
                }
            }).apply {
                // Native ads missing required assets are reported as a separate debug event.
                setOnEssentialAssetMissed { assetBundle: Bundle ->
                    firebaseAdEventLogger.firebaseLogDebug(assetBundle.addDebugData("native_asset_missing"))
                }
            }
        }

        firebaseAdEventLogger.firebaseLogRequest(ADState.ADMOB_NATIVE.adInfoBundle.also { it.putAll(adOrderBundle) })
        addLog("ad_request_" + ADState.ADMOB_NATIVE.name)
        adTrace?.start()

        // The state is set before loadAd so that a callback for this request passes the adState
        // check.
        adState = ADState.ADMOB_NATIVE
        startTimeout(SSP.getInt("BOTTOM_AD_ADMOB_NATIVE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        admobNativeView?.loadAd()
    }

}
