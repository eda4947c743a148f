/*
 * Lists the ad analytics events, each paired with the string name under which it is logged; all
 * but DEBUG name a banner event.
 */
package com.dalritix.mediation.analytics

enum class AdEvent(val eventName: String) {
    FIRSTLOOK("ad_firstlook_banner"),
    REQUEST("ad_request_banner"),
    FAILED("ad_failed_banner"),
    IMPRESSION("ad_impression_banner"),
    TIMEOUT("ad_timeout_banner"),
    CLICK("ad_click_banner"),
    CLICK_V2("ad_click_v2_banner"),
    VIEW_TOUCH("ad_view_touch_banner"),
    FAILED_ALL("ad_failed_ALL_banner"),
    DEBUG("ad_debug_event")
}
