/*
 * Lists the live-session event types, each with a string key; LiveSessionIoResult uses these as
 * the events to subscribe to. Most keys equal the lowercased constant name, but two do not.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

/**
 * The key is the string for each event. Match incoming keys against this value, not against the
 * constant name.
 */
enum class LiveSessionIoEventType(val key: String) {
    BROADCAST_CHAT("broadcast_chat"),
    BROADCAST_LIKE("broadcast_like"),
    BROADCAST_VIEWER("broadcast_viewer"),
    BROADCAST_NOTICE("broadcast_notice"),
    BROADCAST_FIXED_NOTICE("broadcast_fixed_notice"),
    BROADCAST_LAYER_NOTICE("broadcast_layer_notice"),
    BROADCAST_SINGLE_USE_LAYER_NOTICE("broadcast_single_use_layer_notice"),
    BROADCAST_SHARE_REBATE_MSG("broadcast_share_rebate_msg"),
    BROADCAST_GROUP_COUNTS("broadcast_group_counts"),
    BROADCAST_REPLY_CHAT("broadcast_reply_chat"),

    BROADCAST_REAL_TIME_STATUS_V2("broadcast_real_time_status_v2"),
    BROADCAST("broadcast"),
    BROADCAST_SHOPPING_PRODUCT_V2("broadcast_shopping_product_v2"),
    BROADCAST_SHOPPING_PRODUCT_REFRESH("broadcast_shopping_product_refresh"),

    BROADCAST_EXTERNAL_PRODUCT("broadcast_external_product"),
    BROADCAST_BANNER("broadcast_banner"),
    BROADCAST_PLAYBACK("broadcast_playback"),
    BROADCAST_PROMOTION("broadcast_promotion"),
    /**
     * The key ends in _result rather than _winner, so lowercasing the name does not give this key.
     */
    BROADCAST_PROMOTION_WINNER("broadcast_promotion_result"),
    /**
     * The key carries the extra suffix _next_broadcast, so lowercasing the name does not give this
     * key.
     */
    BROADCAST_GROUP_LIVE("broadcast_group_live_next_broadcast"),
}
