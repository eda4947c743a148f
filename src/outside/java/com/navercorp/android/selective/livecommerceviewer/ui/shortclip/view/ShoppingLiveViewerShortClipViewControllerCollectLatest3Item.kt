/*
 * Replaces the controller's items with the given list through updateItems, once per call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

internal fun ShoppingLiveViewerShortClipViewControllerCollectLatest3Item(
    items: List<ShoppingLiveViewerShortClipControllable>,
    controller: ShoppingLiveViewerShortClipViewController,
) {
    controller.updateItems(items)
}
