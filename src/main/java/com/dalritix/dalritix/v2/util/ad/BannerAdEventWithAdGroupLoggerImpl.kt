/*
 * Banner ad event logging like BannerAdEventLoggerImpl, but most events first pass the bundle
 * through addAdGroup with the hyphen-joined mediation order, then send it to
 * FirebaseAdEventLogger. Debug events skip the ad group, and touch events are kept for one
 * supplier only.
 */
package com.dalritix.dalritix.v2.util.ad

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.dalritix.extensions.addAdGroup
import com.dalritix.dalritix.util.mediationad.MediationBannerView

class BannerAdEventWithAdGroupLoggerImpl(
    private val adOrder: List<MediationBannerView.AdType>,
    private val project: String,
    private val screen: String,
    private val location: String,
) : BannerAdEventLogger {

    private val logger = FirebaseAdEventLogger(project, screen, location)

    override val clickV2DebugBundle: Bundle
        get() = bundleOf("project" to project)

    /**
     * Recomputed on each read. Entries are joined by their string form with hyphens, so two
     * entries A and B give "A-B"; an empty order gives "-".
     */
    private val adOrderParamValue: String
        get() = if (adOrder.isNotEmpty()) {
            adOrder.joinToString(separator = "-")
        } else {
            "-"
        }

    override fun firebaseLogFirstLook(adInfoParams: Bundle) {
        logger.logEvent("ad_firstlook_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    override fun firebaseLogRequest(adInfoParams: Bundle) {
        logger.logEvent("ad_request_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    override fun firebaseLogFailed(adInfoParams: Bundle) {
        logger.logEvent("ad_failed_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    override fun firebaseLogImpression(adInfoParams: Bundle) {
        logger.logEvent("ad_impression_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    override fun firebaseLogTimeout(adInfoParams: Bundle) {
        logger.logEvent("ad_timeout_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    override fun firebaseLogClick(adInfoParams: Bundle) {
        logger.logEvent("ad_click_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    override fun firebaseLogClickV2(adInfoParams: Bundle) {
        logger.logEvent("ad_click_v2_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    /**
     * Only supplier ADPOPCORN is logged. Any other value, or a missing supplier, sends nothing,
     * and no project or screen checks apply.
     */
    override fun firebaseLogTouch(adInfoParams: Bundle) {
        when (adInfoParams.getString("supplier")) {
            "ADPOPCORN" -> logger.logEvent("ad_view_touch_banner", adInfoParams.addAdGroup(adOrderParamValue))
        }
    }

    /**
     * Puts loaded into the caller's bundle before addAdGroup runs, so the marker is present in
     * what gets logged.
     */
    override fun firebaseLogNotMatchLoad(adInfoParams: Bundle) {
        adInfoParams.putString("loaded", "LOADED")
        logger.logEvent("ad_not_match_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    override fun firebaseLogNotMatchFailed(adInfoParams: Bundle) {
        adInfoParams.putString("loaded", "FAILED")
        logger.logEvent("ad_not_match_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    override fun firebaseLogAllFailed(adInfoParams: Bundle) {
        logger.logEvent("ad_failed_all_banner", adInfoParams.addAdGroup(adOrderParamValue))
    }

    /**
     * Unlike the other events, debug params go out without the ad group.
     */
    override fun firebaseLogDebug(debugParams: Bundle) {
        logger.logEvent("ad_debug_event", debugParams)
    }

    /**
     * Skips the project, screen and location defaults; the fresh clickV2DebugBundle supplies
     * project, which debugParams may overwrite.
     */
    override fun firebaseLogClickV2Debug(debugParams: Bundle) {
        val bundle = clickV2DebugBundle.apply {
            putAll(debugParams)
        }

        logger.logEventWithoutDefaultBundle("ad_debug_event", bundle)
    }
}
