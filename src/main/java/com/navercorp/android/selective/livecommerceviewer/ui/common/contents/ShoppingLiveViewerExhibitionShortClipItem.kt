/*
 * Shows one recommended short-clip exhibition entry as a recycler list item. createBinding wraps
 * the inflated view, and bind fills the thumbnail, viewer badge, hot-deal marker and title/product
 * block from the wrapped result. The companion's shared diff callback compares list items only
 * through that result.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerRecommendExhibitionShortClipResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerShortClipExhibitionBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

internal data class ShoppingLiveViewerExhibitionShortClipItem(
    val result: ShoppingLiveViewerRecommendExhibitionShortClipResult,
    override val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerShortClipExhibitionBinding>(
    layoutRes = R.layout.viewholder_shopping_live_viewer_short_clip_exhibition,
    onClick,
) {
    /**
     * Read from result on each access; bind uses it to choose between hiding the viewer badge and
     * filling it.
     */
    val linkUrl
        get() = result.linkUrl

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerShortClipExhibitionBinding {
        return ViewholderShoppingLiveViewerShortClipExhibitionBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerShortClipExhibitionBinding,
        position: Int
    ) {
        val viewer = result
        val thumbnailImageUrl = viewer.standByImageUrl
        // When standByImageUrl is null, null is passed on as the URL instead of a URL with the
        // LIVE_NORMAL_2_3 thumbnail type appended.
        binding.thumbnail.loadRoundedCenterCropBitmap(
            url = thumbnailImageUrl?.appendThumbnailType(ThumbnailType.LIVE_NORMAL_2_3),
            cornerDp = 8,
        )

        binding.viewContentsBadge.apply {
            // Livebridge links hide the badge. Every other link sets both the viewer count and the
            // viewer type, and the count is also given the type.
            if (ShoppingLiveViewerUrl.isLivebridgeUrl(linkUrl)) {
                hide()
            } else {
                this.setViewerCount(result.viewerCount, viewer.viewerType)
                this.setViewerType(viewer.viewerType, null)
            }
        }

        // The hot-deal layout is shown only when isTrue holds for hotDeal; otherwise it is gone
        // and takes no space.
        binding.layoutHotDeal.setVisibleOrGone(viewer.hotDeal.isTrue())

        // isShortClip is always true here, so the shared title/product view is told it is drawing
        // a short clip.
        binding.layoutTitleAndProduct.bindContents(
            viewer.title,
            viewer.banner,
            viewer.product,
            isShortClip = true,
        )
    }

    companion object {
        /**
         * Exposes the single private callback, so every caller shares one instance.
         */
        val diffCallback
            get() = itemCallback

        /**
         * Identity is result equality after a safe cast. Any item of another class casts to null,
         * so two such items compare as the same, while one of them against a short-clip item
         * compares as different.
         */
        private val itemCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                val oldData = oldItem as? ShoppingLiveViewerExhibitionShortClipItem
                val newData = newItem as? ShoppingLiveViewerExhibitionShortClipItem
                return oldData?.result == newData?.result
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Contents count as equal exactly when items do, so any change to result is
                // treated as a different item, never as a content change.
                return areItemsTheSame(oldItem, newItem)
            }
        }
    }
}
