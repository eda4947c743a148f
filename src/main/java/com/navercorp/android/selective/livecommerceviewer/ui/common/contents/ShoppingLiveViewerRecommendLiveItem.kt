/*
 * Represents one recommended live broadcast as a recycler list item: the adapter inflates its
 * layout, binds a thumbnail, a badge and a title from it, and compares items through a shared diff
 * callback. The item wraps a single result object and exposes a few of its fields as read-only
 * pass-through properties. Binding reads only that result, so two items with equal results render
 * the same. The diff callback treats two items as the same item, and as having the same contents,
 * exactly when their results are equal.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerRecommendLiveResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendLiveBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

internal data class ShoppingLiveViewerRecommendLiveItem(
    val result: ShoppingLiveViewerRecommendLiveResult,
    override val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendLiveBinding>(
    R.layout.viewholder_shopping_live_viewer_recommend_live,
    onClick
) {

    override fun createBinding(view: View, viewType: Int) =
        ViewholderShoppingLiveViewerRecommendLiveBinding.bind(view)

    /**
     * These getters read through to the wrapped result on every access rather than caching values,
     * so they always match what bind displays.
     */
    val linkUrl get() = result.linkUrl
    val broadcastId get() = result.broadcastId
    val recommendReason get() = result.recommendReason
    val recommendSection get() = result.recommendSection

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerRecommendLiveBinding,
        position: Int,
    ) {
        with(binding) {
            // When standByImageUrl is null, no thumbnail type is appended and a null url goes to
            // the loader.
            ivLiveThumb.loadRoundedCenterCropBitmap(
                url = result.standByImageUrl?.appendThumbnailType(ThumbnailType.LIVE_NORMAL_2_3),
                cornerDp = 8
            )

            // Both badge calls take viewerType from the same result, so count and type are always
            // set together on each bind.
            contentsBadge.setViewerCount(result.viewerCount, result.viewerType)
            contentsBadge.setViewerType(result.viewerType, result.status)

            tvLiveTitle.text = result.title
            tvLiveTitle.transformationMethod = WordBreakTransformationMethod
        }
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> =
            object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
                override fun areContentsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // Contents equality reuses item identity, so any change in the result is seen
                    // as a different item rather than a content update of the same one.
                    return areItemsTheSame(oldItem, newItem)
                }

                override fun areItemsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // If neither item is this type, both sides are null and this returns true; if
                    // only one is, it returns false.
                    return (oldItem as? ShoppingLiveViewerRecommendLiveItem)?.result ==
                            (newItem as? ShoppingLiveViewerRecommendLiveItem)?.result
                }
            }
    }
}
