/*
 * Forwards every call to the statically accessed FullScreenMomentoAdManager, so listener and
 * logger state lives in that manager rather than in this delegate. Only LUCKYBOX is mapped, to the
 * attendance ad type; other screen types load and show nothing and report not ready. Controller
 * callbacks are wrapped in adapter objects that translate the manager's event names before they
 * are registered.
 */
package com.dalritix.dalritix.util.mediationad.controller

import android.app.Activity
import android.content.Context

import com.dalritix.dalritix.util.mediationad.FullScreenMomentoAdManager
import com.dalritix.dalritix.util.mediationad.controller.FullScreenAdController.ScreenType
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger

class FullScreenMomentoDelegate(val type: ScreenType) : FullScreenAdDelegate {

    /**
     * Runs on each construction of a delegate, not just once, because the call sits in init.
     */
    init {
        FullScreenMomentoAdManager.initAd()
    }

    /**
     * Neither context nor timeoutMillis is used; only LUCKYBOX starts a load.
     */
    override fun loadAd(context: Context, timeoutMillis: Long?) {
        when (type) {
            ScreenType.LUCKYBOX -> {
                FullScreenMomentoAdManager.loadAd(FullScreenMomentoAdManager.AdType.AD_TYPE_ATTENDANCE)
            }
            else -> {}
        }
    }

    override fun setAdEventLogger(logger: VideoAdEventLogger) {
        FullScreenMomentoAdManager.setAdEventLogger(logger)
    }

    override fun setAdDebugEventLogger(logger: AdDebugEventLogger?) {
        FullScreenMomentoAdManager.setAdDebugEventLogger(logger)
    }

    override fun removeAdDebugEventLogger() {
        FullScreenMomentoAdManager.removeAdDebugEventLogger()
    }

    override fun setAdListener(listener: FullScreenAdController.FullScreenAdCallback) {
        // Renames events on the way through: onAdShowFail becomes onShowFailed and onAdStarted
        // becomes onAdOpened; rewarded and incomplete events keep their names.
        FullScreenMomentoAdManager.setFullScreenAdListener(object : FullScreenMomentoAdManager.FullScreenAdListener{
            override fun onAdClosed() {
                listener.onAdClosed()
            }

            override fun onAdShowFail() {
                listener.onShowFailed()
            }

            override fun onAdStarted() {
                listener.onAdOpened()
            }

            override fun onRewarded() {
                listener.onRewarded()
            }

            override fun onAdIncompleted() {
                listener.onAdIncompleted()
            }

        })
    }

    override fun removeAdListener() {
        FullScreenMomentoAdManager.removeFullScreenAdListener()
    }

    override fun setAdLoadListener(listener: FullScreenAdController.FullScreenAdLoadCallback) {
        // The adapter has no timeout event, so this delegate never calls onAdTimeout on the load
        // callback.
        FullScreenMomentoAdManager.setFullScreenAdLoadListener(object : FullScreenMomentoAdManager.FullScreenAdLoadListener {
            override fun onAdLoaded() {
                listener.onAdLoaded()
            }

            override fun onAdLoadFailed() {
                listener.onAdLoadFailed()
            }

        })
    }

    override fun removeAdLoadListener() {
        FullScreenMomentoAdManager.removeFullScreenAdLoadListener()
    }

    /**
     * The activity argument is ignored; the manager shows by ad type alone.
     */
    override fun showAd(activity: Activity?) {
        when (type) {
            ScreenType.LUCKYBOX -> {
                FullScreenMomentoAdManager.showAd(FullScreenMomentoAdManager.AdType.AD_TYPE_ATTENDANCE)
            }
            else -> {}
        }
    }

    override fun isReady() : Boolean {
        return when (type) {
            ScreenType.LUCKYBOX -> {
                FullScreenMomentoAdManager.isAdAvailable(FullScreenMomentoAdManager.AdType.AD_TYPE_ATTENDANCE)
            }
            else -> {
                false
            }
        }
    }

}
