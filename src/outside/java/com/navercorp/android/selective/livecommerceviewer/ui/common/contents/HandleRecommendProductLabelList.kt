/*
 * Submits a product-label item list of any element type to the controller's
 * recommendProductLabelAdapters through the shared submitLists extension.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.submitLists

internal fun handleRecommendProductLabelList(
    controller: ShoppingLiveViewerContentsViewController,
    items: List<*>
) {
    controller.recommendProductLabelAdapters.submitLists(items)
}
