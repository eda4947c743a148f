/*
 * Converts an exhibition component into recycler view items. In label mode it builds a single
 * header item from the label texts, the sub label and the link. Otherwise it builds one item per
 * exhibition broadcast, followed by one item per short clip. Null lists and strings become empty,
 * so a missing field yields fewer items rather than an error.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerExhibitionLabelItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerExhibitionLiveItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerExhibitionShortClipItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

data class ShoppingLiveViewerComponentExhibitionResult(
    val label: List<ShoppingLiveViewerContentsTextResult>?,
    val subLabel: String?,
    val exhibitionBroadcasts: List<ShoppingLiveViewerRecommendExhibitionLiveResult>?,
    val exhibitionShortclips: List<ShoppingLiveViewerRecommendExhibitionShortClipResult>?,
    val link: ShoppingLiveViewerContentsLinkResult?
): IShoppingLiveViewerComponentResult {
    override fun convertToShoppingLiveViewerItems(
        isLabel: Boolean,
        onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?
    ): List<ShoppingLiveViewerItem<*>> {
        return mutableListOf<ShoppingLiveViewerItem<*>>().apply {
            // Label mode always returns exactly one item, even when label and subLabel are both
            // null, because both fall back to empty values.
            if (isLabel) {
                add(
                    ShoppingLiveViewerExhibitionLabelItem(
                        label = label.orEmpty(),
                        subLabel = subLabel.orEmpty(),
                        link = link,
                        onClick = onClick,
                    )
                )
            } else {
                exhibitionBroadcasts?.forEach {
                    add(
                        ShoppingLiveViewerExhibitionLiveItem(
                            it,
                            onClick,
                        )
                    )
                }

                // Short clips are appended after the broadcasts, so 2 broadcasts and 3 clips give
                // 2 live items followed by 3 short clip items.
                exhibitionShortclips?.forEach {
                    add(
                        ShoppingLiveViewerExhibitionShortClipItem(
                            it,
                            onClick,
                        )
                    )
                }
            }
        }
    }
}
