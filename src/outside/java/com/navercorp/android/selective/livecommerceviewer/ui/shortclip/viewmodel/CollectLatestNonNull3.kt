/*
 * Skips nulls and passes each Boolean to setExpandedState on the model; a newer value cancels a
 * still-running earlier call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun Flow<Boolean?>.collectLatestNonNull3(model: ShoppingLiveViewerShortClipViewModel) {
    filterNotNull().collectLatest { model.setExpandedState(it) }
}
