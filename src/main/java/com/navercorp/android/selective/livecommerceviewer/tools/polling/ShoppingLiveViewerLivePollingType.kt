/*
 * Names each live polling job; used to start, stop and report updates for one job at a time.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

enum class ShoppingLiveViewerLivePollingType {
    LIVE_INFO,
    LIVE_EXTRA,
    LIVE_EXTRA_LONG,
    LIVE_DURATION_TIME,
    LIVE_REWARD_CHECK,
    LIVE_CHAT,
    LIVE_GROUP_COUNT,
    LIVE_GROUP_INFO,
    LIVE_EXTRA_NONE
}
