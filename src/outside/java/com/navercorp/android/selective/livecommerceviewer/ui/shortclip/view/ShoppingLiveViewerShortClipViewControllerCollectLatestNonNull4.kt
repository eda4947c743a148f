/*
 * Pushes each non-null VodStream list from a flow into the controller's adapter through the Value
 * helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Null emissions are skipped, so the adapter keeps its current list until a non-null one arrives.
 */
internal suspend fun ShoppingLiveViewerShortClipViewController.collectLatestNonNullFeedStates(
    flow: Flow<List<VodStream>?>,
) = flow.filterNotNull().collectLatest { ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull4Value(it) }
