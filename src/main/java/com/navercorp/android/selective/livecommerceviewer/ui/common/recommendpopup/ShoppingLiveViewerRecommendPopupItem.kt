/*
 * Wraps a recommend-popup result as a recycler list item that binds a rounded thumbnail, a viewer
 * count and type badge, and a word-broken title. Its getters expose fields of the wrapped result,
 * and its diff callback compares items only by their wrapped results.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendPopupBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * As a data class, its equality covers both the result and the onClick lambda, so two items with
 * equal results but different lambdas are not equal.
 */
data class ShoppingLiveViewerRecommendPopupItem(
    private val result: ShoppingLiveViewerRecommendPopupResult,
    override val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendPopupBinding>(
    R.layout.viewholder_shopping_live_viewer_recommend_popup,
    onClick,
) {
    val broadcastId get() = result.broadcastId

    val type get() = result.productType

    val productBridgeUrl get() = result.productBridgeUrl

    val recommendReason get() = result.recommendReason

    val linkUrl get() = result.linkUrl

    override fun createBinding(
        view: View,
        viewType: Int
    ): ViewholderShoppingLiveViewerRecommendPopupBinding {
        return ViewholderShoppingLiveViewerRecommendPopupBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerRecommendPopupBinding,
        position: Int
    ) {
        // The medium square thumbnail variant is requested by appending to the image URL; a null
        // imageUrl passes null as the url.
        binding.ivThumb.loadRoundedCenterCropBitmap(
            url = result.imageUrl?.appendThumbnailType(ThumbnailType.SQUARE_MEDIUM),
            cornerDp = cornerRadius
        )
        binding.contentsBadge.run {
            // The badge's viewer type is derived from the link URL rather than from productType,
            // and the same value feeds both the count setter and the type setter.
            val type = result.linkUrl.getViewerType()
            setViewerCount(result.viewerCount, type)
            setViewerType(type, result.status)
        }
        binding.tvTitle.run {
            text = result.title
            transformationMethod = WordBreakTransformationMethod
        }
    }

    companion object {
        /**
         * Corner radius in dp applied to the thumbnail.
         */
        private const val cornerRadius = 8

        val diffCallback: DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> =
            object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
                override fun areItemsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // A non-recommend item casts to null, so two such items compare as the same
                    // (null == null), while a mixed pair never does.
                    return (oldItem as? ShoppingLiveViewerRecommendPopupItem)?.result ==
                            (newItem as? ShoppingLiveViewerRecommendPopupItem)?.result
                }

                override fun areContentsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // Contents equality is the same check as identity, so any change to the result
                    // is treated as a different item rather than an update.
                    return areItemsTheSame(oldItem, newItem)
                }
            }
    }
}
