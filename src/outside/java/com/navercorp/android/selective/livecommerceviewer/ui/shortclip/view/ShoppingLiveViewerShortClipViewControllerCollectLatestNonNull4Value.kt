/*
 * Passes one VodStream list to the controller's adapter through submitList.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

internal fun ShoppingLiveViewerShortClipViewController.ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull4Value(
    value: List<VodStream>,
) {
    adapter.submitList(value)
}
