/*
 * Logs banner-ad lifecycle events through a FirebaseAdEventLogger. For request, failed,
 * impression, timeout, click and click-v2, it also sends a second ad_debug_event. That second
 * event reuses the same bundle after addMochallDebugEventParams adds the request source, the
 * original event name with an _mc suffix, and whether the keyguard is locked. requestSource is
 * read at each such call, so setting it beforehand decides what the debug event reports. Touch
 * logging skips ADMOB and ADPIE's 320_80 size, and the not-match methods tag the bundle with a
 * load result.
 */
package com.dalritix.dalritix.v2.util.ad

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf

class MochallBannerAdEventLoggerImpl(
    private val context: Context,
    private val project: String,
    private val screen: String,
    private val location: String
) : BannerAdEventLogger {

    private val logger = FirebaseAdEventLogger(project, screen, location)
    /**
     * Null until a caller sets it; addMochallDebugEventParams still writes a null value under
     * request_source.
     */
    var requestSource: String? = null

    override fun firebaseLogFirstLook(adInfoParams: Bundle) {
        logger.logEvent("ad_firstlook_banner", adInfoParams)
    }

    override fun firebaseLogRequest(adInfoParams: Bundle) {
        logger.logEvent("ad_request_banner", adInfoParams)

        // Runs after the main event is logged and changes adInfoParams in place, so the caller's
        // bundle keeps request_source, event_name and keyguard_status afterwards.
        addMochallDebugEventParams(
            param = adInfoParams,
            eventName = "ad_request_banner"
        ).run {
            logger.logEvent("ad_debug_event", this)
        }
    }

    override fun firebaseLogFailed(adInfoParams: Bundle) {
        logger.logEvent("ad_failed_banner", adInfoParams)

        addMochallDebugEventParams(
            param = adInfoParams,
            eventName = "ad_failed_banner"
        ).run {
            logger.logEvent("ad_debug_event", this)
        }
    }

    override fun firebaseLogImpression(adInfoParams: Bundle) {
        logger.logEvent("ad_impression_banner", adInfoParams)

        addMochallDebugEventParams(
            param = adInfoParams,
            eventName = "ad_impression_banner"
        ).run {
            logger.logEvent("ad_debug_event", this)
        }
    }

    override fun firebaseLogTimeout(adInfoParams: Bundle) {
        logger.logEvent("ad_timeout_banner", adInfoParams)

        addMochallDebugEventParams(
            param = adInfoParams,
            eventName = "ad_timeout_banner",
        ).run {
            logger.logEvent("ad_debug_event", this)
        }
    }

    override fun firebaseLogClick(adInfoParams: Bundle) {
        logger.logEvent("ad_click_banner", adInfoParams)

        addMochallDebugEventParams(
            param = adInfoParams,
            eventName = "ad_click_banner"
        ).run {
            logger.logEvent("ad_debug_event", this)
        }
    }

    override fun firebaseLogClickV2(adInfoParams: Bundle) {
        logger.logEvent("ad_click_v2_banner", adInfoParams)

        addMochallDebugEventParams(
            param = adInfoParams,
            eventName = "ad_click_v2_banner"
        ).run {
            logger.logEvent("ad_debug_event", this)
        }
    }

    override val clickV2DebugBundle: Bundle
        get() = bundleOf("project" to project)

    override fun firebaseLogClickV2Debug(debugParams: Bundle) {
        // Each read of clickV2DebugBundle gives a fresh bundle, so debug keys don't accumulate
        // across calls; a project key in debugParams overrides the one set there.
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
        val size = adInfoParams.getString("size")

        // Example: ADMOB never logs, and ADPIE with size 320_80 is skipped. ADPIE at any other
        // size logs, and every other supplier, or none, logs ad_view_touch_banner.
        if (supplier == Supplier.ADMOB) {
            // ADMOB 터치는 로깅하지 않는다.
        } else {
            if (supplier == Supplier.ADPIE && size == "320_80") {
                // ADPIE 320_80 사이즈 터치는 로깅하지 않는다.
            } else {
                logger.logEvent("ad_view_touch_banner", adInfoParams)
            }
        }
    }

    override fun firebaseLogNotMatchLoad(adInfoParams: Bundle) {

        // Modifies the caller's bundle, so the loaded key remains set after return.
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

    private fun addMochallDebugEventParams(param: Bundle, eventName: String): Bundle {
        // If the service is unavailable or is not a KeyguardManager, manager is null and the
        // status falls back to F.
        val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        val keyguardStatus = if (manager?.isKeyguardLocked == true) "T" else "F"

        return param.apply {
            putString("request_source", requestSource)
            // Example: ad_click_banner is stored as ad_click_banner_mc.
            putString("event_name", eventName + "_mc")
            putString("keyguard_status", keyguardStatus)
        }
    }
}
