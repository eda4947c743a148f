/*
 * Shows one live search result as a recycler row. bind loads the standby thumbnail, then either
 * hides the contents badge for livebridge links or fills it with viewer count and type. It then
 * fills the title, banner and product area and sets a debounced click on the row. A click first
 * hands this item to the optional callback, then sends one of three Ace events through
 * sendByLiveState. The companion diff callback compares rows by the wrapped result only.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerSearchLiveResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerSearchLiveItemBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.bindContents
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * Being a data class, its equals covers both result and onClickItem, while itemCallback below
 * looks only at result.
 */
internal data class ShoppingLiveViewerSearchLiveItem internal constructor(
    private val result: ShoppingLiveViewerSearchLiveResult,
    private val onClickItem: ((ShoppingLiveViewerItem<*>) -> Unit)?,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerSearchLiveItemBinding>(
    layoutRes = R.layout.viewholder_shopping_live_viewer_search_live_item,
) {

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerSearchLiveItemBinding {
        return ViewholderShoppingLiveViewerSearchLiveItemBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerSearchLiveItemBinding,
        position: Int,
    ) = with(binding) {

        // When standByImageUrl is null, the thumbnail type is not appended and a null url is
        // passed to the loader.
        ivLiveThumb.loadRoundedCenterCropBitmap(
            url = result.standByImageUrl?.appendThumbnailType(thumbnailType = ThumbnailType.LIVE_NORMAL_2_3),
            cornerDp = 8,
        )

        // Shortcut/highlight links show no viewer count or status badge
        if (ShoppingLiveViewerUrl.isLivebridgeUrl(getLinkUrl())) {
            // The check uses getLinkUrl, which turns a missing linkUrl into an empty string first.
            viewContentsBadge.hide()
        } else {
            // Read once so that the count and the type setters get the same value.
            val viewerType = result.viewerType
            viewContentsBadge.setViewerCount(
                viewerCount = result.viewerCount,
                viewerType = viewerType,
            )
            viewContentsBadge.setViewerType(
                viewerType = viewerType,
                status = result.status,
            )
        }

        // isShortClip is fixed to false for every row of this type.
        layoutTitleAndProduct.bindContents(
            title = result.title,
            banner = result.banner,
            product = result.product,
            isShortClip = false,
        )

        root.setOnClickDebounced {
            // A null callback skips straight to the Ace event, which is sent on every click.
            onClickItem?.invoke(this@ShoppingLiveViewerSearchLiveItem)
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_SCH_LIVE,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SCH_LIVE,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SCH_LIVE,
            )
        }
    }

    /**
     * Never returns null: a null linkUrl becomes an empty string.
     */
    fun getLinkUrl(): String {
        return result.linkUrl.orEmpty()
    }

    fun getResult(): ShoppingLiveViewerSearchLiveResult {
        return result
    }

    companion object {

        /**
         * Casts with as?, so any two items that are not of this type both become null and compare
         * as the same item.
         */
        val itemCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {

            override fun areItemsTheSame(oldItem: ShoppingLiveViewerItem<*>, newItem: ShoppingLiveViewerItem<*>): Boolean {
                return (oldItem as? ShoppingLiveViewerSearchLiveItem)?.getResult() == (newItem as? ShoppingLiveViewerSearchLiveItem)?.getResult()
            }

            override fun areContentsTheSame(oldItem: ShoppingLiveViewerItem<*>, newItem: ShoppingLiveViewerItem<*>): Boolean {
                // Contents equal identity here, so DiffUtil never rebinds a matched row in place;
                // a changed result is handled as a removal plus an insertion.
                return areItemsTheSame(oldItem, newItem)
            }
        }
    }
}
