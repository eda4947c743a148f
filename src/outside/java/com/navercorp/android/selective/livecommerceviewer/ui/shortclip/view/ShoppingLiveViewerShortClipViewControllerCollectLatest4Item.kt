/*
 * Sets the controller's title to the given text and passes null through unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

internal fun ShoppingLiveViewerShortClipViewControllerCollectLatest4Item(
    text: String?,
    controller: ShoppingLiveViewerShortClipViewController,
) {
    controller.setTitleText(text)
}
