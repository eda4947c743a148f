/*
 * Forwards each non-null visibility flag from a flow to the controller's visibility update.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun collectLatestVisibility(
    flow: Flow<Boolean?>,
    controller: ShoppingLiveViewerRollingBannerViewController
) = flow.filterNotNull().collectLatest {
    // `it` is always non-null here because null flags were filtered out above.
    controller.updateVisibility(it)
}
