/*
 * Toggles the overlay only when the player is reported as not visible.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

suspend fun ShoppingLiveViewerLiveViewModel.toggleOverlayIfNotVisible() {
    if (isPlayerVisible2.isVisible().not()) {
        toggleOverlay()
    }
}
