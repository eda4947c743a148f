/*
 * Collects a flow of nullable lists, drops the null ones and hands each remaining list to a
 * CollectLatestNonNull3Item built from the controller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun CollectLatestNonNull3(
    flow: Flow<List<*>?>, controller: ShoppingLiveViewerContentsViewController
) = flow.filterNotNull().collectLatest(CollectLatestNonNull3Item(controller))
