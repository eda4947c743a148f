/*
 * Contract that each ad-network adapter fulfils, so the controller can load, show, check readiness
 * and attach listeners for one screen type without knowing the network. The activity passed to
 * showAd may be null, and each implementation decides what to do then.
 */
package com.dalritix.dalritix.util.mediationad.controller

import android.app.Activity
import android.content.Context
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLogger

interface FullScreenAdDelegate {

    fun loadAd(context: Context, timeoutMillis: Long?)
    fun setAdListener(listener: FullScreenAdController.FullScreenAdCallback)
    fun removeAdListener()
    fun setAdLoadListener(listener: FullScreenAdController.FullScreenAdLoadCallback)
    fun removeAdLoadListener()
    fun setAdEventLogger(logger : VideoAdEventLogger)
    fun setAdDebugEventLogger(logger: AdDebugEventLogger?)
    fun removeAdDebugEventLogger()
    fun showAd(activity : Activity?)
    fun isReady() : Boolean
}
