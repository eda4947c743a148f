/*
 * Wraps the IronSource mediation SDK to load and show full-screen interstitial and rewarded-video
 * ads, passing its callbacks on to app listeners and Firebase analytics. initAd registers this
 * object's SDK listener objects and then initializes the SDK for the ad units an AdType needs;
 * showAd records the requested type and then shows or reloads an ad. Every SDK callback reads the
 * shared currentAdType to tag listener calls and analytics bundles, so showAd must run before the
 * SDK reports on that show. Listeners and loggers are single slots held in object state: each set
 * call replaces the previous value, and destroyAd clears only some of them.
 */
package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addBidDetails
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addStatus
import com.dalritix.dalritix.extensions.addUnitId
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger
import com.dalritix.util.common.UrlUtils
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import java.util.Locale

object FullScreenAdManager {

    /**
     * Fallback token from getAdInfoNetwork when the SDK passes no AdInfo or no network name, so
     * every debug log line still names a network.
     */
    private const val AD_NO_NETWORK = "NO_NETWORK"

    /**
     * Each constant picks a placement resource and an analytics parameter set; AD_TYPE_DEFAULT has
     * an empty placement and an empty bundle, and in initAd it means both ad units are
     * initialized.
     */
    enum class AdType {
        AD_TYPE_DEFAULT,
        AD_TYPE_ROULETTE,
        AD_TYPE_MOVI_REWARD,
        AD_TYPE_GAMEN_REWARD,
        AD_TYPE_MOVI_INTERSTITIAL,
        AD_TYPE_GAMEN_INTERSTITIAL,
        AD_TYPE_ATTENDANCE,
        AD_TYPE_EVERY_INTERSTITIAL;

        /**
         * Read once per constant when the enum is initialized, and the same resource for every
         * constant; callbacks join it with adPlacement as "appId:placement" to form the logged
         * unit id.
         */
        val appId: String = DalriTixApp.string(R.string.ironsource_ad_id)

        /**
         * A getter, so the resource is read again on each access; showAd passes this value
         * straight to the SDK as the placement name.
         */
        val adPlacement: String
            get() {
                return when (this) {
                    AD_TYPE_DEFAULT            -> ""
                    AD_TYPE_ROULETTE           -> DalriTixApp.string(R.string.ironsource_roulette)
                    AD_TYPE_MOVI_REWARD        -> DalriTixApp.string(R.string.ironsource_movi_reward)
                    AD_TYPE_GAMEN_REWARD       -> DalriTixApp.string(R.string.ironsource_gamen_reward)
                    AD_TYPE_MOVI_INTERSTITIAL  -> DalriTixApp.string(R.string.ironsource_movi_interstitial)
                    AD_TYPE_GAMEN_INTERSTITIAL -> DalriTixApp.string(R.string.ironsource_gamen_interstitial)
                    AD_TYPE_ATTENDANCE         -> DalriTixApp.string(R.string.ironsource_attendance)
                    AD_TYPE_EVERY_INTERSTITIAL -> DalriTixApp.string(R.string.ironsource_every_interstitial)
                }
            }

        /**
         * Rebuilt on each access; ROULETTE, MOVI_REWARD, GAMEN_REWARD and ATTENDANCE get the
         * REWARDED format, and the three types accepted by isInterstitialType get INTERSTITIAL.
         */
        val adInfoBundle: Bundle
            get() {
                return when (this) {
                    AD_TYPE_DEFAULT            -> bundleOf()
                    AD_TYPE_ROULETTE           -> FirebaseEventUtils.createAdParams(
                        "IRONSOURCE", null,
                            "REWARDED", null)
                    AD_TYPE_MOVI_REWARD        -> FirebaseEventUtils.createAdParams(
                        "IRONSOURCE", null,
                            "REWARDED", null)
                    AD_TYPE_GAMEN_REWARD       -> FirebaseEventUtils.createAdParams(
                        "IRONSOURCE", null,
                            "REWARDED", null)
                    AD_TYPE_MOVI_INTERSTITIAL  -> FirebaseEventUtils.createAdParams(
                        "IRONSOURCE", null,
                            "INTERSTITIAL", null)
                    AD_TYPE_GAMEN_INTERSTITIAL -> FirebaseEventUtils.createAdParams(
                        "IRONSOURCE", null,
                            "INTERSTITIAL", null)
                    AD_TYPE_ATTENDANCE         -> FirebaseEventUtils.createAdParams(
                        "IRONSOURCE", null,
                            "REWARDED", null)
                    AD_TYPE_EVERY_INTERSTITIAL -> FirebaseEventUtils.createAdParams(
                        "IRONSOURCE", null,
                            "INTERSTITIAL", null)
                }
            }
    }

