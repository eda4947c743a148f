/*
 * Loads, caches and shows Google Mobile Ads interstitial and rewarded ads, keyed by AdType, and
 * reports each step to one listener per type and to an optional event logger. A load call checks
 * loadedAds and requests an ad only when there is no fresh one. The load callback wraps the ad in
 * LoadedAd, attaches its paid and full-screen callbacks through setCallback, stores it, and
 * notifies the listener. showAd later displays the stored ad; dismissal removes it and, for
 * precaching types, starts the next load. Listener and logger must be set before loading for
 * results to reach them, and hasRewarded, bidPrecision and bidPrice are shared by all ad types.
 */
package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addBidDetails
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addNetwork
import com.dalritix.dalritix.extensions.addStatus
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.EnumMap

object FullScreenAdMobAdManager {

    // /////////////////////////////////////////////////////////////////////////
    //
    // Properties
    //
    // /////////////////////////////////////////////////////////////////////////

    private val context: Context by lazy { DalriTixApp.getGlobalApplicationContext() }

    /**
     * Stays null until setFirebaseAdEventLogger is called; until then every logging call below is
     * skipped by the safe call.
     */
    private var adEventLogger: VideoAdEventLogger? = null

    /**
     * Holds at most one listener per ad type; setAdListener replaces any earlier one, and a type
     * without a listener drops its notifications.
     */
    private val adListeners: EnumMap<AdType, FullScreenAdMobListener> =
        EnumMap(AdType::class.java)

    /**
     * Holds at most one loaded ad per type; an entry leaves only on dismissal or show failure, so
     * an expired ad stays here until it is reloaded.
     */
    private val loadedAds: EnumMap<AdType, LoadedAd> =
        EnumMap(AdType::class.java)

    /**
     * Holds the traces that the single-argument loadAdWithTimeout creates; stopTimeoutCount and
     * handleTimeout remove entries.
     */
    private val timeoutTraceMap: EnumMap<AdType, FullScreenAdTimeoutTrace> =
        EnumMap(AdType::class.java)

    /**
     * One request object is built once and reused for every load of every type.
     */
    private val adRequest = AdRequest.Builder().build()

    /**
     * Set to true by the reward callback in showAd and reset to null on dismissal; one flag is
     * shared by all types.
     */
    private var hasRewarded: Boolean? = null

    /**
     * Holds the values from the most recent paid event of any type, which click logging then
     * reuses, so a click can carry another ad's values if paid events interleave.
     */
    private var bidPrecision: String? = null
    private var bidPrice: String? = null

    // /////////////////////////////////////////////////////////////////////////
    //
    // Nested types
    //
    // /////////////////////////////////////////////////////////////////////////

