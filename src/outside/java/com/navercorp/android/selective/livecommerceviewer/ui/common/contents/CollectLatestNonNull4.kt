/*
 * Feeds each non-null list from the flow into the controller's recommendProductAdapters,
 * suspending until collection ends.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.submitLists
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun CollectLatestNonNull4(
    flow: Flow<List<*>?>, controller: ShoppingLiveViewerContentsViewController
) = flow.filterNotNull().collectLatest {
    // A newer list cancels this block if it is still suspended here.
    controller.recommendProductAdapters.submitLists(it)
}
