/*
 * Routes full-screen ad calls, keyed by screen type, to one delegate per type that is held in a
 * process-wide EnumMap. initAdDelegate must run for a type before anything else. It asks the
 * factory which network serves that type and stores the resulting delegate, replacing any earlier
 * one. Until then, and after destroy, every call for that type does nothing, and isReadyAd returns
 * false.
 */
package com.dalritix.dalritix.util.mediationad.controller

import android.app.Activity
import android.content.Context
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger
import java.util.EnumMap

object FullScreenAdController {

    enum class ScreenType(val supplierKey: String) {
        LUCKYBOX("LUCKYBOX_FULLSCREEN_AD"),
        GIFTBOX("GIFTBOX_FULLSCREEN_AD")
    }

    interface FullScreenAdCallback {
        fun onAdOpened()
        fun onAdClosed()
        fun onShowFailed()
        fun onAdIncompleted()
        fun onRewarded()
    }

    interface FullScreenAdLoadCallback {
        fun onAdLoaded()
        fun onAdLoadFailed()
        fun onAdTimeout()
    }

    private val fullScreenAdDelegateFactory : FullScreenAdDelegateFactory by lazy { FullScreenAdDelegateFactory() }
    /**
     * Holds at most one delegate per screen type, and it is shared by all callers of this object.
     */
    private val adDelegates = EnumMap<FullScreenAdController.ScreenType, FullScreenAdDelegate>(FullScreenAdController.ScreenType::class.java)

    fun initAdDelegate(type: FullScreenAdController.ScreenType) {
        adDelegates[type] = fullScreenAdDelegateFactory.createAdDelegate(type)
    }

    @JvmOverloads
    fun loadAd(context: Context?, type: FullScreenAdController.ScreenType, timeoutMillis: Long? = null) {
        // With a null context the call returns without loading, so no load callback fires.
        if (context == null) return

        adDelegates[type]?.loadAd(context, timeoutMillis)
    }

    fun setAdListener(type: FullScreenAdController.ScreenType, listener : FullScreenAdCallback) {
        adDelegates[type]?.setAdListener(listener)
    }

    fun removeAdListener(type: FullScreenAdController.ScreenType) {
        adDelegates[type]?.removeAdListener()
    }

    fun setAdLoadListener(type: FullScreenAdController.ScreenType, listener: FullScreenAdLoadCallback) {
        adDelegates[type]?.setAdLoadListener(listener)
    }

    fun removeAdLoadListener(type: FullScreenAdController.ScreenType) {
        adDelegates[type]?.removeAdLoadListener()
    }

    fun setAdEventLogger(type: FullScreenAdController.ScreenType, logger: VideoAdEventLogger) {
        adDelegates[type]?.setAdEventLogger(logger)
    }

    fun setAdDebugEventLogger(type: FullScreenAdController.ScreenType, logger: AdDebugEventLogger?) {
        adDelegates[type]?.setAdDebugEventLogger(logger)
    }

    fun removeAdDebugEventLogger(type: FullScreenAdController.ScreenType) {
        adDelegates[type]?.removeAdDebugEventLogger()
    }

    /**
     * Whether a null activity works depends on the delegate. The AdMob delegate shows nothing
     * without one, and the Ironsource delegate ignores the activity entirely.
     */
    fun showAd(type: FullScreenAdController.ScreenType, activity : Activity? = null) {
        adDelegates[type]?.showAd(activity)
    }

    fun isReadyAd(type: ScreenType) : Boolean {
        // A type that has no delegate reports false.
        return adDelegates[type]?.isReady() ?: false
    }

    /**
     * Listeners and the debug logger are cleared through the delegate while it is still in the
     * map, because once it is removed those calls would find nothing.
     */
    fun destroy(type: FullScreenAdController.ScreenType) {
        removeAdListener(type)
        removeAdLoadListener(type)
        removeAdDebugEventLogger(type)
        adDelegates.remove(type)
    }
}
