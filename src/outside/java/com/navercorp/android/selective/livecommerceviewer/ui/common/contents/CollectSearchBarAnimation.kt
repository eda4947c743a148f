/*
 * Forwards search-bar animation flags from a flow to the controller, ignoring null values.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun collectSearchBarAnimation(
    animate: Flow<Boolean?>,
    controller: ShoppingLiveViewerContentsViewController
) {
    // The filter removes nulls, so handleSearchBarAnimation only receives true or false;
    // collectLatest favours the newest flag.
    animate.filterNotNull().collectLatest { handleSearchBarAnimation(controller, it) }
}
