/*
 * A recycler item that shows one external product banner from productInfo and reports taps on it.
 * bind first fills the thumbnail, out-of-stock marker, title and description from the product's
 * item display and sizes the info block by screen orientation. It then wires a debounced click on
 * the root, image and info block that passes this item to onClick. When productInfo or its
 * productItemDisplay is null, no view content is set, but clicks are still wired.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

import android.view.View

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerProductInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingExternalProductBannerTypeBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHorizontalBias
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMatchConstraintPercentWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebouncedAll
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

data class ShoppingLiveViewerExternalProductBannerItem(
    val productInfo: ShoppingLiveViewerProductInfo?,
    override val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?,
): ShoppingLiveViewerItem<ViewholderShoppingExternalProductBannerTypeBinding>(
    layoutRes = R.layout.viewholder_shopping_external_product_banner_type,
    onClick = onClick
) {
    /**
     * Binds to the already-inflated layout view; viewType is not used here.
     */
    override fun createBinding(view: View, viewType: Int): ViewholderShoppingExternalProductBannerTypeBinding {
        return ViewholderShoppingExternalProductBannerTypeBinding.bind(view)
    }

    /**
     * Runs only when both productInfo and productItemDisplay are non-null; otherwise nothing is
     * reset, so the views keep whatever an earlier bind of a recycled holder left.
     */
    private fun bindProductDisplay(binding: ViewholderShoppingExternalProductBannerTypeBinding) {
        productInfo?.productItemDisplay?.let { productDisplay ->
            with(binding) {
                // Sizes the root with the shared helper from ShoppingLiveViewerProductItem before
                // any content is filled in.
                ShoppingLiveViewerProductItem.applyLayoutSize(root)
                ivImage.loadRoundedCenterCropBitmap(productDisplay.getResizedProductImageUrl(), 4)
                ivImage.alpha = productDisplay.getProductThumbnailAlpha()
                // The out-of-stock overlay is shown only while the product status is close, and is
                // gone otherwise.
                ivOutOfStock.setVisibleOrGone(productDisplay.isProductStatusClose())
                tvTitle.apply {
                    transformationMethod = WordBreakTransformationMethod
                    text = productDisplay.getProductText()
                }
                tvDescription.text = productDisplay.getProductDescription()

                // In landscape the info block takes 32.41% of its constraint width and sits at the
                // start (bias 0), so a 1000px span gives about 324px. In portrait it takes the
                // full width, with bias 0.5.
                if (binding.root.context.isLandscape()) {
                    layoutShoppingProductInfo.setMatchConstraintPercentWidth(0.3241f)
                    layoutShoppingProductInfo.setHorizontalBias(0F)
                } else {
                    layoutShoppingProductInfo.setMatchConstraintPercentWidth(1f)
                    layoutShoppingProductInfo.setHorizontalBias(0.5f)
                }
            }
        }
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingExternalProductBannerTypeBinding,
        position: Int
    ) {
        with(binding) {
            bindProductDisplay(this)
            // Clicks are wired after the display is bound, and are wired even when there is no
            // product display to show.
            initClicks(this)
        }
    }

    private fun initClicks(binding: ViewholderShoppingExternalProductBannerTypeBinding) {
        with(binding) {
            // All three views share one handler. A null onClick makes taps do nothing, and the
            // item itself is passed, so the receiver can read productInfo.
            setOnClickDebouncedAll(root, ivImage, layoutShoppingProductInfo) {
                onClick?.invoke(this@ShoppingLiveViewerExternalProductBannerItem)
            }
        }
    }
}
