/*
 * Groups analytics event-name strings for ads by ad kind; the sealed interface and its data
 * objects act only as namespaces, so callers write names such as Video.REQUEST. Every Video,
 * Banner and Web string starts with "ad_" and ends with its kind's suffix, while the Debug string
 * does not end with a kind suffix.
 */
package com.dalritix.dalritix.v2.util

sealed interface AdEventName {
    data object Video : AdEventName {
        const val REQUEST = "ad_request_video"
        const val LOAD = "ad_load_video"
        const val FAILED = "ad_failed_video"
        const val OPENED = "ad_opened_video"
        const val CLOSED = "ad_closed_video"
        const val CLICK = "ad_click_video"
        const val IMPRESSION = "ad_impression_video"
        /**
         * The string spells the action "onpaid", which differs from the constant's name.
         */
        const val PAID = "ad_onpaid_video"
        const val FIRSTLOOK = "ad_firstlook_video"
        const val TIMEOUT = "ad_timeout_video"
    }

    data object Banner : AdEventName {
        const val REQUEST = "ad_request_banner"
        const val CLICK = "ad_click_banner"
        const val IMPRESSION = "ad_impression_banner"
        const val FAILED = "ad_failed_banner"
        const val FAILED_ALL = "ad_failed_all_banner"
        const val BACKFILL = "ad_backfill_banner"
        const val FIRSTLOOK = "ad_firstlook_banner"
        const val NOT_MATCH = "ad_not_match_banner"
        const val TIMEOUT = "ad_timeout_banner"
        /**
         * CLICK_V2 and TOUCH have strings distinct from CLICK, so analytics record them as
         * separate events.
         */
        const val CLICK_V2 = "ad_click_v2_banner"
        const val TOUCH = "ad_view_touch_banner"
    }

    data object Web : AdEventName {
        const val NAVIGATION = "ad_navigation_web"
    }

    data object Debug : AdEventName {
        const val DEBUG = "ad_debug_event"
    }
}
