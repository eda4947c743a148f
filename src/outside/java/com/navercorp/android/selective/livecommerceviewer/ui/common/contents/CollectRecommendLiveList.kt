/*
 * Feeds recommend-live lists from a flow to the controller's adapters, skipping null emissions.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun collectRecommendLiveList(
    items: Flow<List<*>?>,
    controller: ShoppingLiveViewerContentsViewController
) {
    // A null emission is dropped here and leaves the adapters unchanged, and collectLatest hands
    // each newer list to handleRecommendLiveList.
    items.filterNotNull().collectLatest { handleRecommendLiveList(controller, it) }
}
