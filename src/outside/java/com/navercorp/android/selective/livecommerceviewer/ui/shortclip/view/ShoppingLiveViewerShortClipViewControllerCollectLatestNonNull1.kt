/*
 * Forwards each non-null Long from a flow to the controller's
 * ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull1Item, discarding nulls.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Returns only when the flow completes or the calling coroutine is cancelled.
 */
internal suspend fun ShoppingLiveViewerShortClipViewController.collectLatestNonNullSync(
    flow: Flow<Long?>,
) = flow.filterNotNull().collectLatest { ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull1Item(it) }
