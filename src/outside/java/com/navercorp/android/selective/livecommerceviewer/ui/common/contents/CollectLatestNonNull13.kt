/*
 * Binds each non-null list from the flow to the controller's components.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun collectLatestNonNull13(
    flow: Flow<List<Any>?>,
    controller: ShoppingLiveViewerContentsViewController,
) {
    // An empty list still reaches bindComponents, and only null is dropped.
    flow.filterNotNull().collectLatest {
        controller.bindComponents(it)
    }
}
