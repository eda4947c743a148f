/*
 * Hands one Long to the controller's syncTurn, as the collector body for
 * collectLatestNonNullTurnStates.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

internal fun ShoppingLiveViewerShortClipViewController.ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull2Value(
    value: Long,
) {
    syncTurn(value)
}
