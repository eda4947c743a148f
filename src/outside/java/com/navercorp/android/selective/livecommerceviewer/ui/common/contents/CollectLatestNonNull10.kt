/*
 * Feeds each non-null Boolean from the flow to an action built from the controller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun collectLatestNonNull10(
    flow: Flow<Boolean?>,
    controller: ShoppingLiveViewerContentsViewController,
) {
    // A newer value cancels any unfinished action, and this call suspends until the flow ends.
    flow.filterNotNull().collectLatest(collectLatestNonNull10Lambda(controller))
}
