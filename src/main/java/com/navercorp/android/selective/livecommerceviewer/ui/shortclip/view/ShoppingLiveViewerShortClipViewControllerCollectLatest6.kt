/*
 * Collects a Boolean flow and applies each value to one view's visibility.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends until the flow completes or the calling coroutine is cancelled; a newer value cancels
 * any handler still running for an older one.
 */
internal suspend fun ShoppingLiveViewerShortClipViewControllerCollectLatest6(
    flow: Flow<Boolean>,
    view: View,
) = flow.collectLatest { visible: Boolean ->
    ShoppingLiveViewerShortClipViewControllerCollectLatest6Item(view, visible)
}
