/*
 * Feeds each list emitted by the flow into the controller as its new item set, one list at a time.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends until the flow completes.
 */
internal suspend fun ShoppingLiveViewerShortClipViewControllerCollectLatest3(
    flow: Flow<List<ShoppingLiveViewerShortClipControllable>>,
    controller: ShoppingLiveViewerShortClipViewController,
) = flow.collectLatest { items: List<ShoppingLiveViewerShortClipControllable> ->
    ShoppingLiveViewerShortClipViewControllerCollectLatest3Item(items, controller)
}
