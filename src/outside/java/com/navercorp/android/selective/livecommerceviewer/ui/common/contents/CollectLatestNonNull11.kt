/*
 * Mirrors non-null Booleans from the flow onto the controller's group-empty visibility.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun collectLatestNonNull11(
    flow: Flow<Boolean?>,
    controller: ShoppingLiveViewerContentsViewController,
) {
    // Nulls are skipped, so the last visibility set stays in place.
    flow.filterNotNull().collectLatest {
        controller.setGroupEmptyVisible(it)
    }
}
