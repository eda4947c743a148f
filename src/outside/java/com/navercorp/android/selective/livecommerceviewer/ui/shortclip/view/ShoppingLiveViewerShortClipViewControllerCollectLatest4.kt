/*
 * Passes each nullable title string from the flow, null included, to the controller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Returns only once the flow completes.
 */
internal suspend fun ShoppingLiveViewerShortClipViewControllerCollectLatest4(
    flow: Flow<String?>,
    controller: ShoppingLiveViewerShortClipViewController,
) = flow.collectLatest { text: String? ->
    ShoppingLiveViewerShortClipViewControllerCollectLatest4Item(text, controller)
}
