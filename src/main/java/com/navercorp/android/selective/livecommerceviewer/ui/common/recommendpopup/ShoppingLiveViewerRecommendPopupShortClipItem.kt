/*
 * Wraps one short-clip recommendation result as a recycler list item for the recommend popup. When
 * bound, it draws the result's thumbnail, viewer-count badge and title into the view binding for
 * its layout. The companion diff callback compares items only by their wrapped result. Getter
 * properties read fields straight from that result for code that holds the item.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupShortClipResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendPopupShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadBitmapWithCornerType
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * The layout resource and click handler go to the base item, which is expected to inflate the view
 * and call createBinding and then bind.
 */
data class ShoppingLiveViewerRecommendPopupShortClipItem(
        private val result: ShoppingLiveViewerRecommendPopupShortClipResult,
        override val onClick: (ShoppingLiveViewerItem<*>) -> Unit
) :
        ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendPopupShortClipBinding>(
                R.layout.viewholder_shopping_live_viewer_recommend_popup_short_clip,
                onClick
        ) {

    companion object {
        /**
         * Passed unchanged to loadBitmapWithCornerType as the thumbnail's corner value.
         */
        private const val IMAGE_CORNER_RADIUS = 8

        /**
         * Every call to getDiffCallback returns this one shared instance.
         */
        private val DIFF_CALLBACK =
                object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
                    override fun areItemsTheSame(
                            oldItem: ShoppingLiveViewerItem<*>,
                            newItem: ShoppingLiveViewerItem<*>
                    ): Boolean {

                        // The safe cast yields null for any item of another type, so two items
                        // that are both non-short-clip compare as the same.
                        val oldContent = (oldItem as? ShoppingLiveViewerRecommendPopupShortClipItem)?.result

                        val newContent = (newItem as? ShoppingLiveViewerRecommendPopupShortClipItem)?.result

                        // Equality depends on the result type's own equals, so two items match
                        // only when their results match.
                        return oldContent == newContent
                    }

                    override fun areContentsTheSame(
                            oldItem: ShoppingLiveViewerItem<*>,
                            newItem: ShoppingLiveViewerItem<*>
                    ): Boolean {
                        // Contents are judged by the same result check, so any pair reported as
                        // the same item is also reported unchanged.
                        return areItemsTheSame(oldItem, newItem)
                    }
                }

        fun getDiffCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> = DIFF_CALLBACK
    }


    override fun createBinding(
        view: View,
        viewType: Int
    ): ViewholderShoppingLiveViewerRecommendPopupShortClipBinding {
        return ViewholderShoppingLiveViewerRecommendPopupShortClipBinding.bind(view)
    }

    val productType get() = result.productType

    val productBridgeUrl get() = result.productBridgeUrl

    val recommendReason get() = result.recommendReason

    val shortclipId get() = result.shortclipId

    val linkUrl get() = result.linkUrl

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerRecommendPopupShortClipBinding,
        position: Int
    ) {
        // When imageUrl is null, the safe call skips appending the thumbnail type and the loader
        // gets null.
        binding.ivThumb.loadBitmapWithCornerType(result.imageUrl?.appendThumbnailType(ThumbnailType.SQUARE_MEDIUM), IMAGE_CORNER_RADIUS)

        binding.contentsBadge.apply {
            // The badge receives the SHORT_CLIP type both for the count and as the viewer type.
            setViewerCount(result.viewerCount, ShoppingLiveViewerType.SHORT_CLIP)
            setViewerType(ShoppingLiveViewerType.SHORT_CLIP, null)
        }

        binding.tvTitle.apply {
            text = result.title
            // This is set again on every bind, so a recycled view always shows the title with this
            // transformation.
            transformationMethod = WordBreakTransformationMethod
        }
    }
}
