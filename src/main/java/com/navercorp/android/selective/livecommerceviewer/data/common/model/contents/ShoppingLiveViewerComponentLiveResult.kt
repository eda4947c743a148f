/*
 * Converts a recommended-live component into recycler view items. When isLabel is set it builds a
 * single label item from the label texts. Otherwise it builds one live item for each recommended
 * broadcast, and each of those items carries the click callback.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerRecommendLiveItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerRecommendLiveLabelItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

data class ShoppingLiveViewerComponentLiveResult(
    val label: List<ShoppingLiveViewerContentsTextResult>?,
    val recommendBroadcasts: List<ShoppingLiveViewerRecommendLiveResult>?,
): IShoppingLiveViewerComponentResult {

    override fun convertToShoppingLiveViewerItems(
        isLabel: Boolean,
        onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?
    ): List<ShoppingLiveViewerItem<*>> {
        return mutableListOf<ShoppingLiveViewerItem<*>>().apply {
            // The label item gets no click callback, so onClick is ignored in label mode.
            if (isLabel) {
                add(
                    ShoppingLiveViewerRecommendLiveLabelItem(
                        label = label.orEmpty(),
                    )
                )
            } else {
                // A null broadcast list yields an empty result list.
                recommendBroadcasts?.forEach {
                    add(
                        ShoppingLiveViewerRecommendLiveItem(
                            it,
                            onClick
                        )
                    )
                }
            }
        }
    }
}
