/*
 * Declares the video-ad event hooks, one per lifecycle stage, each taking a Bundle of ad details;
 * VideoAdEventLoggerImpl maps each hook to its own event name.
 */
package com.dalritix.dalritix.v2.util.ad

import android.os.Bundle

interface VideoAdEventLogger {
    fun firebaseLogFirstLook(adInfoParams: Bundle)
    fun firebaseLogRequest(adInfoParams: Bundle)
    fun firebaseLogFailed(adInfoParams: Bundle)
    fun firebaseLogImpression(adInfoParams: Bundle)
    fun firebaseLogTimeout(adInfoParams: Bundle)
    fun firebaseLogClick(adInfoParams: Bundle)
    fun firebaseLogLoad(adInfoParams: Bundle)
    fun firebaseLogPaid(adInfoParams: Bundle)
    fun firebaseLogOpened(adInfoParams: Bundle)
    fun firebaseLogClosed(adInfoParams: Bundle)
}
