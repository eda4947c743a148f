/*
 * Passes a resolution string to the viewer's PiP manager, or does nothing if there is none.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

internal suspend fun applyVideoResolution(
    resolution: String,
    view: ShoppingLiveViewerFullTypeView
) {
    view.pipManager?.setVideoResolution(resolution)
}
