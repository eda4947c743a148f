/*
 * Ignores the Unit signal and toggles playback on the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

internal suspend fun ShoppingLiveViewerShortClipViewModel.onCollectLatestNonNull(value: Unit) {
    togglePlayback()
}
