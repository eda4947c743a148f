/*
 * Lists the two orientations a replay highlight can take.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult

enum class ShoppingLiveViewerReplayHighlightType {
    LANDSCAPE, PORTRAIT
}
