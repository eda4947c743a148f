/*
 * Describes one short clip search result as a RecyclerView item that carries the result plus an
 * optional click callback. A shared DiffUtil callback in the companion lets a list adapter compare
 * items by their results. When bound, it loads the stand-by thumbnail, shows or hides the contents
 * badge depending on the link URL, toggles the hot deal marker and fills the title/banner/product
 * block. A debounced root click first hands this item to the callback, then passes three analytics
 * events to sendByLiveState.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerSearchShortClipResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerSearchShortClipItemBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.bindContents
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * As a data class, equality and copy cover both result and onClickItem; a lambda compares by
 * reference.
 */
data class ShoppingLiveViewerSearchShortClipItem(
    val result: ShoppingLiveViewerSearchShortClipResult,
    private val onClickItem: ((ShoppingLiveViewerItem<*>) -> Unit)?
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerSearchShortClipItemBinding>(
    R.layout.viewholder_shopping_live_viewer_search_short_clip_item
) {
    companion object {
        /**
         * A single callback instance is shared by every list that shows these items.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Two items match when their results compare equal.
                return (oldItem as? ShoppingLiveViewerSearchShortClipItem)?.result ==
                        (newItem as? ShoppingLiveViewerSearchShortClipItem)?.result
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Contents reuse the identity check, so an item whose result is unchanged is
                // treated as needing no rebind.
                return areItemsTheSame(
                    oldItem,
                    newItem
                )
            }
        }

        fun getDiffCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> {
            return diffCallback
        }
    }

    override fun createBinding(
        view: View,
        viewType: Int
    ): ViewholderShoppingLiveViewerSearchShortClipItemBinding {
        return ViewholderShoppingLiveViewerSearchShortClipItemBinding.bind(view)
    }

    /**
     * The link URL decides whether the viewer-count badge is shown during bind.
     */
    fun getLinkUrl() = result.linkUrl

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerSearchShortClipItemBinding,
        position: Int
    ) {

        // The 2:3 thumbnail type is appended only when a stand-by image URL exists; otherwise null
        // is passed to the loader.
        binding.shortClipThumb.loadRoundedCenterCropBitmap(
            url = result.standByImageUrl?.appendThumbnailType(ThumbnailType.LIVE_NORMAL_2_3),
            cornerDp = 8,
        )

        // For a livebridge link the badge is hidden; any other link shows the viewer count and
        // type.
        if (ShoppingLiveViewerUrl.isLivebridgeUrl(getLinkUrl())) {
            binding.viewContentsBadge.hide()
        } else {
            binding.viewContentsBadge.run {
                val viewerType = result.viewerType
                setViewerCount(result.viewerCount, viewerType)
                setViewerType(viewerType, null)
            }
        }

        // The hot deal layout is visible only when isTrue() holds for hotDeal, and gone otherwise.
        binding.layoutHotDeal.setVisibleOrGone(result.hotDeal.isTrue())

        // isShortClip = true tells the shared contents binder this block belongs to a short clip.
        binding.layoutTitleAndProduct.bindContents(
            title = result.title,
            banner = result.banner,
            product = result.product,
            isShortClip = true,
        )

        // The callback runs before the analytics call, and the live and short clip arguments are
        // the same event.
        binding.root.setOnClickDebounced {
            onClickItem?.invoke(this)
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SCH_SHORT_CLIP,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SCH_SHORT_CLIP,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SCH_SHORT_CLIP,
            )
        }
    }

}
