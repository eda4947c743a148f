/*
 * Turns a recommended-product result into a recycler list row and supplies the diff callback for
 * lists of such rows. createBinding wraps the inflated row view, then bind fills the thumbnail,
 * live-price badge, discount, price, product name and channel name. The two private TextView
 * extensions decide whether the discount and price views show at all. Every value shown comes from
 * the single result the item holds.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerRecommendProductResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendProductBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toBoldSpannable
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadBitmapWithCornerType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * As a data class, equality covers both the result and the click callback, but the diff callback
 * below looks only at the result.
 */
data class ShoppingLiveViewerRecommendProductItem(
    val result: ShoppingLiveViewerRecommendProductResult,
    override val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendProductBinding>(
    layoutRes = R.layout.viewholder_shopping_live_viewer_recommend_product,
    onClick = onClick

) {
    /**
     * These getters read through to the result on every access, so they always match it; key is
     * what the diff uses to pair rows.
     */
    val key get() = result.key

    val linkUrl get() = result.linkUrl

    val productType get() = result.productType

    val recommendReason get() = result.recommendReason

    val recommendSection get() = result.recommendSection

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerRecommendProductBinding {
        return ViewholderShoppingLiveViewerRecommendProductBinding.bind(view)
    }

    override fun bind(holder: ShoppingLiveViewerViewHolder, binding: ViewholderShoppingLiveViewerRecommendProductBinding, position: Int) {
        // The thumbnail type is appended only when the image URL is non-null; a null URL goes to
        // the loader unchanged.
        binding.ivProductThumb.loadBitmapWithCornerType(
            url = result.imageUrl?.appendThumbnailType(ThumbnailType.SQUARE_MEDIUM),
            cornerDp = 8,
        )
        binding.ivLiveSpecialPrice.setVisibleOrGone(result.isLiveDiscountAble)
        binding.tvProductDiscountPercent.setDiscountRateText()
        binding.tvProductPrice.setPriceText()
        binding.tvProductName.text = result.getProductText()
        binding.tvChannelName.text = result.channelName
    }

    /**
     * The text view is reused across rows, so both branches set visibility explicitly rather than
     * relying on an earlier state.
     */
    private fun TextView.setPriceText() {
        val priceString = result.getPriceString()

        if (priceString == null) {
            this.hide()
        } else {
            // The whole price string becomes the text, with the number-formatted part of it
            // rendered bold.
            text = priceString.toBoldSpannable(result.getNumberFormattedPriceString())
            this.show()
        }
    }

    private fun TextView.setDiscountRateText() {
        // On an invalid rate the view is hidden and its old text is left untouched, since a hidden
        // view never shows it.
        if (!result.isValidDiscountRate()) {
            this.hide()
            return
        }

        val discountRate = result.discountRate
        val percent = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_percent)

        // The rate is followed directly by the percent string with no space, so a rate of 15 gives
        // "15" plus that string.
        text = "$discountRate$percent"
        this.show()
    }

    companion object {
        private val itemCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            // Items are matched by key, and contents compare the whole result. A result whose
            // fields changed under the same key is therefore rebound in place.
            override fun areItemsTheSame(oldItem: ShoppingLiveViewerItem<*>, newItem: ShoppingLiveViewerItem<*>): Boolean {
                // Safe casts turn any other item type into null, so two such items compare equal,
                // and a recommend item never matches another type.
                val oldData = (oldItem as? ShoppingLiveViewerRecommendProductItem)
                val newData = (newItem as? ShoppingLiveViewerRecommendProductItem)
                return oldData?.key == newData?.key
            }

            override fun areContentsTheSame(oldItem: ShoppingLiveViewerItem<*>, newItem: ShoppingLiveViewerItem<*>): Boolean {
                val oldData = (oldItem as? ShoppingLiveViewerRecommendProductItem)
                val newData = (newItem as? ShoppingLiveViewerRecommendProductItem)
                return oldData?.result == newData?.result
            }
        }

        /**
         * Every call returns the same callback instance.
         */
        fun getItemCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> {
            return itemCallback
        }
    }
}
