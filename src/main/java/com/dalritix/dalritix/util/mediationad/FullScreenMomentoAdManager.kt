/*
 * Wraps the Momento full-screen ad SDK in one shared object. It loads and shows rewarded ads for
 * each AdType, passes SDK callbacks to one optional show listener and one optional load listener,
 * and reports each step to an optional Firebase event logger. initAd must run before any SDK
 * callback can reach this object, because it sets the user id and registers the SDK listener.
 * loadAd and showAd both store the requested type in currentAdType, and every callback reads that
 * shared field to build its logging bundle.
 */
package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addStatus
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger
import com.dalritix.preference.SSP
import com.veldatra.ads.Momento
import com.veldatra.services.common.MomentoError
import com.veldatra.services.fullscreen.ads.FullScreenAdsListener
import com.veldatra.services.fullscreen.ads.MomentoFullScreenAds

object FullScreenMomentoAdManager {
    /**
     * Resolved from the application on first use, so both SDK load calls here get the application
     * context rather than an Activity.
     */
    private val context: Context by lazy { DalriTixApp.getGlobalApplicationContext() }
    /**
     * Read again on every access, so a user id stored later is picked up by a second initAd
     * call.
     */
    private val userId: String
        get() = SSP.getString("USER_ID", "")

    /**
     * Holds at most one show listener and one load listener. Setting another replaces the previous
     * one, and callbacks that arrive while a slot is null are dropped.
     */
    private var adListener: FullScreenAdListener? = null
    private var adLoadListener: FullScreenAdLoadListener? = null

    /**
     * Both loggers are optional, and each logging step is skipped while its logger is null.
     */
    private var adEventLogger: VideoAdEventLogger? = null
    private var debugEventLogger: AdDebugEventLogger? = null

    /**
     * Holds the last type passed to loadAd or showAd. SDK callbacks carry only a unit id, so they
     * use this field to pick the bundle, and a callback for an earlier request is logged under the
     * latest type.
     */
    private var currentAdType = AdType.AD_TYPE_DEFAULT

    /**
     * Call this before loadAd and showAd. Until setMomentoAdListener runs, no load or show result
     * reaches the listeners here.
     */
    fun initAd() {
        Momento.setUserId(userId)
        setMomentoAdListener()
    }

    fun loadAd(adType: AdType) {
        currentAdType = adType

        // An ad that is already ready counts as loaded at once. The load listener hears onAdLoaded
        // with no new SDK request and no load log entry.
        if (isAdAvailable(adType)) {
            adLoadListener?.onAdLoaded()
        } else {
            MomentoFullScreenAds.loadAd(context, currentAdType.unitId)
        }
    }

    fun showAd(adType: AdType) {
        currentAdType = adType
        // First-look and request are logged on every show attempt before availability is checked,
        // so a failed attempt still produces both entries.
        adEventLogger?.let { logger ->
            logger.firebaseLogFirstLook(adType.adInfoBundle)
            logger.firebaseLogRequest(adType.adInfoBundle)
        }

        if (isAdAvailable(adType)) {
            MomentoFullScreenAds.showAd(adType.unitId)
        } else {
            // With no ready ad, the show listener is told at once and the failure is logged with
            // status AD_NOT_READY. This branch starts no load.
            adListener?.onAdShowFail()
            adEventLogger?.let { logger ->
                logger.firebaseLogFailed(adType.adInfoBundle.addStatus("AD_NOT_READY"))
            }
        }
    }

