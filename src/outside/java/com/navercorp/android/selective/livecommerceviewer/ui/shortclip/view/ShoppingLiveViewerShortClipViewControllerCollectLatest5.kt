/*
 * Passes each nullable description string from the flow, null included, to the controller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest drops a stale handler when a newer value arrives.
 */
internal suspend fun ShoppingLiveViewerShortClipViewControllerCollectLatest5(
    flow: Flow<String?>,
    controller: ShoppingLiveViewerShortClipViewController,
) = flow.collectLatest { text: String? ->
    ShoppingLiveViewerShortClipViewControllerCollectLatest5Item(text, controller)
}
