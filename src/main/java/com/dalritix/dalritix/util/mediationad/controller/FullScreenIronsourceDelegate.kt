/*
 * Adapts the Ironsource-based FullScreenAdManager to the delegate contract. Only LUCKYBOX is
 * served, mapped to AD_TYPE_ATTENDANCE. For other screens, load and show do nothing and isReady is
 * false. Loading means initialising the manager with an Activity, and the timeout is ignored.
 * Listener setters wrap the controller callbacks in manager listeners and hand them to the
 * manager, and the remove methods clear them there. This delegate never raises onAdTimeout or
 * onAdIncompleted.
 */
package com.dalritix.dalritix.util.mediationad.controller

import android.app.Activity
import android.content.Context
import com.dalritix.dalritix.util.mediationad.FullScreenAdManager
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger
import com.ironsource.mediationsdk.model.Placement

class FullScreenIronsourceDelegate(val type: FullScreenAdController.ScreenType) : FullScreenAdDelegate {

    override fun loadAd(context: Context, timeoutMillis: Long?) {
        // A context that is not an Activity ends the load silently, and no load callback fires.
        val activity = context as? Activity ?: return
        when (type) {
            FullScreenAdController.ScreenType.LUCKYBOX -> {
                FullScreenAdManager.initAd(activity, FullScreenAdManager.AdType.AD_TYPE_ATTENDANCE)
            }
            else -> {}
        }
    }

    /**
     * Loggers are set on the manager itself, whatever this delegate's screen type.
     */
    override fun setAdEventLogger(logger: VideoAdEventLogger) {
        FullScreenAdManager.setFirebaseAdEventLogger(logger)
    }

    override fun setAdDebugEventLogger(logger: AdDebugEventLogger?) {
        FullScreenAdManager.setAdDebugEventLogger(logger)
    }

    override fun removeAdDebugEventLogger() {
        FullScreenAdManager.removeAdDebugEventLogger()
    }

    override fun setAdListener(listener: FullScreenAdController.FullScreenAdCallback) {
        // The manager's ad type, placement and error code are dropped, and each event maps onto a
        // single controller callback.
        FullScreenAdManager.setFullScreenAdListener(object : FullScreenAdManager.FullScreenAdListener{
            override fun onOpened() {
                listener.onAdOpened()
            }

            override fun onRewarded(type: FullScreenAdManager.AdType, placement: Placement?) {
                listener.onRewarded()
            }

            override fun onClosed(type: FullScreenAdManager.AdType) {
                listener.onAdClosed()
            }

            override fun onFailed(type: FullScreenAdManager.AdType, errorCode: Int?) {
                listener.onShowFailed()
            }

        })
    }

    override fun removeAdListener() {
        FullScreenAdManager.removeFullScreenAdListener()
    }

    override fun setAdLoadListener(listener: FullScreenAdController.FullScreenAdLoadCallback) {
        // Availability doubles as the load result: onAvailable reports a successful load and
        // onUnavailable reports a failed one.
        FullScreenAdManager.setFullScreenAttendanceAdListener(object : FullScreenAdManager.FullScreenAttendanceAdListener {
            override fun onAvailable() {
                listener.onAdLoaded()
            }

            override fun onUnavailable() {
                listener.onAdLoadFailed()
            }
        })
    }

    override fun removeAdLoadListener() {
        FullScreenAdManager.removeFullScreenAttendanceAdListener()
    }

    override fun showAd(activity: Activity?) {
        when (type) {
            // The activity argument is not used, because the manager shows the ad without it.
            FullScreenAdController.ScreenType.LUCKYBOX -> FullScreenAdManager.showAd(FullScreenAdManager.AdType.AD_TYPE_ATTENDANCE)
            else -> {}
        }
    }

    override fun isReady(): Boolean {
        return when (type) {
            // Readiness is whatever the manager reports for rewarded-video availability.
            FullScreenAdController.ScreenType.LUCKYBOX -> FullScreenAdManager.isRewardedVideoAvailable()
            else -> false
        }
    }
}
