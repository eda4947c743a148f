/*
 * Turns each banner-ad lifecycle callback into one named event on a FirebaseAdEventLogger built
 * from the project, screen and location given to the constructor. Most methods pass the caller's
 * bundle unchanged under a fixed event name. Touch logging filters by supplier and purpose, and
 * the not-match methods tag the bundle with a load result first. The click-v2 debug path starts
 * from a fresh bundle that holds only the project.
 */
package com.dalritix.dalritix.v2.util.ad

import android.os.Bundle
import androidx.core.os.bundleOf

class LockScreenBannerAdEventLoggerImpl(
    private val project: String,
    private val screen: String,
    private val location: String
) : BannerAdEventLogger {
    private val logger = FirebaseAdEventLogger(project, screen, location)

    override fun firebaseLogFirstLook(adInfoParams: Bundle) {
        logger.logEvent("ad_firstlook_banner", adInfoParams)
    }

    override fun firebaseLogRequest(adInfoParams: Bundle) {
        logger.logEvent("ad_request_banner", adInfoParams)
    }

    override fun firebaseLogFailed(adInfoParams: Bundle) {
        logger.logEvent("ad_failed_banner", adInfoParams)
    }

    override fun firebaseLogImpression(adInfoParams: Bundle) {
        logger.logEvent("ad_impression_banner", adInfoParams)
    }

    override fun firebaseLogTimeout(adInfoParams: Bundle) {
        logger.logEvent("ad_timeout_banner", adInfoParams)
    }

    override fun firebaseLogClick(adInfoParams: Bundle) {
        logger.logEvent("ad_click_banner", adInfoParams)
    }

    override fun firebaseLogClickV2(adInfoParams: Bundle) {
        logger.logEvent("ad_click_v2_banner", adInfoParams)
    }

    override val clickV2DebugBundle: Bundle
        get() = bundleOf("project" to project)

    override fun firebaseLogClickV2Debug(debugParams: Bundle) {
        // clickV2DebugBundle builds a new bundle on each read, so keys never pile up between
        // calls; putAll lets a "project" key in debugParams replace the one set there.
        val params = clickV2DebugBundle.apply {
            putAll(debugParams)
        }
        logger.logEventWithoutDefaultBundle(
            "ad_debug_event",
            params
        )
    }

    override fun firebaseLogTouch(adInfoParams: Bundle) {
        val supplier = adInfoParams.getString("supplier")
        val purpose = adInfoParams.getString("purpose")

        // Example: supplier MOMENTO with purpose PA returns without logging, and MOMENTO with any
        // other purpose logs ad_view_touch_banner. ADMOB never logs, and any other supplier,
        // including a missing one, logs.
        if (supplier == Supplier.MOMENTO) {
            if (purpose == "TEST_PERFORMENTO" || purpose == "PA") {
                // 터치 통계에서 제외
                return
            } else {
                logger.logEvent("ad_view_touch_banner", adInfoParams)
            }
        } else if (supplier == Supplier.ADMOB) {
            // ADMOB 터치는 로깅하지 않는다.
        } else {
            logger.logEvent("ad_view_touch_banner", adInfoParams)
        }
    }

    override fun firebaseLogNotMatchLoad(adInfoParams: Bundle) {
        // Writes into the caller's bundle, so the "loaded" key stays on it after this call
        // returns.
        adInfoParams.putString("loaded", "LOADED")
        logger.logEvent("ad_not_match_banner", adInfoParams)
    }

    override fun firebaseLogNotMatchFailed(adInfoParams: Bundle) {
        adInfoParams.putString("loaded", "FAILED")
        logger.logEvent("ad_not_match_banner", adInfoParams)
    }

    override fun firebaseLogAllFailed(adInfoParams: Bundle) {
        logger.logEvent("ad_failed_all_banner", adInfoParams)
    }

    override fun firebaseLogDebug(debugParams: Bundle) {
        logger.logEvent("ad_debug_event", debugParams)
    }
}
