/*
 * Contract for banner ad analytics: one method per lifecycle step, each taking a Bundle of ad
 * info, plus debug hooks and the base bundle for click-v2 debug events.
 */
package com.dalritix.dalritix.v2.util.ad

import android.os.Bundle
import androidx.core.os.bundleOf

interface BannerAdEventLogger {
    fun firebaseLogFirstLook(adInfoParams: Bundle)

    fun firebaseLogRequest(adInfoParams: Bundle)

    fun firebaseLogFailed(adInfoParams: Bundle)

    fun firebaseLogImpression(adInfoParams: Bundle)

    fun firebaseLogTimeout(adInfoParams: Bundle)

    fun firebaseLogClick(adInfoParams: Bundle)

    fun firebaseLogClickV2(adInfoParams: Bundle)

    fun firebaseLogTouch(adInfoParams: Bundle)

    fun firebaseLogNotMatchLoad(adInfoParams: Bundle)

    fun firebaseLogNotMatchFailed(adInfoParams: Bundle)

    /**
     * Defaults to an empty bundle, so callers can report that every source failed without passing
     * ad details.
     */
    fun firebaseLogAllFailed(adInfoParams: Bundle = bundleOf())

    fun firebaseLogDebug(debugParams: Bundle)

    fun firebaseLogClickV2Debug(debugParams: Bundle)

    val clickV2DebugBundle: Bundle
}