    /**
     * onOpened and onRewarded have empty default bodies. onFailed receives the SDK error code, or
     * null when the SDK gives no error object. onClosed is also called by showAd when no
     * interstitial is ready, even though nothing was shown.
     */
    public interface FullScreenAdListener {
        fun onOpened() {}
        fun onFailed(type: AdType, code: Int?)
        fun onClosed(type: AdType)
        fun onRewarded(type: AdType, placement: Placement?) {}
    }

    public interface FullScreenAdDebugListener {
        fun onLogged(log: String)
    }

    /**
     * Driven only by rewarded-video availability callbacks, whatever currentAdType holds at the
     * time.
     */
    public interface FullScreenAttendanceAdListener {
        fun onAvailable() {}
        fun onUnavailable() {}
    }

    /**
     * Called only while currentAdType is AD_TYPE_EVERY_INTERSTITIAL, and currentAdType is set only
     * in showAd, so a load that finishes after initAd but before any showAd for this type is not
     * passed on.
     */
    public interface FullScreenEveryAdListener {
        fun onAdReady()
        fun onAdLoadFailed()
        fun onAdOpened()
        fun onAdShowFailed()
        fun onAdClosed()
    }

    /**
     * Single-slot listeners: registering a second listener drops the first, and every callback
     * uses a null-safe call, so an empty slot just skips that notification.
     */
    private var fullScreenAdListener: FullScreenAdListener? = null
    private var fullScreenAdDebugListener: FullScreenAdDebugListener? = null
    private var fullScreenAttendanceAdListener: FullScreenAttendanceAdListener? = null
    private var fullScreenEveryAdListener: FullScreenEveryAdListener? = null

    /**
     * Written by showAd and reset by destroyAd; read by every SDK callback, so events from a load
     * started before a show are tagged with whatever type the last show set.
     */
    private var currentAdType: AdType = AdType.AD_TYPE_DEFAULT
    private var firebaseAdEventLogger: VideoAdEventLogger? = null
    private var debugEventLogger: AdDebugEventLogger? = null

    /**
     * Built fresh per call with blank project, screen and unit_id; used only for the load-success
     * and load-failure events, not for impressions or clicks.
     */
    private fun getInterstitialLoadEventBunde(): Bundle = bundleOf(
        "project" to "",
        "supplier" to "IRONSOURCE",
        "screen" to "",
        "location" to "FULLSCREEN",
        "unit_id" to "",
        "format" to "INTERSTITIAL")

    private fun getRewardVideoLoadEventBunde(): Bundle = bundleOf(
        "project" to "",
        "supplier" to "IRONSOURCE",
        "screen" to "",
        "location" to "FULLSCREEN",
        "unit_id" to "",
        "format" to "REWARDED")

    @JvmStatic
    @JvmOverloads
    fun initAd(activity: Activity, adType: AdType, doInterstitialReady: (() -> Unit)? = null) {
        if (adType == AdType.AD_TYPE_DEFAULT) {
            // Listeners are registered before IronSource.init so the handlers are in place when
            // the SDK begins reporting.
            setInterstitialListener()
            setRewardListener()
            IronSource.init(activity, DalriTixApp.string(R.string.ironsource_ad_id),
                IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO)
            if (!IronSource.isInterstitialReady()) {
                IronSource.loadInterstitial()
            }
        } else if (isInterstitialType(adType)) {
            setInterstitialListener()
            IronSource.init(activity, DalriTixApp.string(R.string.ironsource_ad_id),
                IronSource.AD_UNIT.INTERSTITIAL)
            if (!IronSource.isInterstitialReady()) {
                IronSource.loadInterstitial()
            } else doInterstitialReady?.invoke()
        } else {
            setRewardListener()
            IronSource.init(activity, DalriTixApp.string(R.string.ironsource_ad_id),
                IronSource.AD_UNIT.REWARDED_VIDEO)
        }

        // Runs the SDK integration check only when the app is in debug URL mode.
        if (UrlUtils.isDebugUrlMode()) {
            IntegrationHelper.validateIntegration(activity)
        }
    }

