/*
 * Models one recommended exhibition live entry as a RecyclerView row, wrapping a single result
 * object. bind fills the row's thumbnail, viewer badge, expected start date and title/product
 * block from that result. onClick is passed to the base item, and linkUrl turns a missing URL into
 * an empty string. diffCallback treats two entries as the same, and as unchanged, exactly when
 * their result values are equal.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerRecommendExhibitionLiveResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerLiveExhibitionBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

internal data class ShoppingLiveViewerExhibitionLiveItem(
    val result: ShoppingLiveViewerRecommendExhibitionLiveResult,
    override val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerLiveExhibitionBinding>(R.layout.viewholder_shopping_live_viewer_live_exhibition, onClick) {
    /**
     * Never null: a missing URL becomes an empty string, which is what the livebridge check in
     * bind then receives.
     */
    val linkUrl: String
        get() = result.linkUrl.orEmpty()

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerLiveExhibitionBinding =
        ViewholderShoppingLiveViewerLiveExhibitionBinding.bind(view)

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerLiveExhibitionBinding,
        position: Int
    ) = binding.run {
        val result = result
        val isLiveStartTimeVisible = result.isLiveStartTimeVisible
        with(thumbnail) {
            // The stand-by image URL gets ThumbnailType.LIVE_NORMAL_2_3 appended and is drawn with
            // 8 dp rounded corners; a null URL stays null and gets no suffix.
            loadRoundedBitmap(
                url = result.standByImageUrl?.appendThumbnailType(ThumbnailType.LIVE_NORMAL_2_3),
                cornerDp = 8
            )
        }

        // Livebridge links hide the viewer badge. Any other URL, including the empty string from a
        // missing link, fills the badge with the result's viewer count, viewer type and status.
        if (ShoppingLiveViewerUrl.isLivebridgeUrl(linkUrl)) {
            viewContentsBadge.hide()
        } else {
            with(viewContentsBadge) {
                setViewerCount(result.viewerCount, result.viewerType)
                setViewerType(result.viewerType, result.status)
            }
        }

        with(expectedDate) {
            // The date is bound even when it will be hidden; isLiveStartTimeVisible alone decides
            // between visible and gone.
            bindDate(this, result.expectedStartDate)
            setVisibleOrGone(isLiveStartTimeVisible)
        }
        with(result) {
            with(layoutTitleAndProduct) {
                // This row always binds its contents as a regular live, never as a short clip.
                bindContents(
                    title = title,
                    banner = banner,
                    product = product,
                    isShortClip = false
                )
            }
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Only result is compared with ==; onClick is left out, so items that differ only
                // in their callback count as the same.
                with(oldItem as? ShoppingLiveViewerExhibitionLiveItem) {
                    val otherItem = newItem as? ShoppingLiveViewerExhibitionLiveItem

                    return (this?.result == otherItem?.result)
                }
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Contents reuse the identity test, so an equal result always means no change.
                return areItemsTheSame(oldItem, newItem)
            }
        }
    }
}
