/*
 * Skips nulls and calls flickToNext on the model for each Unit; collectLatest cancels an
 * unfinished call when a newer Unit arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun Flow<Unit?>.collectLatestNonNull2(model: ShoppingLiveViewerShortClipViewModel) {
    filterNotNull().collectLatest { model.flickToNext() }
}
