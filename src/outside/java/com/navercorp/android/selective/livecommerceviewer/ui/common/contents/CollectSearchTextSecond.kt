/*
 * Pushes non-null search text from a flow to the controller through handleSearchTextSecond.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun collectSearchTextSecond(
    setSearchText: Flow<String?>,
    controller: ShoppingLiveViewerContentsViewController
) {
    // It reaches controller.setSearchText, the same call handleSearchText makes, so both
    // collectors write the same text.
    setSearchText.filterNotNull().collectLatest { handleSearchTextSecond(controller, it) }
}
