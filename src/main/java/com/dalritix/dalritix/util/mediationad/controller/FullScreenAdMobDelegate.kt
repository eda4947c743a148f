/*
 * Adapts the AdMob ad manager to the delegate contract, and only GIFTBOX maps to an AdMob ad type.
 * For any other screen, adType is null: load and show do nothing, and isReady is false. One bridge
 * listener is registered with the manager on each load. It forwards manager events to whichever
 * controller listeners are set at that moment, so those listeners can be swapped or cleared
 * without registering again. Status codes from the manager are dropped, and this delegate never
 * raises onRewarded or onAdIncompleted.
 */
package com.dalritix.dalritix.util.mediationad.controller

import android.app.Activity
import android.content.Context
import com.dalritix.dalritix.util.mediationad.FullScreenAdMobAdManager
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger

class FullScreenAdMobDelegate(val type: FullScreenAdController.ScreenType) : FullScreenAdDelegate {

    /**
     * A null value marks a screen type that AdMob does not serve.
     */
    private val adType: FullScreenAdMobAdManager.AdType? = when (type) {
        FullScreenAdController.ScreenType.GIFTBOX -> FullScreenAdMobAdManager.AdType.AD_TYPE_CT_GIFTBOX_ADMOB_INTERSTITIAL
        else -> null
    }

    private var adListener: FullScreenAdController.FullScreenAdCallback? = null
    private var adLoadListener: FullScreenAdController.FullScreenAdLoadCallback? = null

    /**
     * Reads adListener and adLoadListener only when each event arrives, so a listener cleared in
     * the meantime simply receives nothing.
     */
    private val adMobListener = object : FullScreenAdMobAdManager.FullScreenAdMobListener {
        override fun onAdLoaded(status: Int) {
            adLoadListener?.onAdLoaded()
        }

        override fun onAdFailedToLoad(status: Int) {
            adLoadListener?.onAdLoadFailed()
        }

        override fun onAdTimeout() {
            adLoadListener?.onAdTimeout()
        }

        override fun onAdShowed() {
            adListener?.onAdOpened()
        }

        override fun onAdDismissed() {
            adListener?.onAdClosed()
        }

        override fun onAdFailedToShow(status: Int) {
            adListener?.onShowFailed()
        }

    }

    override fun loadAd(context: Context, timeoutMillis: Long?) {
        adType?.let { adType ->
            FullScreenAdMobAdManager.setAdListener(adType, adMobListener)
            // A non-null timeout picks the timed load. For example, 5000 calls loadAdWithTimeout,
            // while null calls the plain loadAd.
            timeoutMillis?.let {
                FullScreenAdMobAdManager.loadAdWithTimeout(adType, timeoutMillis)
            } ?: run {
                FullScreenAdMobAdManager.loadAd(adType)
            }
        }
    }

    /**
     * A null activity or a non-GIFTBOX screen shows nothing and raises no show-failure callback.
     */
    override fun showAd(activity : Activity?) {
        activity?.let { activity ->
            adType?.let { adType ->
                FullScreenAdMobAdManager.showAd(activity, adType)
            }
        }
    }

    override fun isReady(): Boolean {
        return adType?.let {
            FullScreenAdMobAdManager.isReady(it)
        } ?: run {
            false
        }
    }

    /**
     * The logger is set on the manager itself, whatever this delegate's screen type.
     */
    override fun setAdEventLogger(logger: VideoAdEventLogger) {
        FullScreenAdMobAdManager.setFirebaseAdEventLogger(logger)
    }

    override fun setAdListener(listener: FullScreenAdController.FullScreenAdCallback) {
        adListener = listener
    }

    override fun removeAdListener() {
        adListener = null
        // The manager's listener is dropped only once both listeners are gone. For example, if a
        // load listener is still set, the bridge stays registered so load results keep arriving.
        if (adLoadListener == null) {
            FullScreenAdMobAdManager.removeAdListener()
        }
    }

    override fun setAdLoadListener(listener: FullScreenAdController.FullScreenAdLoadCallback) {
        adLoadListener = listener

    }

    override fun removeAdLoadListener() {
        adLoadListener = null
        // Mirrors removeAdListener: the bridge is unregistered only when no show listener remains
        // either.
        if (adListener == null) {
            FullScreenAdMobAdManager.removeAdListener()
        }
    }

    /**
     * Debug logging is not used by this delegate, so both debug-logger calls do nothing.
     */
    override fun setAdDebugEventLogger(logger: AdDebugEventLogger?) {

    }

    override fun removeAdDebugEventLogger() {

    }
}
