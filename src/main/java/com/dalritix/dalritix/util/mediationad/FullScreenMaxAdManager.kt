/*
 * Loads and shows AppLovin MAX interstitial ads for a small set of ad types, wrapping each load in
 * a Firebase Performance trace, an optional countdown timeout and event logging. A caller sets the
 * listener and logger, calls loadAd, then checks isReady before calling showAd; each loadAd call
 * replaces the previous interstitial. The SDK listener built in initMaxInterstitialAd passes
 * results on to the caller's listener, stops the timer and trace, and logs bid or failure details.
 * The isTimeout flag is shared between the timer and the load callbacks, so whichever finishes
 * first decides the outcome and later load results are dropped.
 */
package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.os.bundleOf
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addBidDetails
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addStatus
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class FullScreenMaxAdManager {
    /**
     * Each constant's nickname becomes part of the trace name; AD_TYPE_DEFAULT has an empty unit
     * id and an empty bundle, and every method treats it as "no ad" or "not ready".
     */
    enum class AdType(val nickname: String) {
        AD_TYPE_DEFAULT("default"),
        AD_TYPE_CT_GIFTBOX_INTERSTITIAL("ct_gb_IV_AOS");

        val unitId: String
            get() = when (this) {
                AD_TYPE_DEFAULT -> {
                    ""
                }
                AD_TYPE_CT_GIFTBOX_INTERSTITIAL -> {
                    DalriTixApp.string(R.string.applovin_cashtalk_luckybox_interstitial_unit_id)
                }
            }

        /**
         * The getter recomputes the bundle on every access, so each logging call below builds its
         * parameters from a new read.
         */
        val adInfoBundle: Bundle
            get() = when (this) {
                AD_TYPE_DEFAULT -> {
                    bundleOf()
                }
                AD_TYPE_CT_GIFTBOX_INTERSTITIAL -> {
                    FirebaseEventUtils.createAdParams(
                        "MAX",
                        unitId,
                        "INTERSTITIAL",
                    )
                }
            }
    }

    private var maxInterstitialAd: MaxInterstitialAd? = null

    private var internalFullScreenMaxAdListener: FullScreenMaxAdListener? = null

    private var isTimeout = false

    private var maxInterstitialTimeoutTimer: CountDownTimer? = null
    private var adTrace: Trace? = null

    private var firebaseAdEventLogger: VideoAdEventLogger? = null

    /**
     * For the gift box type, the old interstitial is destroyed before a new one with its own
     * listener is created and starts loading. For AD_TYPE_DEFAULT nothing loads, but a trace is
     * still started and the first-look and request events are still logged. When timeout is null,
     * no timer is started and no timeout callback fires.
     */
    fun loadAd(activity: Activity, adType: AdType, timeout: Long? = null) {
        when (adType) {
            AdType.AD_TYPE_DEFAULT -> {
            }
            AdType.AD_TYPE_CT_GIFTBOX_INTERSTITIAL -> {
                maxInterstitialAd?.destroy()
                maxInterstitialAd = getMaxInterstitialAd(activity, adType)
                maxInterstitialAd?.loadAd()
            }
        }
        // Clearing the flag lets this load's results through, even if an earlier load ended in a
        // timeout.
        isTimeout = false
        startTrace(adType)
        timeout?.let {
            startFullScreenAdTimeoutTimer(adType, it)
        }

        // Both events are skipped when no logger has been set.
        firebaseAdEventLogger?.firebaseLogFirstLook(adType.adInfoBundle)
        firebaseAdEventLogger?.firebaseLogRequest(adType.adInfoBundle)
    }

    private fun getMaxInterstitialAd(
        activity: Activity,
        adType: AdType
    ): MaxInterstitialAd? {
        return when (adType) {
            AdType.AD_TYPE_DEFAULT -> {
                null
            }
            AdType.AD_TYPE_CT_GIFTBOX_INTERSTITIAL -> {
                initMaxInterstitialAd(activity, adType.unitId, adType)
            }
        }
    }

    private fun initMaxInterstitialAd(
        activity: Activity,
        adUnitId: String,
        adType: AdType
    ): MaxInterstitialAd {
        return MaxInterstitialAd(adUnitId, activity).apply {
            setListener(object : MaxAdListener {
                override fun onAdLoaded(maxAd: MaxAd) {
                    // Results arriving after the timeout has fired are ignored
                    if (isTimeout) return

                    // Cancelling the timer here stops onFinish from reporting a timeout after
                    // onAdReady has already been sent.
                    stopFullScreenAdTimeoutTimer()
                    stopTrace("Success")
                    internalFullScreenMaxAdListener?.onAdReady()

                    firebaseAdEventLogger?.firebaseLogLoad(
                        adType.adInfoBundle.addBidDetails(
                            maxAd.networkName,
                            maxAd.revenuePrecision,
                            maxAd.revenue.toString()
                        )
                    )
                }

                // Display, hide and click callbacks ignore isTimeout, so they still reach the
                // listener after a timeout was reported.
                override fun onAdDisplayed(maxAd: MaxAd) {
                    internalFullScreenMaxAdListener?.onAdDisplayed()

                    firebaseAdEventLogger?.firebaseLogImpression(
                        adType.adInfoBundle.addBidDetails(
                            maxAd.networkName,
                            maxAd.revenuePrecision,
                            maxAd.revenue.toString()
                        )
                    )
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    internalFullScreenMaxAdListener?.onAdHidden()
                }

                override fun onAdClicked(maxAd: MaxAd) {
                    internalFullScreenMaxAdListener?.onClicked()

                    firebaseAdEventLogger?.firebaseLogClick(
                        adType.adInfoBundle.addBidDetails(
                            maxAd.networkName,
                            maxAd.revenuePrecision,
                            maxAd.revenue.toString()
                        )
                    )
                }

                // This uses the same timeout gate as onAdLoaded, ends the trace as "Fail", and
                // logs the MAX error code and message with the status "LOAD".
                override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                    if (isTimeout) return

                    stopFullScreenAdTimeoutTimer()
                    stopTrace("Fail")
                    internalFullScreenMaxAdListener?.onAdLoadFailed()

                    firebaseAdEventLogger?.firebaseLogFailed(
                        adType.adInfoBundle.addFailReason(
                            maxError.code.toString(),
                            maxError.message
                        ).addStatus("LOAD")
                    )
                }

                // Display failures are logged with the status "DISPLAY" and leave the timer and
                // trace as they are, because the load has already finished.
                override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                    internalFullScreenMaxAdListener?.onAdDisplayFailed()

                    firebaseAdEventLogger?.firebaseLogFailed(
                        adType.adInfoBundle.addFailReason(
                            maxError.code.toString(),
                            maxError.message
                        ).addStatus("DISPLAY")
                    )
                }
            })
        }
    }

    /**
     * If the current interstitial is not ready, the call does nothing and the listener gets no
     * callback.
     */
    fun showAd(activity: Activity, adType: AdType) {
        when (adType) {
            AdType.AD_TYPE_DEFAULT -> {
            }
            AdType.AD_TYPE_CT_GIFTBOX_INTERSTITIAL -> {
                if (maxInterstitialAd?.isReady == true) {
                    maxInterstitialAd?.showAd(activity)
                }
            }
        }
    }

    fun isReady(adType: AdType): Boolean {
        return when (adType) {
            AdType.AD_TYPE_DEFAULT -> false
            AdType.AD_TYPE_CT_GIFTBOX_INTERSTITIAL -> {
                maxInterstitialAd?.isReady == true
            }
        }
    }

    private fun startFullScreenAdTimeoutTimer(adType: AdType, fullScreenAdTimeout: Long) {
        // Any previous timer is cancelled and a new one is built with this call's duration and
        // ad type.
        maxInterstitialTimeoutTimer?.cancel()
        // The 1000 ms tick interval has no effect because onTick is empty; only onFinish matters.
        // For example, a timeout of 5000 reports a timeout five seconds after loadAd unless a load
        // result cancels the timer first.
        maxInterstitialTimeoutTimer = object : CountDownTimer(
            fullScreenAdTimeout,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                stopFullScreenAdTimeoutTimer()
                stopTrace("Timeout")

                firebaseAdEventLogger?.firebaseLogTimeout(adType.adInfoBundle)

                // The flag is set before onTimeout is called, so any later onAdLoaded or
                // onAdLoadFailed for this load returns early.
                isTimeout = true
                internalFullScreenMaxAdListener?.onTimeout()
            }
        }
        maxInterstitialTimeoutTimer?.start()
    }

    private fun stopFullScreenAdTimeoutTimer() {
        maxInterstitialTimeoutTimer?.cancel()
    }

    private fun startTrace(adType: AdType) {
        // For the gift box type, the trace name is "ad_perf_ct_gb_IV_AOS". Each call replaces the
        // adTrace reference.
        adTrace = FirebasePerformance.getInstance().newTrace("ad_perf_${adType.nickname}")
        adTrace?.start()
    }

    private fun stopTrace(resultValue: String) {
        // The Result attribute is set before stop so that it is recorded with the trace.
        adTrace?.putAttribute("Result", resultValue)
        adTrace?.stop()
    }

    fun setFullScreenAdListener(listener: FullScreenMaxAdListener) {
        internalFullScreenMaxAdListener = listener
    }

    fun removeFullScreenAdListener() {
        // After this, SDK callbacks still log through the logger but no longer notify any caller.
        internalFullScreenMaxAdListener = null
    }

    fun setFirebaseAdEventLogger(logger: VideoAdEventLogger) {
        this.firebaseAdEventLogger = logger
    }
}
