/*
 * Banner ad event logging that maps each lifecycle call to a fixed Firebase event name. It passes
 * the event to a FirebaseAdEventLogger built from project, screen and location, which merges those
 * three into each event except click-v2 debug ones. Touch events are filtered before sending, and
 * not-match calls add a loaded marker first.
 */
package com.dalritix.dalritix.v2.util.ad

import android.os.Bundle
import androidx.core.os.bundleOf

class BannerAdEventLoggerImpl(
    private val project: String,
    private val screen: String,
    private val location: String,
) : BannerAdEventLogger {

    private val logger = FirebaseAdEventLogger(project, screen, location)

    /**
     * Built fresh on each read, so the putAll in firebaseLogClickV2Debug never leaks into later
     * calls.
     */
    override val clickV2DebugBundle: Bundle
        get() = bundleOf("project" to project)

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

    override fun firebaseLogTouch(adInfoParams: Bundle) {
        val supplier = adInfoParams.getString("supplier")
        val isHomeTop = screen == "HOME" && location == "TOP"
        val isDrawerTop = screen == "DRAWER" && location == "TOP"

        // Project and screen checks run before the supplier switch: DOMINO never logs touches, nor
        // does HEALTHCARE on RECORD, whatever the supplier.
        if (project == "DOMINO") {
            return
        }

        if (screen == "RECORD" && project == "HEALTHCARE") {
            return
        }

        // ADMOB and MOMENTO never log. ADPIE skips HOME or DRAWER at TOP, and CAULY skips only
        // HOME at TOP, so CAULY on DRAWER TOP is logged. Any other supplier, or a missing one
        // (null falls to else), logs ad_view_touch_banner.
        when (supplier) {
            "ADPIE" -> {
                if ((isHomeTop || isDrawerTop)) return
                logger.logEvent("ad_view_touch_banner", adInfoParams)
            }
            "ADMOB" -> return // return으로 처리
            "MOMENTO" -> return // return으로 처리
            "CAULY" -> {
                if (isHomeTop) return
                logger.logEvent("ad_view_touch_banner", adInfoParams)
            }
            else -> {
                logger.logEvent("ad_view_touch_banner", adInfoParams)
            }
        }
    }

    /**
     * Writes loaded=LOADED into the caller's own bundle, so it stays set after this returns; the
     * FAILED variant below does the same.
     */
    override fun firebaseLogNotMatchLoad(adInfoParams: Bundle) {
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

    /**
     * Sent without the project, screen and location defaults. Only project comes in through
     * clickV2DebugBundle, and debugParams override it on a key clash.
     */
    override fun firebaseLogClickV2Debug(debugParams: Bundle) {
        val bundle = clickV2DebugBundle.apply {
            putAll(debugParams)
        }

        logger.logEventWithoutDefaultBundle("ad_debug_event", bundle)
    }
}
