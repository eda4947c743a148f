/*
 * Turns a recommended short-clip component into list items. With isLabel true it yields a single
 * label item built from the label texts, and a missing label becomes an empty list. Otherwise it
 * yields one item per short clip, each sharing the same click callback.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerRecommendShortClipItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerRecommendShortClipLabelItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal data class ShoppingLiveViewerComponentShortClipResult(
    val label: List<ShoppingLiveViewerContentsTextResult>?,
    val recommendShortclips: List<ShoppingLiveViewerRecommendShortClipResult>?
) : IShoppingLiveViewerComponentResult {
    override fun convertToShoppingLiveViewerItems(
        isLabel: Boolean,
        onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?
    ): List<ShoppingLiveViewerItem<*>> {
        val items = mutableListOf<ShoppingLiveViewerItem<*>>()

        // Label texts are read only in label mode, and clips only in item mode.
        if (isLabel) {
            items.add(
                ShoppingLiveViewerRecommendShortClipLabelItem(
                    label = label.orEmpty()
                )
            )
        } else {
            // A null clip list leaves the result empty.
            recommendShortclips?.forEach {
                items.add(ShoppingLiveViewerRecommendShortClipItem(it, onClick))
            }
        }
        return items
    }
}