    private fun setMomentoAdListener() {
        // One anonymous listener serves every unit id. For logging, the callbacks ignore adUnitId
        // and use currentAdType instead.
        MomentoFullScreenAds.setFullScreenAdsListener(object : FullScreenAdsListener {
            override fun onAdLoadSuccess(adUnitId: String) {
                adEventLogger?.firebaseLogLoad(currentAdType.adInfoBundle)
                adLoadListener?.onAdLoaded()
            }

            // Load failures are logged with status LOAD plus the SDK error code and message, and
            // then the load listener is notified.
            override fun onAdLoadFailed(adUnitId: String, error: MomentoError) {
                adEventLogger?.let { logger ->
                    val bundle = currentAdType.adInfoBundle.addStatus("LOAD").addFailReason(error.code.toString(), error.message)
                    logger.firebaseLogFailed(bundle)
                }
                adLoadListener?.onAdLoadFailed()
            }

            override fun onAdStarted(adUnitId: String) {
                adEventLogger?.firebaseLogImpression(currentAdType.adInfoBundle)
                adListener?.onAdStarted()
            }

            override fun onAdClicked(adUnitId: String) {
                adEventLogger?.firebaseLogClick(currentAdType.adInfoBundle)
            }

            // Logs first, then notifies the show listener, then reloads. The reload uses the unit
            // id from the callback rather than currentAdType, so the same unit is refilled.
            override fun onAdClosed(adUnitId: String) {
                adEventLogger?.firebaseLogClosed(currentAdType.adInfoBundle)
                debugEventLogger?.logEvent("attendance_video_closed_callback")
                adListener?.onAdClosed()
                MomentoFullScreenAds.loadAd(context, adUnitId)  // 다음 전면 광고를 위한 자동 로드
            }

            // Display errors are logged with status DISPLAY and the SDK error, then reported
            // through the same onAdShowFail used when no ad was ready.
            override fun onAdShowError(adUnitId: String, error: MomentoError) {
                adEventLogger?.let { logger ->
                    val bundle = currentAdType.adInfoBundle.addStatus("DISPLAY").addFailReason(error.code.toString(), error.message)
                    logger.firebaseLogFailed(bundle)
                }
                adListener?.onAdShowFail()
            }

            override fun onRewardFailed(adUnitId: String, error: MomentoError) {

            }

            // The reward is forwarded to the show listener without an adEventLogger entry. Closing
            // arrives separately through onAdClosed.
            override fun onRewardCompleted(adUnitId: String) {
                debugEventLogger?.logEvent("attendance_video_rewarded_callback")
                adListener?.onRewarded()
            }

            override fun onAdIncompleted(adUnitId: String) {
                adListener?.onAdIncompleted()
            }

            override fun onAdCompleted(adUnitId: String) {
            }
        })
    }

    /**
     * Only asks the SDK whether this unit has a ready ad. No local record of loaded ads is kept.
     */
    fun isAdAvailable(adType: AdType): Boolean {
        return MomentoFullScreenAds.hasAd(adType.unitId)
    }

    fun setFullScreenAdListener(listener: FullScreenAdListener) {
        adListener = listener
    }

    fun removeFullScreenAdListener() {
        adListener = null
    }

    fun setFullScreenAdLoadListener(listener: FullScreenAdLoadListener) {
        adLoadListener = listener
    }

    fun removeFullScreenAdLoadListener() {
        adLoadListener = null
    }

    fun setAdEventLogger(logger: VideoAdEventLogger) {
        adEventLogger = logger
    }

    fun setAdDebugEventLogger(logger: AdDebugEventLogger?) {
        debugEventLogger = logger
    }

    fun removeAdDebugEventLogger() {
        debugEventLogger = null
    }

    interface FullScreenAdListener {
        fun onAdStarted()
        fun onAdShowFail()
        fun onRewarded()
        fun onAdIncompleted()
        fun onAdClosed()
    }

    interface FullScreenAdLoadListener {
        fun onAdLoaded()
        fun onAdLoadFailed()
    }

    /**
     * Each type maps to one SDK unit id and one Firebase parameter bundle. Both getters run again
     * on every access, so the string resource and params are rebuilt each time.
     */
    enum class AdType {
        AD_TYPE_DEFAULT,
        AD_TYPE_ATTENDANCE;

        val unitId: String
            get() = when (this) {
                AD_TYPE_DEFAULT -> ""
                AD_TYPE_ATTENDANCE -> DalriTixApp.string(R.string.momento_luckybox_rewarded_unit_id)
            }

        val adInfoBundle: Bundle
            get() = when (this) {
                AD_TYPE_DEFAULT -> bundleOf()
                // The attendance bundle embeds its own unit id along with fixed MOMENTO and
                // REWARDED values.
                AD_TYPE_ATTENDANCE -> FirebaseEventUtils.createAdParams("MOMENTO", unitId, "REWARDED")
            }
    }
}
