/*
 * Models the recommended-broadcast popup response and converts it into recycler view items.
 * isValid requires label and subLabel text plus exactly four broadcasts, and
 * convertToShoppingLiveViewerItems wraps each broadcast with one shared click callback.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

/**
 * 추천 방송 리스트
 *
 * @property label 라벨
 * @property subLabel 서브라벨
 */
data class ShoppingLiveViewerRecommendPopupListResult(
    val label: String?,
    val subLabel: String?,
    val recommendPopupBroadcasts: List<ShoppingLiveViewerRecommendPopupResult>?,
    val nextKey: String?,
) {
    /**
     * ShoppingLiveViewerItem 목록으로 변환
     */
    fun convertToShoppingLiveViewerItems(
        onClick: (ShoppingLiveViewerItem<*>) -> Unit,
    ): List<ShoppingLiveViewerItem<*>> {
        // A null broadcast list gives an empty list rather than null, and every item receives the
        // same onClick.
        return recommendPopupBroadcasts?.map { item ->
            ShoppingLiveViewerRecommendPopupItem(item, onClick)
        } ?: emptyList()
    }

    /**
     * 검증 (라벨, 서브라벨이 있고 추천 방송이 4개인지)
     */
    fun isValid(): Boolean {
        // A null list fails the size test because null == 4 is false, and three or five broadcasts
        // fail as well.
        return label.hasText()
                && subLabel.hasText()
                && recommendPopupBroadcasts?.size == 4
    }
}
