/*
 * Each call passes false to the controller's setBannerVisible and ignores the Unit argument.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

internal fun ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull1Item(
    item: Unit,
    controller: ShoppingLiveViewerShortClipViewController,
) {
    controller.setBannerVisible(false)
}
