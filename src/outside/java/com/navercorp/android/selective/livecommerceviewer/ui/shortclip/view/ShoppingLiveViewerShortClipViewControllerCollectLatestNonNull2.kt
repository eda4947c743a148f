/*
 * Passes each non-null Long emitted by a flow to the controller's syncTurn through the Value
 * helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Nulls are filtered before collection, so the helper never receives one.
 */
internal suspend fun ShoppingLiveViewerShortClipViewController.collectLatestNonNullTurnStates(
    flow: Flow<Long?>,
) = flow.filterNotNull().collectLatest { ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull2Value(it) }