    enum class AdType(
        val shouldPrecache: Boolean = true,
    ) {

        /**
         * shouldPrecache defaults to true, so every type except the two that pass false is loaded
         * again right after it is dismissed.
         */
        AD_TYPE_DEFAULT,

        AD_TYPE_GAMEN_ADMOB_INTERSTITIAL,
        AD_TYPE_GAMEN_ADMOB_REWARDED,

        // 에버 오픈, 메인 진입 시 전면 광고 요청
        AD_TYPE_EVERY_MAIN_ADMOB_INTERSTITIAL,

        // 팀워크 챌린지
        AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL(shouldPrecache = false),

        // 캐톡 기프트박스 전면
        AD_TYPE_CT_GIFTBOX_ADMOB_INTERSTITIAL(shouldPrecache = false),
        ;

        // 광고 유닛 ID
        val unitId: String
            get() =
                when (this) {
                    // unitId reads its string resource again on each access; it is the unit passed
                    // to the SDK load calls.
                    AD_TYPE_DEFAULT -> ""
                    AD_TYPE_GAMEN_ADMOB_INTERSTITIAL -> DalriTixApp.string(R.string.admob_gamen_interstitial_unit_id)
                    AD_TYPE_GAMEN_ADMOB_REWARDED -> DalriTixApp.string(R.string.admob_gamen_rewarded_unit_id)
                    AD_TYPE_EVERY_MAIN_ADMOB_INTERSTITIAL -> DalriTixApp.string(R.string.admob_every_main_interstitial_unit_id)
                    AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL -> DalriTixApp.string(R.string.admob_teamwalk_challenge_interstitial_unit_id)
                    AD_TYPE_CT_GIFTBOX_ADMOB_INTERSTITIAL -> DalriTixApp.string(R.string.admob_cashtalk_giftbox_interstitial_unit_id)
                }

        // [GA-Google Analytic] AD 정보
        val adInfoBundle: Bundle
            get() =
                when (this) {
                    // adInfoBundle is a getter and is evaluated again each time it is read; the
                    // add* extensions in the manager are chained onto that result.
                    AD_TYPE_DEFAULT -> bundleOf()
                    AD_TYPE_GAMEN_ADMOB_INTERSTITIAL ->
                        FirebaseEventUtils.createAdParams(
                            supplier = "ADMOB",
                            unitId = unitId,
                            format = "INTERSTITIAL",
                        )
                    AD_TYPE_GAMEN_ADMOB_REWARDED ->
                        FirebaseEventUtils.createAdParams(
                            supplier = "ADMOB",
                            unitId = unitId,
                            format = "REWARDED",
                        )
                    AD_TYPE_EVERY_MAIN_ADMOB_INTERSTITIAL ->
                        FirebaseEventUtils.createAdParams(
                            supplier = "ADMOB",
                            unitId = unitId,
                            format = "INTERSTITIAL",
                        )
                    AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL ->
                        FirebaseEventUtils.createAdParams(
                            supplier = "ADMOB",
                            unitId = unitId,
                            format = "INTERSTITIAL",
                        )
                    AD_TYPE_CT_GIFTBOX_ADMOB_INTERSTITIAL ->
                        FirebaseEventUtils.createAdParams(
                            supplier = "ADMOB",
                            unitId = unitId,
                            format = "INTERSTITIAL",
                        )
                }

        /**
         * Only the three types with a name here get a trace in the single-argument
         * loadAdWithTimeout; the rest load there with no trace.
         */
        val traceName: String?
            get() = when(this) {
                AD_TYPE_DEFAULT -> null
                AD_TYPE_GAMEN_ADMOB_INTERSTITIAL -> null
                AD_TYPE_GAMEN_ADMOB_REWARDED -> null
                AD_TYPE_EVERY_MAIN_ADMOB_INTERSTITIAL -> "ad_perf_proofshot_ADMOB_IV_AOS"
                AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL -> "ad_perf_tw_challenge_ADMOB_IV_AOS"
                AD_TYPE_CT_GIFTBOX_ADMOB_INTERSTITIAL -> "ad_perf_giftbox_ADMOB_IV_AOS"
            }

        // 전면 광고 여부
        val isInterstitial: Boolean
            get() =
                when (this) {
                    // Every type except AD_TYPE_DEFAULT and AD_TYPE_GAMEN_ADMOB_REWARDED counts as
                    // interstitial, so loadAd(AD_TYPE_DEFAULT) goes down the rewarded path.
                    AD_TYPE_GAMEN_ADMOB_INTERSTITIAL,
                    AD_TYPE_EVERY_MAIN_ADMOB_INTERSTITIAL,
                    AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL,
                    AD_TYPE_CT_GIFTBOX_ADMOB_INTERSTITIAL,
                    -> true
                    else -> false
                }
    }

    /**
     * Status codes passed to the listener callbacks: 200 with loads, 903 with load failures, and
     * 901, 902 and 904 with show failures for no ad, SDK show failure or missing reward, and
     * expiry.
     */
    object AdmobCustomStatusCode {
        const val LOAD_SUCCESS = 200
        const val AD_NOT_READY = 901
        const val SHOW_FAILED = 902
        const val LOAD_FAILED = 903
        const val EXPIRED_FAILED = 904
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface FullScreenAdMobListener {
        // 광고 로드 성공
        fun onAdLoaded(status: Int) {}

        // 광고 로드 실패
        fun onAdFailedToLoad(status: Int) {}

        // 광고 노출 실패
        fun onAdFailedToShow(status: Int) {}

        // 광고 노출 시작
        fun onAdShowed() {}

        // 광고 종료
        fun onAdDismissed() {}

        fun onAdTimeout() {}
    }

    /**
     * Being sealed with two variants lets the when blocks in setCallback and showAd cover every
     * case without an else.
     */
    sealed interface LoadedAd {
        val loadedAt: Long

        // 로드 후 1시간이 지나면 만료
        fun hasExpired(): Boolean {
            // The limit is 60 * 60 * 1000 = 3,600,000 ms; an ad loaded at time T counts as expired
            // from T + 3,600,000 on, since the check uses >=.
            return (System.currentTimeMillis() - loadedAt) >= (60 * 60 * 1000)
        }

