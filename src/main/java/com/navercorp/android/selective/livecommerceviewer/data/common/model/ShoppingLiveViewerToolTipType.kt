/*
 * Lists tooltip kinds with integer priorities; several kinds share a value, so a priority never
 * identifies a kind.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

enum class ShoppingLiveViewerToolTipType(val priority: Int) {
    REBATE_KING(1),
    REBATE_ONLY_LIVE(1),
    ALARM(0),
    LANDSCAPE(0),
    RELATED_LIVE(0),
    RECOMMEND(-1),
    REPLAY_HIGHLIGHT(1),
}
