/*
 * Describes a RecyclerView row for one recommended short clip, built from a result object and an
 * optional click callback passed to the base item. bind fills the thumbnail, viewer badge and
 * title from result, while getItemCallback supplies diff rules that key on result alone. The
 * getters at the end expose result fields, so code holding the item, such as the click callback
 * that receives it, can read link and recommendation data.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerRecommendShortClipResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * Data-class equality also covers onClick, but the diff callback compares only result, so a
 * freshly created lambda does not make an otherwise equal row look changed.
 */
data class ShoppingLiveViewerRecommendShortClipItem(
    val result: ShoppingLiveViewerRecommendShortClipResult,
    override val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendShortClipBinding>(
    layoutRes = R.layout.viewholder_shopping_live_viewer_recommend_short_clip,
    onClick = onClick
) {

    companion object {
        private val itemCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // The safe casts turn any non-short-clip item into null, so two such items compare
                // equal through null == null, while a short clip compared with another item type
                // yields false.
                return (oldItem as? ShoppingLiveViewerRecommendShortClipItem)?.result == (newItem as? ShoppingLiveViewerRecommendShortClipItem)?.result
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Contents match exactly when identities match, so any change inside result shows
                // up as a removed and inserted row rather than a content update.
                return areItemsTheSame(oldItem, newItem)
            }
        }

        fun getItemCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> {
            return itemCallback
        }
    }

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerRecommendShortClipBinding {
        return ViewholderShoppingLiveViewerRecommendShortClipBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerRecommendShortClipBinding,
        position: Int
    ) {
        // When standByImageUrl is null, the safe call skips appending the thumbnail type and null
        // goes to the loader.
        with(binding) {
            // 썸네일 이미지 bind
            ivShortClipThumb.loadRoundedCenterCropBitmap(result.standByImageUrl?.appendThumbnailType(ThumbnailType.LIVE_NORMAL_2_3), 8)

            // 뱃지 bind
            contentsBadge.setViewerCount(result.viewerCount, ShoppingLiveViewerType.SHORT_CLIP)
            contentsBadge.setViewerType(ShoppingLiveViewerType.SHORT_CLIP, null)

            // 제목 bind
            title.apply {
                text = result.title
                transformationMethod = WordBreakTransformationMethod
            }
        }
    }

    fun getLinkUrl(): String? = result.linkUrl
    fun getRecommendReason(): String? = result.recommendReason
    fun getRecommendSection(): String? = result.recommendSection
    fun getShortclipId(): Long? = result.shortclipId
}
