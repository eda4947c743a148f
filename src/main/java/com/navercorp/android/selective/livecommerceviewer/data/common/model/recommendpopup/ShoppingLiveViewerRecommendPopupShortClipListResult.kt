/*
 * Models a page of recommended short clips with two labels and a continuation key, and turns the
 * clips into list items. isValid decides whether the page can be shown.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupShortClipItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

data class ShoppingLiveViewerRecommendPopupShortClipListResult(
    val label: String?,
    val subLabel: String?,
    val recommendPopupShortclips:
    List<ShoppingLiveViewerRecommendPopupShortClipResult>?,
    val nextKey: String?,
) {
    fun convertToShoppingLiveViewerItems(
        onClick: (ShoppingLiveViewerItem<*>) -> Unit
    ): List<ShoppingLiveViewerItem<*>> {
        // A null clip list yields an empty list rather than null; clips keep their order and all
        // share the one onClick callback.
        return recommendPopupShortclips?.map { clip ->
            ShoppingLiveViewerRecommendPopupShortClipItem(
                clip,
                onClick,
            )
        } ?: emptyList()
    }

    // Valid only with both labels and exactly four short clips.
    fun isValid(): Boolean {
        // A null list gives a null size, and null == 4 is false, so it fails like a list of three
        // or five clips.
        return label.hasText()
            && subLabel.hasText()
            && (recommendPopupShortclips?.size == 4)
    }
}
