/*
 * Applies each non-null Boolean from a flow to the controller's prismPlayer through setVisible;
 * nulls are skipped and make no call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun Flow<Boolean?>.collectLatestNonNull9(
    controller: ShoppingLiveViewerPrismVideoViewController,
) = filterNotNull().collectLatest { value: Boolean ->
    controller.prismPlayer.setVisible(value)
}