        /**
         * loadedAt defaults to the time of construction, which is the moment the load callback
         * wraps the ad.
         */
        class Interstitial(
            val interstitialAd: InterstitialAd,
            override val loadedAt: Long = System.currentTimeMillis(),
        ) : LoadedAd

        class Rewarded(
            val rewardedAd: RewardedAd,
            override val loadedAt: Long = System.currentTimeMillis(),
        ) : LoadedAd
    }

    // /////////////////////////////////////////////////////////////////////////
    //
    // Methods
    //
    // /////////////////////////////////////////////////////////////////////////

    fun loadAd(
        adType: AdType,
    ) {
        // In-flight loads are not tracked, so each call made before a fresh ad is stored starts
        // another request, and the later result overwrites the map entry.
        val loadedAd = loadedAds[adType]
        if (loadedAd == null || loadedAd.hasExpired()) {
            if (adType.isInterstitial) {
                loadInterstitialAd(adType)
            } else {
                loadRewardedAd(adType)
            }
        }
    }

    /**
     * Starts a timeout job before the request and hands it to the load callbacks, which drop a
     * result that arrives after the job has timed out; the job's onTimeout logs and notifies
     * onAdTimeout.
     */
    fun loadAdWithTimeout(adType: AdType, timeoutMillis: Long) {
        val loadedAd = loadedAds[adType]
        if (loadedAd == null || loadedAd.hasExpired()) {
            val timeoutJob = FullScreenAdTimeoutJob(
                timeoutMillis = timeoutMillis,
                traceName = adType.traceName,
                onTimeout = {
                    adEventLogger?.firebaseLogTimeout(
                        adType.adInfoBundle
                    )
                    adListeners[adType]?.onAdTimeout()
                }
            )
            timeoutJob.start()
            if (adType.isInterstitial) {
                loadInterstitialAd(adType, timeoutJob)
            } else {
                loadRewardedAd(adType, timeoutJob)
            }
        }
        else {
            // A fresh cached ad is reported as loaded at once, so callers get onAdLoaded either
            // way.
            adListeners[adType]?.onAdLoaded(AdmobCustomStatusCode.LOAD_SUCCESS)
        }
    }

    /**
     * Timeout here is driven from outside through handleTimeout rather than by a job; a load is
     * started only for interstitial types.
     */
    fun loadAdWithTimeout(adType: AdType) {
        val loadedAd = loadedAds[adType]
        if (loadedAd != null && !loadedAd.hasExpired()) {
            adListeners[adType]?.onAdLoaded(AdmobCustomStatusCode.LOAD_SUCCESS)
            return
        }
        val traceName = adType.traceName
        if (traceName != null) {
            // The trace must be in the map before loadInterstitialAd runs, because that method
            // captures the entry when it is called.
            timeoutTraceMap[adType] = FullScreenAdTimeoutTrace(traceName)
        }
        timeoutTraceMap[adType]?.start()
        if (adType.isInterstitial) {
            loadInterstitialAd(adType)
        }
    }

