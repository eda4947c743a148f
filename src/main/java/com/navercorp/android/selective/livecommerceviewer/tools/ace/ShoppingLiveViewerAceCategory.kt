/*
 * Category strings for the viewer's analytics events: live, replay and short-clip screens, each
 * with a PiP variant, plus two alert kinds.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.ace

internal enum class ShoppingLiveViewerAceCategory(val category: String) {
    LIVE("live"),
    LIVE_PIP("live_pip"),
    LIVE_REPLAY("live_replay"),
    LIVE_REPLAY_PIP("live_replay_pip"),
    SHORT_CLIP("short_clip"),
    SHORT_CLIP_PIP("short_clip_pip"),
    ALERT("alert"),
    COUPON_ALERT("coupon_alert"),
}
