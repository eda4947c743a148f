/*
 * Renders one external product as a list row from a ShoppingLiveViewerProductInfo and passes its
 * clicks to an optional listener. bind either hides the row when there is no display data, or
 * shows it and runs three steps in order: content (image, title, price, discount, landscape
 * sizing), visibility of the bands and discount label, then click handlers. Being a data class,
 * two items are equal when both productInfo and the listener are equal.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerProductInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingExternalProductProductTypeBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHorizontalBias
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMatchConstraintPercentWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebouncedAll
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadBitmapWithCornerType
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

data class ShoppingLiveViewerExternalProductItem(
    /**
     * 외부 상품 인포
     */
    val productInfo: ShoppingLiveViewerProductInfo?,
    private val productUiEventListener: IShoppingLiveViewerProductUiEventListener? = null
) : ShoppingLiveViewerItem<ViewholderShoppingExternalProductProductTypeBinding>(R.layout.viewholder_shopping_external_product_product_type) {

    override fun createBinding(
        view: View,
        viewType: Int
    ): ViewholderShoppingExternalProductProductTypeBinding {
        return ViewholderShoppingExternalProductProductTypeBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingExternalProductProductTypeBinding,
        position: Int
    ) {
        // 표시할 상품 정보가 없으면 바인딩하지 않음
        if (productInfo?.productItemDisplay == null) {
            // The views can be bound again for another item, so listeners set by an earlier bind
            // are cleared here and the hidden row reacts to no click.
            binding.root.setVisibleOrGone(false)
            binding.root.setOnClickListener(null)
            binding.layoutShoppingProductInfo.setOnClickListener(null)
            return
        }
        binding.root.setVisibleOrGone(true)
        bindProductDisplay(binding)
        bindVisibility(binding)
        bindClicks(binding)
    }

    private fun bindProductDisplay(binding: ViewholderShoppingExternalProductProductTypeBinding) {
        productInfo?.productItemDisplay?.also { productItemDisplay ->
            with(binding) {

                // Uses the same row sizing as ShoppingLiveViewerProductItem, so external and
                // regular product rows get the same size.
                ShoppingLiveViewerProductItem.applyLayoutSize(root)

                // 상품 이미지
                ivImage.apply {
                    loadBitmapWithCornerType(productItemDisplay.getResizedProductImageUrl(), 4)
                    alpha = productItemDisplay.getProductThumbnailAlpha()
                }

                // "재고마감" 이미지
                ivOutOfStock.setVisibleOrGone(productItemDisplay.isProductStatusClose())

                // 상품명
                tvTitle.apply {
                    transformationMethod = WordBreakTransformationMethod
                    text = productItemDisplay.getProductText()
                }

                // 상품 가격
                tvPrice.text = productItemDisplay.getSuitablePrice()

                // 할인율
                tvDiscountPercent.text = productItemDisplay.getDiscountPercentText()

                // 가로모드에서는 상품 문구 및 가격 영역의 너비 비율과 위치를 조정한다.
                layoutShoppingProductInfo.apply {
                    // In landscape the info block takes 32.41% of the constrained width and sits
                    // at the start (bias 0). In portrait it spans the full width and is centred
                    // (bias 0.5). Both branches set both values, so a reused view never keeps the
                    // other orientation's settings.
                    if (root.context.isLandscape()) {
                        setMatchConstraintPercentWidth(0.3241f)
                        setHorizontalBias(bias = 0F)
                    } else {
                        setMatchConstraintPercentWidth(1F)
                        setHorizontalBias(bias = 0.5F)
                    }
                }
            }
        }
    }

    private fun bindVisibility(binding: ViewholderShoppingExternalProductProductTypeBinding) {
        productInfo?.productItemDisplay?.also { productItemDisplay ->
            with(binding) {
                // 밴드소개중 visible 여부
                viewStubIntroducingBand.setVisibleOrGone(productInfo.isIntroducingBandVisible)

                // IndexTime 태그 우측 >> 아이콘
                root.findViewById<AppCompatImageView>(R.id.iv_chevron_right_introducing_band)
                    ?.setVisibleOrGone(productInfo.hasReplayExposedIndexTimeSec())

                // 이 상품이 노출된 라이브 시간으로 가기
                viewStubGoToExposedIndexTimeBand.setVisibleOrGone(productInfo.isGoToExposedIndexTimeBandVisible)

                tvDiscountPercent.apply {
                    // The discount label is shown only when the discount rate is valid; otherwise
                    // it is gone, whatever text was set above.
                    setVisibleOrGone(productItemDisplay.isValidDiscountRate())
                }
            }
        }
    }

    private fun bindClicks(binding: ViewholderShoppingExternalProductProductTypeBinding) {
        // Keeps a non-null local copy, so the click lambdas below keep using the info this item
        // held at bind time.
        val productInfo = productInfo ?: return
        with(binding) {
            // The whole row and the info area share one debounced handler. bind only gets here
            // after checking that productItemDisplay is non-null, so the cast holds on that path.
            setOnClickDebouncedAll(root, layoutShoppingProductInfo) {
                productUiEventListener?.onProductItemDisplaySelected(
                    productInfo.productItemDisplay as IShoppingLiveViewerProductItemDisplay
                )
            }

            // IndexTime 태그 우측에 >> 아이콘 핸들링
            root.findViewById<ConstraintLayout>(R.id.layout_introducing_band)?.setOnClickDebounced {
                // Both band views report the whole productInfo rather than only its display part.
                productUiEventListener?.onProductInfoSelected(productInfo = productInfo)
            }

            //replayExposedIndexTime 뷰 클릭 처리
            root.findViewById<ConstraintLayout>(R.id.layout_go_to_exposed_index_time_band)?.setOnClickDebounced {
                productUiEventListener?.onProductInfoSelected(productInfo = productInfo)
            }
        }
    }

}