    /**
     * timeoutTrace is read once here and captured by the callback, so a later trace stored for the
     * same type does not affect this load.
     */
    private fun loadInterstitialAd(adType: AdType, timeoutJob: FullScreenAdTimeoutJob? = null) {
        val timeoutTrace = timeoutTraceMap[adType]
        InterstitialAd.load(
            context,
            adType.unitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // A result is dropped when either the captured trace or the job has timed out,
                    // because the listener has already received onAdTimeout.
                    if (timeoutTrace?.hasTimedOut == true || timeoutJob?.hasTimedOut == true) {
                        return
                    }
                    stopTimeoutCount(adType, timeoutJob, "Fail")
                    adListeners[adType]?.onAdFailedToLoad(
                        AdmobCustomStatusCode.LOAD_FAILED,
                    )

                    adEventLogger?.firebaseLogFailed(
                        adType.adInfoBundle
                            .addStatus("LOAD")
                            .addFailReason(error.code.toString(), error.message),
                    )
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    if (timeoutTrace?.hasTimedOut == true || timeoutJob?.hasTimedOut == true) {
                        return
                    }
                    // Stops the job and the trace and removes the trace entry, so a later
                    // handleTimeout for this type finds nothing to time out.
                    stopTimeoutCount(adType, timeoutJob, "Success")

                    // Callbacks are attached before the ad is stored, so an ad that showAd finds
                    // in the map already reports clicks, paid events and dismissal.
                    LoadedAd.Interstitial(interstitialAd).let {
                        it.setCallback(adType)
                        loadedAds[adType] = it
                    }

                    adListeners[adType]?.onAdLoaded(
                        AdmobCustomStatusCode.LOAD_SUCCESS,
                    )

                    adEventLogger?.firebaseLogLoad(
                        adType.adInfoBundle.addNetwork(
                            interstitialAd.responseInfo.mediationAdapterClassName,
                        ),
                    )
                }
            },
        )
    }

    private fun loadRewardedAd(adType: AdType, timeoutJob: FullScreenAdTimeoutJob? = null) {
        RewardedAd.load(
            context,
            adType.unitId,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Only the job is checked on this path; traces are never consulted for
                    // rewarded loads.
                    if (timeoutJob?.hasTimedOut == true) {
                        return
                    }
                    timeoutJob?.stop("Fail")
                    adListeners[adType]?.onAdFailedToLoad(
                        AdmobCustomStatusCode.LOAD_FAILED,
                    )

                    adEventLogger?.firebaseLogFailed(
                        adType.adInfoBundle
                            .addStatus("LOAD")
                            .addFailReason(error.code.toString(), error.message),
                    )
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    if (timeoutJob?.hasTimedOut == true) {
                        return
                    }
                    timeoutJob?.stop("Success")

                    LoadedAd.Rewarded(rewardedAd).let {
                        it.setCallback(adType)
                        loadedAds[adType] = it
                    }

                    adListeners[adType]?.onAdLoaded(
                        AdmobCustomStatusCode.LOAD_SUCCESS,
                    )

                    adEventLogger?.firebaseLogLoad(
                        adType.adInfoBundle.addNetwork(
                            rewardedAd.responseInfo.mediationAdapterClassName,
                        ),
                    )
                }
            },
        )
    }

    /**
     * The mediation adapter class name is read once and shared by the paid listener and the
     * content callback, so every event of this ad logs the same network.
     */
    private fun LoadedAd.setCallback(adType: AdType) {
        val bidNetwork: String? =
            when (this) {
                is LoadedAd.Interstitial -> interstitialAd.responseInfo.mediationAdapterClassName
                is LoadedAd.Rewarded -> rewardedAd.responseInfo.mediationAdapterClassName
            }

        val paidEventListener: OnPaidEventListener = getPaidEventListener(adType, bidNetwork)
        val contentCallback: FullScreenContentCallback =
            getFullScreenContentCallback(
                adType,
                bidNetwork,
            )
        when (this) {
            is LoadedAd.Interstitial -> {
                interstitialAd.setOnPaidEventListener(paidEventListener)
                interstitialAd.fullScreenContentCallback = contentCallback
            }
            is LoadedAd.Rewarded -> {
                rewardedAd.setOnPaidEventListener(paidEventListener)
                rewardedAd.fullScreenContentCallback = contentCallback
            }
        }
    }

    /**
     * The listener records the precision and price into the shared fields before logging, which is
     * what later click events pick up.
     */
    private fun getPaidEventListener(
        adType: AdType,
        bidNetwork: String?,
    ): OnPaidEventListener =
        OnPaidEventListener { adValue ->
            bidPrecision =
                when (adValue.precisionType) {
                    // Values 0 to 3 map to the SDK precision type names; any other value is
                    // recorded as an empty string.
                    0 -> "UNKNOWN"
                    1 -> "ESTIMATED"
                    2 -> "PUBLISHER_PROVIDED"
                    3 -> "PRECISE"
                    else -> ""
                }
            // Converts micros to currency units, e.g. valueMicros 1,500,000 gives 1.5f and the
            // string "1.5".
            bidPrice = (adValue.valueMicros / 1_000_000f).toString()
            adEventLogger?.firebaseLogPaid(
                adType.adInfoBundle.addBidDetails(
                    network = bidNetwork,
                    precision = bidPrecision,
                    price = bidPrice,
                ),
            )
        }

    private fun getFullScreenContentCallback(
        adType: AdType,
        bidNetwork: String?,
    ): FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdClicked() {
                adEventLogger?.firebaseLogClick(
                    adType.adInfoBundle.addBidDetails(
                        network = bidNetwork,
                        precision = bidPrecision,
                        price = bidPrice,
                    ),
                )
            }

            override fun onAdDismissedFullScreenContent() {
                adEventLogger?.firebaseLogClosed(
                    adType.adInfoBundle,
                )
                adListeners[adType]?.apply {
                    // A rewarded ad closed without its reward callback having set hasRewarded is
                    // reported to the listener as a show failure with SHOW_FAILED.
                    if (adType.isInterstitial || hasRewarded == true) {
                        onAdDismissed()
                    } else {
                        onAdFailedToShow(AdmobCustomStatusCode.SHOW_FAILED)
                    }
                }
                // The entry is removed before precaching, so the loadAd below finds nothing cached
                // and starts a new request.
                loadedAds.remove(adType)
                hasRewarded = null

                if (adType.shouldPrecache) {
                    loadAd(adType)
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                adEventLogger?.firebaseLogFailed(
                    adType.adInfoBundle
                        .addStatus("DISPLAY")
                        .addFailReason(adError.code.toString(), adError.message),
                )
                adListeners[adType]?.onAdFailedToShow(AdmobCustomStatusCode.SHOW_FAILED)
                // The failed ad is discarded but no new load is started here, unlike on dismissal.
                loadedAds.remove(adType)
            }

            override fun onAdImpression() {
                adEventLogger?.firebaseLogImpression(
                    adType.adInfoBundle.addNetwork(
                        network = bidNetwork,
                    ),
                )
            }

            override fun onAdShowedFullScreenContent() {
                adEventLogger?.firebaseLogOpened(
                    adType.adInfoBundle,
                )
                adListeners[adType]?.onAdShowed()
            }
        }

    fun showAd(
        activity: Activity?,
        adType: AdType,
    ) {
        // Returns silently without notifying the listener or logging when the activity cannot host
        // a full-screen ad.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        // These two events are logged on every show attempt that passes the activity check,
        // whether or not an ad turns out to be available.
        adEventLogger?.firebaseLogFirstLook(adType.adInfoBundle)
        adEventLogger?.firebaseLogRequest(adType.adInfoBundle)

        val loadedAd = loadedAds[adType]
        val adListener = adListeners[adType]
        if (loadedAd == null) {
            adListener?.onAdFailedToShow(AdmobCustomStatusCode.AD_NOT_READY)

            adEventLogger?.firebaseLogFailed(
                adType.adInfoBundle.addStatus("AD_NOT_READY"),
            )
            return
        }

        if (loadedAd.hasExpired()) {
            // Only the main-screen interstitial logs a PRELOAD failure; every type still tells the
            // listener EXPIRED_FAILED and leaves the expired entry in place.
            if (adType == AdType.AD_TYPE_EVERY_MAIN_ADMOB_INTERSTITIAL) {
                adEventLogger?.firebaseLogFailed(
                    adType.adInfoBundle.addStatus("PRELOAD"),
                )
            }
            adListener?.onAdFailedToShow(AdmobCustomStatusCode.EXPIRED_FAILED)
            return
        }

        when (loadedAd) {
            is LoadedAd.Interstitial -> {
                loadedAd.interstitialAd.show(activity)
            }
            is LoadedAd.Rewarded -> {
                // The reward callback sets hasRewarded, which the dismissal callback reads to
                // choose between onAdDismissed and a show failure.
                loadedAd.rewardedAd.show(activity) { hasRewarded = true }
            }
        }
    }

    /**
     * Uses the same freshness rule as loadAd, so isReady returns true exactly when loadAd would
     * skip the request.
     */
    fun isReady(adType: AdType): Boolean {
        val loadedAd = loadedAds[adType]
        return loadedAd != null && !loadedAd.hasExpired()
    }

    /**
     * Stops the job and the stored trace with the same result label, "Success" or "Fail", and
     * drops the trace entry.
     */
    private fun stopTimeoutCount(
        adType: AdType,
        timeoutJob: FullScreenAdTimeoutJob?,
        result: String,
    ) {
        timeoutJob?.stop(result)
        timeoutTraceMap[adType]?.stop(result)
        timeoutTraceMap.remove(adType)
    }

    /**
     * This calls timeout() on the trace, whose hasTimedOut the interstitial load callbacks check.
     * The entry is removed, so only the load that captured it is dropped.
     */
    fun handleTimeout(adType: AdType) {
        adEventLogger?.firebaseLogTimeout(adType.adInfoBundle)
        adListeners[adType]?.onAdTimeout()
        timeoutTraceMap.remove(adType)?.timeout()
    }

    fun setAdListener(
        adType: AdType,
        listener: FullScreenAdMobListener,
    ) {
        adListeners[adType] = listener
    }

    /**
     * Clears the listeners of every ad type at once, not only one.
     */
    fun removeAdListener() {
        adListeners.clear()
    }

    fun setFirebaseAdEventLogger(logger: VideoAdEventLogger) {
        adEventLogger = logger
    }
}
