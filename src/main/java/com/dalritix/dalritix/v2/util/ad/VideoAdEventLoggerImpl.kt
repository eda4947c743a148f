/*
 * Maps each video-ad lifecycle hook to a fixed ad_*_video event name. It passes the caller's
 * bundle unchanged to a FirebaseAdEventLogger built from the project, screen and location. Only
 * the opened and closed hooks look at state: both return without logging when the screen is GAMEN.
 */
package com.dalritix.dalritix.v2.util.ad

import android.os.Bundle

class VideoAdEventLoggerImpl(
    private val project: String,
    private val screen: String,
    private val location: String
) :
    VideoAdEventLogger {
    private val logger = FirebaseAdEventLogger(project, screen, location)

    override fun firebaseLogFirstLook(adInfoParams: Bundle) {
        logger.logEvent("ad_firstlook_video", adInfoParams)
    }

    override fun firebaseLogRequest(adInfoParams: Bundle) {
        logger.logEvent("ad_request_video", adInfoParams)
    }

    override fun firebaseLogFailed(adInfoParams: Bundle) {
        logger.logEvent("ad_failed_video", adInfoParams)
    }

    override fun firebaseLogImpression(adInfoParams: Bundle) {
        logger.logEvent("ad_impression_video", adInfoParams)
    }

    override fun firebaseLogTimeout(adInfoParams: Bundle) {
        logger.logEvent("ad_timeout_video", adInfoParams)
    }

    override fun firebaseLogClick(adInfoParams: Bundle) {
        logger.logEvent("ad_click_video", adInfoParams)
    }

    override fun firebaseLogLoad(adInfoParams: Bundle) {
        logger.logEvent("ad_load_video", adInfoParams)
    }

    override fun firebaseLogPaid(adInfoParams: Bundle) {
        // The event name is ad_onpaid_video, unlike the ad_<hook>_video pattern of the other
        // hooks.
        logger.logEvent("ad_onpaid_video", adInfoParams)
    }

    override fun firebaseLogOpened(adInfoParams: Bundle) {
        // Example: with screen GAMEN, opened and closed log nothing, while request, impression and
        // the rest still log.
        if (screen == Screen.GAMEN) return
        logger.logEvent("ad_opened_video", adInfoParams)
    }

    override fun firebaseLogClosed(adInfoParams: Bundle) {
        if (screen == Screen.GAMEN) return
        logger.logEvent("ad_closed_video", adInfoParams)
    }
}
