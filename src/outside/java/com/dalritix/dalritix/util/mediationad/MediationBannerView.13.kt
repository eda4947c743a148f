package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.view.View
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.util.view.AdMobBannerAdView
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.perf.metrics.Trace

import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap

/**
 * Hosts one mediated banner for a placement and tries one source at a time. adState names the
 * source whose load is in flight, and callbacks from any other source are logged but not shown.
 */
class MediationBannerView(context: Context, params: Any?, private var adPlacement: AdPlacement) : AdFrameLayout(context), PlatformView {
    internal var firebaseAdEventLogger: BannerAdEventLogger? = null
    private var adTrace: Trace? = null
    private var adMobNativeAdView: AdMobNativeAdView? = null
    private var adMob100AdView: AdMobBannerAdView? = null
    private var adMobAdView: AdMobBannerAdView? = null
    private var isTimeoutADMOBNATIVE = false
    private var isTimeoutADMOB100 = false
    private var isTimeoutADMOB = false
    /**
     * Per-source timeout in milliseconds. If a source has no entry, the placement-specific
     * branches fall back to 2000.
     */
    private val timeoutMap: EnumMap<AdType, Int> = EnumMap(AdType::class.java)

    /**
     * IDLE means no request is waiting for a result.
     */
    internal var adState: AdType = AdType.IDLE
    private fun initADMOBNATIVE() {

        // With no ad unit id the source is skipped with no trace, timeout or request, and choiceAd
        // moves on to another source.
        if (getAdUnitId(AdType.ADMOB_NATIVE).isEmpty()) {
            choiceAd()
            return
        }

        when (adPlacement) {
            AdPlacement.CT_CHATTAB,
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND,
            AdPlacement.CT_CHATROOM,
            AdPlacement.MC_TAB,
            AdPlacement.HC_TAB,
            AdPlacement.TOWNWALK -> initTrace(AdType.ADMOB_NATIVE, false)

            AdPlacement.MOCHALL -> initTrace(AdType.ADMOB_NATIVE, true)
            else -> initTrace(AdType.ADMOB_NATIVE)
        }
        val timeout = when (adPlacement) {
            AdPlacement.DMN_HOME,
            AdPlacement.DMN_STOCK -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000

            AdPlacement.HOME -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            AdPlacement.ADVANTAGE -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.MC_TAB,
            AdPlacement.MOCHALL -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            AdPlacement.HC_TAB -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            AdPlacement.TOWNWALK -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            else -> SSP.getInt("BOTTOM_AD_ADMOB_NATIVE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }

        val size = when (adPlacement) {
            AdPlacement.DMN_HOME,
            AdPlacement.DMN_STOCK,
            AdPlacement.CT_CHATTAB -> AdMobNativeAdView.AdmobNativeSize.HEIGHT_50

            AdPlacement.HOME,
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND,
            AdPlacement.CT_CHATROOM -> AdMobNativeAdView.AdmobNativeSize.HEIGHT_80

            AdPlacement.MC_TAB,
            AdPlacement.MOCHALL,
            AdPlacement.HC_TAB,
            AdPlacement.TOWNWALK -> AdMobNativeAdView.AdmobNativeSize.HEIGHT_32

            else -> AdMobNativeAdView.AdmobNativeSize.HEIGHT_100
        }

        // The view and its listener are built only once. Later calls reuse them and just reload.
        if (adMobNativeAdView == null) {
            adMobNativeAdView = AdMobNativeAdView(context, getAdUnitId(AdType.ADMOB_NATIVE), size = size, listener =
            object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // A callback arriving after the timeout fired is ignored once
                    if (isTimeoutADMOBNATIVE) {
                        isTimeoutADMOBNATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // A result for a source that is no longer active is only logged, so it cannot
                    // replace what another source put on screen.
                    if (adState !== AdType.ADMOB_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADMOB_NATIVE))
                        return
                    }
                    // Cleared so that a later callback from this source counts as not matching.
                    adState = AdType.IDLE

                    addAdBannerView(adMobNativeAdView as View)
                    destroyAll(AdType.ADMOB_NATIVE)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // While the flag is set, a late failure is dropped and the flag is cleared.
                    // This keeps it from stopping the timer or trace of the request now running.
                    if (isTimeoutADMOBNATIVE) {
                        isTimeoutADMOBNATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState !== AdType.ADMOB_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADMOB_NATIVE))
                        return
                    }
                    // The failed view is dropped, so the next call here builds a fresh one with a
                    // new listener.
                    destroyADMOBNATIVE()
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADMOB_NATIVE).addFailReason(loadAdError.code.toString(), loadAdError.message))
                    choiceAd()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADMOB_NATIVE))
                }
            })
            // Missing-asset reports are logged only for MC_TAB and MOCHALL.
            when (adPlacement) {
                AdPlacement.MC_TAB,
                AdPlacement.MOCHALL -> {
                    adMobNativeAdView?.setOnEssentialAssetMissed { assets ->
                        firebaseAdEventLogger?.firebaseLogDebug(assets.addDebugData("native_asset_missing"))
                    }
                }
                else -> {
                }
            }
        }
        // Each load restarts the timer with this source's timeout. It also marks this source as
        // the one whose callbacks are accepted.
        adMobNativeAdView?.let { adView ->
            adView.loadAd()
            startTimeout(timeout)
            adTrace?.start()
            adState = AdType.ADMOB_NATIVE
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADMOB_NATIVE))
        }
    }


    private fun initADMOB100() {
        if (getAdUnitId(AdType.ADMOB100).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.ADMOB100)


        // Only HOME and ADVANTAGE use the per-source map. Every other placement reads the shared
        // default preference, then 2000 ms.
        val timeout = when (adPlacement) {
            AdPlacement.HOME -> timeoutMap[AdType.ADMOB100] ?: 2000
            AdPlacement.ADVANTAGE -> timeoutMap[AdType.ADMOB100] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
        }

        if (adMob100AdView == null) {
            adMob100AdView = AdMobBannerAdView(context, getAdUnitId(AdType.ADMOB100), AdMobBannerAdView.AdMobBannerSize.HEIGHT_100)
            adMob100AdView?.setAdListener(object : AdMobBannerAdView.AdmobBannerAdListener {
                override fun onAdFailedToLoad(adError: String, adMsg: String) {
                    // While the flag is set, one late callback is dropped and the flag is cleared,
                    // as in the native path.
                    if (isTimeoutADMOB100) {
                        isTimeoutADMOB100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState !== AdType.ADMOB100) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADMOB100))
                        return
                    }
                    // Dropped so the next attempt creates a new view.
                    destroyADMOB100()
                    adState = AdType.IDLE

                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADMOB100).addFailReason(adError, adMsg))
                    choiceAd()
                }

                override fun onAdLoaded() {
                    if (isTimeoutADMOB100) {
                        isTimeoutADMOB100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState !== AdType.ADMOB100) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADMOB100))
                        return
                    }
                    adState = AdType.IDLE

                    addAdBannerView(adMob100AdView as View)
                    destroyAll(AdType.ADMOB100)
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADMOB100))
                }
            })
        }
        adMob100AdView?.let { adView ->
            adView.loadAd()
            startTimeout(timeout)
            adTrace?.start()
            adState = AdType.ADMOB100
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADMOB100))
        }

    }

    private fun initADMOB() {
        if (getAdUnitId(AdType.ADMOB).isEmpty()) {
            choiceAd()
            return
        }
        when (adPlacement) {
            AdPlacement.CT_CHATTAB,
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND,
            AdPlacement.CT_CHATROOM -> initTrace(AdType.ADMOB, false)
            else -> initTrace(AdType.ADMOB)
        }
        // Only the three MC_ placements listed here use the per-source map. The rest read the
        // shared default preference, then 2000 ms.
        val timeout = when (adPlacement) {
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM -> timeoutMap[AdType.ADMOB] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
        }

        val size = when (adPlacement) {
            AdPlacement.CT_CHATTAB -> AdMobBannerAdView.AdMobBannerSize.HEIGHT_50
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND,
            AdPlacement.CT_CHATROOM -> AdMobBannerAdView.AdMobBannerSize.HEIGHT_80
            else -> AdMobBannerAdView.AdMobBannerSize.HEIGHT_100
        }

        if (adMobAdView == null) {
            adMobAdView = AdMobBannerAdView(context, getAdUnitId(AdType.ADMOB), size)
            adMobAdView?.setAdListener(object : AdMobBannerAdView.AdmobBannerAdListener {
                override fun onAdFailedToLoad(adError: String, adMsg: String) {
                    // While the flag is set, one late callback is dropped and the flag is cleared,
                    // so it cannot stop the running timer.
                    if (isTimeoutADMOB) {
                        isTimeoutADMOB = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState !== AdType.ADMOB) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADMOB))
                        return
                    }
                    destroyADMOB()
                    adState = AdType.IDLE

                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADMOB).addFailReason(adError, adMsg))
                    choiceAd()
                }

                override fun onAdLoaded() {
                    if (isTimeoutADMOB) {
                        isTimeoutADMOB = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState !== AdType.ADMOB) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADMOB))
                        return
                    }
                    adState = AdType.IDLE

                    addAdBannerView(adMobAdView as View)
                    destroyAll(AdType.ADMOB)
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADMOB))
                }
            })
        }
        adMobAdView?.let { adView ->
            adView.loadAd()
            startTimeout(timeout)
            adTrace?.start()
            adState = AdType.ADMOB
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADMOB))
        }
    }

}
