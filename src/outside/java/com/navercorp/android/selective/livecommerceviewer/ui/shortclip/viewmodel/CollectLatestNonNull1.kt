/*
 * Skips nulls and passes each remaining value to the action that collectLatestNonNull1Action
 * builds for the model, cancelling an unfinished action when a newer value arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun <T : Any> Flow<T?>.collectLatestNonNull1(model: ShoppingLiveViewerShortClipViewModel) {
    filterNotNull().collectLatest(action = collectLatestNonNull1Action(model))
}
