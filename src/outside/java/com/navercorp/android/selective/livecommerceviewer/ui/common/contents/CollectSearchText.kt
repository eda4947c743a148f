/*
 * Pushes search text from a flow into the controller, dropping nulls before they reach
 * handleSearchText.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun collectSearchText(
    setSearchText: Flow<String?>,
    controller: ShoppingLiveViewerContentsViewController
) {
    // An empty string is not null, so it still passes through and is set as the text.
    setSearchText.filterNotNull().collectLatest { handleSearchText(controller, it) }
}
