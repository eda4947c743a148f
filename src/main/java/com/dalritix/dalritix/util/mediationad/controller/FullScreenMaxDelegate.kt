/*
 * Adapts an instance-owned FullScreenMaxAdManager to the FullScreenAdDelegate contract, and only
 * the GIFTBOX screen type has an ad type, so for every other type loading and showing do nothing
 * and isReady is false. A single private listener object turns manager events into calls on
 * whichever load and display callbacks are set at the time. That listener is attached to the
 * manager inside loadAd. It is detached only after both callbacks have been cleared.
 */
package com.dalritix.dalritix.util.mediationad.controller

import android.app.Activity
import android.content.Context

import com.dalritix.dalritix.util.mediationad.FullScreenMaxAdListener
import com.dalritix.dalritix.util.mediationad.FullScreenMaxAdManager
import com.dalritix.dalritix.util.mediationad.controller.FullScreenAdController.ScreenType
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger

class FullScreenMaxDelegate(val type: ScreenType) : FullScreenAdDelegate {

    private var adListener: FullScreenAdController.FullScreenAdCallback? = null
    private var adLoadListener: FullScreenAdController.FullScreenAdLoadCallback? = null

    /**
     * Null for every type except GIFTBOX, and that null is what turns loadAd, showAd and isReady
     * into no-ops.
     */
    private val adType: FullScreenMaxAdManager.AdType? = when (type) {
        ScreenType.GIFTBOX -> { FullScreenMaxAdManager.AdType.AD_TYPE_CT_GIFTBOX_INTERSTITIAL }
        else -> null
    }

    private val fullScreenMaxAdManager = FullScreenMaxAdManager()

    /**
     * Routes ready, load-failed and timeout events to the load callback, and displayed, hidden and
     * display-failed events to the display callback; safe calls drop any event that arrives while
     * its callback is unset.
     */
    private val maxListener = object : FullScreenMaxAdListener {
        override fun onClicked() {
            super.onClicked()
        }

        override fun onAdReady() {
            adLoadListener?.onAdLoaded()
        }

        override fun onAdDisplayed() {
            adListener?.onAdOpened()
        }

        override fun onAdHidden() {
            adListener?.onAdClosed()
        }

        override fun onAdLoadFailed() {
            adLoadListener?.onAdLoadFailed()
        }

        override fun onAdDisplayFailed() {
            adListener?.onShowFailed()
        }

        override fun onTimeout() {
            adLoadListener?.onAdTimeout()
        }

    }

    override fun loadAd(context: Context, timeoutMillis: Long?) {
        // The manager loads against an Activity, so any other Context ends the call before
        // anything is loaded.
        val activity = (context as? Activity) ?: return

        adType?.let {
            // Registered again on every load, before the load starts, so events from this load
            // reach maxListener.
            fullScreenMaxAdManager.setFullScreenAdListener(maxListener)

            // A null timeout picks the manager overload that takes no timeout argument.
            if (timeoutMillis != null) {
                fullScreenMaxAdManager.loadAd(activity, it, timeoutMillis)
            } else {
                fullScreenMaxAdManager.loadAd(activity, it)
            }
        }
    }

    override fun setAdEventLogger(logger: VideoAdEventLogger) {
        fullScreenMaxAdManager.setFirebaseAdEventLogger(logger)
    }

    override fun setAdDebugEventLogger(logger: AdDebugEventLogger?) {

    }

    override fun removeAdDebugEventLogger() {

    }

    override fun setAdListener(listener: FullScreenAdController.FullScreenAdCallback) {
        adListener = listener
    }

    override fun removeAdListener() {
        adListener = null

        // Both callbacks share maxListener, so it stays on the manager while the load callback is
        // still set; clearing only one callback keeps the other receiving events.
        if (adLoadListener == null) {
            fullScreenMaxAdManager.removeFullScreenAdListener()
        }
    }

    override fun setAdLoadListener(listener: FullScreenAdController.FullScreenAdLoadCallback) {
        adLoadListener = listener
    }

    override fun removeAdLoadListener() {
        adLoadListener = null

        // Mirrors removeAdListener: detach only once the display callback is also gone.
        if (adListener == null) {
            fullScreenMaxAdManager.removeFullScreenAdListener()
        }
    }

    override fun showAd(activity: Activity?) {
        if (activity == null) return

        adType?.let {
            fullScreenMaxAdManager.showAd(activity, it)
        }

    }

    override fun isReady() : Boolean {
        // False when adType is null, without asking the manager.
        return adType?.let {
            fullScreenMaxAdManager.isReady(it)
        } ?: false
    }
}
