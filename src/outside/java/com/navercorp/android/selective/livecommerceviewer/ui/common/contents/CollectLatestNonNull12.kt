/*
 * Mirrors non-null Booleans from the flow onto the controller's contents visibility.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun collectLatestNonNull12(
    flow: Flow<Boolean?>,
    controller: ShoppingLiveViewerContentsViewController,
) {
    // Suspends until the flow completes, and a null leaves the visibility unchanged.
    flow.filterNotNull().collectLatest {
        controller.setContentsVisible(it)
    }
}
