/*
 * Submits a recommend-live item list of any element type to the controller's recommendLiveAdapters
 * through the shared submitLists extension.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.submitLists

internal fun handleRecommendLiveList(
    controller: ShoppingLiveViewerContentsViewController,
    items: List<*>
) {
    controller.recommendLiveAdapters.submitLists(items)
}