    private fun setInterstitialListener() {
        IronSource.setLevelPlayInterstitialListener(object : LevelPlayInterstitialListener {

            // Fires when an interstitial finishes loading. data?.revenue.toString() turns a null
            // revenue into the text "null", because Kotlin's toString on a nullable value yields
            // that string.
            override fun onAdReady(data: AdInfo?) {
                fullScreenAdDebugListener?.onLogged("IronSource: onAdReady(${getAdInfoNetwork(
                        data)})")

                if (isEveryInterstitial()) {
                    fullScreenEveryAdListener?.onAdReady()
                }

                FirebaseEventUtils.event("ad_load_video",
                    getInterstitialLoadEventBunde().addBidDetails(
                        data?.adNetwork, data?.precision, data?.revenue.toString()))
            }

            // Also reports onFailed with currentAdType, which may be the type from an earlier show
            // or AD_TYPE_DEFAULT if no show has happened yet. The "LOAD" status separates this
            // event from the "DISPLAY" failures logged when a show fails.
            override fun onAdLoadFailed(error: IronSourceError?) {
                fullScreenAdListener?.onFailed(currentAdType, error?.errorCode)

                if (isEveryInterstitial()) {
                    fullScreenEveryAdListener?.onAdLoadFailed()
                }

                FirebaseEventUtils.event("ad_failed_video",
                    getInterstitialLoadEventBunde()
                        .addFailReason(error?.errorCode.toString(), error?.errorMessage)
                        .addStatus("LOAD"))

                fullScreenAdDebugListener?.onLogged("IronSource: onAdLoadFailed: " + error?.errorMessage)
            }

            override fun onAdOpened(data: AdInfo?) {
                fullScreenAdListener?.onOpened()

                if (isEveryInterstitial()) {
                    fullScreenEveryAdListener?.onAdOpened()
                }

                val network = getAdInfoNetwork(data)
                fullScreenAdDebugListener?.onLogged("IronSource: onAdOpened($network)")

                // The unit id is appId and placement joined by a colon, so appId "A" and placement
                // "P" give "A:P".
                firebaseAdEventLogger?.firebaseLogImpression(currentAdType.adInfoBundle
                    .addUnitId(currentAdType.appId + ":" + currentAdType.adPlacement)
                    .addBidDetails(data?.adNetwork, data?.precision, data?.revenue.toString()))
            }

            override fun onAdShowSucceeded(data: AdInfo?) {
                fullScreenAdDebugListener?.onLogged("IronSource: onAdShowSucceeded(${getAdInfoNetwork(
                        data)})")
            }

            override fun onAdShowFailed(error: IronSourceError?, data: AdInfo?) {
                fullScreenAdListener?.onFailed(currentAdType, error?.errorCode)

                if (isEveryInterstitial()) {
                    fullScreenEveryAdListener?.onAdShowFailed()
                }

                val network = getAdInfoNetwork(data)

                firebaseAdEventLogger?.firebaseLogFailed(currentAdType.adInfoBundle
                    .addUnitId(currentAdType.appId + ":" + currentAdType.adPlacement)
                    .addFailReason(error?.errorCode.toString(), error?.errorMessage)
                    .addStatus("DISPLAY"))

                fullScreenAdDebugListener?.onLogged("IronSource: onAdShowFailed($network): " + error?.errorMessage)
            }

            override fun onAdClicked(data: AdInfo?) {
                val network = getAdInfoNetwork(data)

                firebaseAdEventLogger?.firebaseLogClick(currentAdType.adInfoBundle
                    .addUnitId(currentAdType.appId + ":" + currentAdType.adPlacement)
                    .addBidDetails(data?.adNetwork, data?.precision, data?.revenue.toString()))

                fullScreenAdDebugListener?.onLogged("IronSource: onAdClicked($network)")
            }

            // onClosed goes to the general listener first, then the every-interstitial listener if
            // that type is current.
            override fun onAdClosed(data: AdInfo?) {
                fullScreenAdListener?.onClosed(currentAdType)

                if (isEveryInterstitial()) {
                    fullScreenEveryAdListener?.onAdClosed()
                }

                fullScreenAdDebugListener?.onLogged("IronSource: onAdClosed(${getAdInfoNetwork(
                        data)})")

                // Preloads the next interstitial after a close so a later showAd can find one
                // ready instead of taking the reload path.
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial()
                }
            }
        })
    }

    private fun setRewardListener() {
        IronSource.setLevelPlayRewardedVideoListener(object : LevelPlayRewardedVideoListener {

            override fun onAdOpened(data: AdInfo?) {
                fullScreenAdListener?.onOpened()
                // Stores the network name in the debug logger's default parameters before the
                // later reward and close events log through that logger.
                debugEventLogger?.defaultParams?.putString("network", data?.adNetwork)

                val network = getAdInfoNetwork(data)
                fullScreenAdDebugListener?.onLogged("IronSource: onAdOpened($network)")

                firebaseAdEventLogger?.firebaseLogImpression(currentAdType.adInfoBundle
                    .addUnitId(currentAdType.appId + ":" + currentAdType.adPlacement)
                    .addBidDetails(data?.adNetwork, data?.precision, data?.revenue.toString()))
            }

            override fun onAdShowFailed(error: IronSourceError?, data: AdInfo?) {
                fullScreenAdListener?.onFailed(currentAdType, error?.errorCode)

                val network = getAdInfoNetwork(data)

                firebaseAdEventLogger?.firebaseLogFailed(currentAdType.adInfoBundle
                    .addUnitId(currentAdType.appId + ":" + currentAdType.adPlacement)
                    .addFailReason(error?.errorCode.toString(), error?.errorMessage)
                    .addStatus("DISPLAY"))

                fullScreenAdDebugListener?.onLogged("IronSource: onAdShowFailed($network): " + error?.errorMessage)
            }

            override fun onAdClicked(placement: Placement, data: AdInfo?) {
                val network = getAdInfoNetwork(data)

                firebaseAdEventLogger?.firebaseLogClick(currentAdType.adInfoBundle
                    .addUnitId(currentAdType.appId + ":" + currentAdType.adPlacement)
                    .addBidDetails(data?.adNetwork, data?.precision, data?.revenue.toString()))

                fullScreenAdDebugListener?.onLogged("IronSource: onAdClicked($network) : " + placement)
            }

            // Passes the SDK Placement on to onRewarded unchanged, together with the current type.
            override fun onAdRewarded(placement: Placement, data: AdInfo?) {
                debugEventLogger?.logEvent("attendance_video_rewarded_callback")
                fullScreenAdListener?.onRewarded(currentAdType, placement)

                val network = getAdInfoNetwork(data)
                fullScreenAdDebugListener?.onLogged("IronSource: onAdRewarded($network): " + placement)
            }

            override fun onAdClosed(data: AdInfo?) {
                debugEventLogger?.logEvent("attendance_video_closed_callback")
                fullScreenAdListener?.onClosed(currentAdType)

                val network = getAdInfoNetwork(data)
                fullScreenAdDebugListener?.onLogged("IronSource: onAdClosed($network)")
            }

            // Availability changes go to the attendance listener and also produce the same
            // "ad_load_video" event as interstitial loads, but with the REWARDED bundle.
            override fun onAdAvailable(data: AdInfo?) {
                fullScreenAttendanceAdListener?.onAvailable()

                val network = getAdInfoNetwork(data)
                fullScreenAdDebugListener?.onLogged("IronSource: onAdAvailable($network)")

                FirebaseEventUtils.event("ad_load_video",
                    getRewardVideoLoadEventBunde().addBidDetails(data?.adNetwork,
                        data?.precision, data?.revenue.toString()))
            }

            // Logged with status "LOAD" only; no error code or message is available from this
            // callback.
            override fun onAdUnavailable() {
                fullScreenAttendanceAdListener?.onUnavailable()

                fullScreenAdDebugListener?.onLogged("IronSource: onAdUnavailable")

                FirebaseEventUtils.event("ad_failed_video",
                    getRewardVideoLoadEventBunde().addStatus("LOAD"))
            }
        })
    }

    /**
     * Only these three types count as interstitial; every other type, AD_TYPE_DEFAULT included,
     * goes down the rewarded-video path in showAd and initAd.
     */
    private fun isInterstitialType(adType: AdType): Boolean {
        return adType == AdType.AD_TYPE_MOVI_INTERSTITIAL ||
                adType == AdType.AD_TYPE_GAMEN_INTERSTITIAL ||
                adType == AdType.AD_TYPE_EVERY_INTERSTITIAL
    }

    private fun isEveryInterstitial(): Boolean = currentAdType == AdType.AD_TYPE_EVERY_INTERSTITIAL

    /**
     * Upper-cases with the default locale, so adNetwork "ironSource" gives "IRONSOURCE", and a
     * null data or a null network gives NO_NETWORK.
     */
    private fun getAdInfoNetwork(data: AdInfo?): String {
        return if (data?.adNetwork != null) {
            data.adNetwork.uppercase(Locale.getDefault())
        } else {
            AD_NO_NETWORK
        }
    }

    /**
     * Sets currentAdType before any SDK call so the callbacks tag their events with this type. The
     * rewarded branch shows without checking availability; isRewardedVideoAvailable is the check
     * callers can make first.
     */
    fun showAd(adType: AdType) {
        currentAdType = adType
        val placement = adType.adPlacement
        if (isInterstitialType(adType)) {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(placement)
            } else {
                // With no interstitial ready, starts a load and calls onClosed at once, so the
                // caller proceeds as if an ad had ended; onFailed is not called on this path.
                IronSource.loadInterstitial()
                fullScreenAdListener?.onClosed(currentAdType)
            }
        } else {
            IronSource.showRewardedVideo(placement)
        }
        // Uses adType, which equals currentAdType after the first line, and is built whether or
        // not an ad was actually shown.
        val additionalDetails = adType.adInfoBundle.addUnitId(
            currentAdType.appId + ":" + currentAdType.adPlacement)

        // Skipped entirely when no Firebase logger is set; when one is set, both events receive
        // the same bundle object.
        firebaseAdEventLogger?.run {
            firebaseLogFirstLook(additionalDetails)
            firebaseLogRequest(additionalDetails)
        }
    }

    fun isRewardedVideoAvailable(): Boolean {
        return IronSource.isRewardedVideoAvailable()
    }

    /**
     * Replaces any listener already set; removeFullScreenAdListener or destroyAd clears it.
     */
    fun setFullScreenAdListener(listener: FullScreenAdListener) {
        fullScreenAdListener = listener
    }

    fun removeFullScreenAdListener() {
        fullScreenAdListener = null
    }

    fun setFullScreenAdDebugListener(listener: FullScreenAdDebugListener) {
        fullScreenAdDebugListener = listener
    }

    fun removeFullScreenAdDebugListener() {
        fullScreenAdDebugListener = null
    }

    fun setFullScreenAttendanceAdListener(listener: FullScreenAttendanceAdListener) {
        fullScreenAttendanceAdListener = listener
    }

    fun removeFullScreenAttendanceAdListener() {
        fullScreenAttendanceAdListener = null
    }

    fun setFullScreenEveryAdListener(listener: FullScreenEveryAdListener) {
        fullScreenEveryAdListener = listener
    }

    fun removeFullScreenEveryAdListener() {
        fullScreenEveryAdListener = null
    }

    fun setFirebaseAdEventLogger(logger: VideoAdEventLogger) {
        firebaseAdEventLogger = logger
    }

    /**
     * Unlike setFirebaseAdEventLogger, this takes a nullable logger, so passing null works the
     * same as removeAdDebugEventLogger.
     */
    fun setAdDebugEventLogger(logger: AdDebugEventLogger?) {
        debugEventLogger = logger
    }

    fun removeAdDebugEventLogger() {
        debugEventLogger = null
    }

    /**
     * Resets the type and clears only the general and debug listeners. The attendance and
     * every-interstitial listeners and both loggers stay set, and the SDK listener objects stay
     * registered, so later SDK callbacks still reach them.
     */
    fun destroyAd() {
        currentAdType = AdType.AD_TYPE_DEFAULT
        fullScreenAdListener = null
        fullScreenAdDebugListener = null
    }
}
