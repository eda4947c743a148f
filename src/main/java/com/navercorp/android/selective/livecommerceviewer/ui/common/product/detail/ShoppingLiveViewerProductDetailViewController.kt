/*
 * Drives the product option and purchase panel by rendering view-model LiveData into one
 * RecyclerView and a purchase bar, and by forwarding user actions back to the view model or the
 * host fragment. Four adapters are chained in a ConcatAdapter: main option groups, supplement
 * option groups, chosen options and delivery. Each adapter is fed by its own list LiveData. Row
 * callbacks call view-model methods, and the view model then publishes new lists that are
 * submitted again, so the view model holds the state and the controller mirrors it. Views are
 * wired first and observers second, and links and closing go through the fragment interface.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLivePopupWindow
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductApiErrorInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.getTotalPriceByItemType
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerProductDetailBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLoaderAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMatchConstraintMaxWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMatchConstraintMinWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickIfKeyboardHidden
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * Creating an instance configures views and registers observers at once, so each new instance adds
 * another set of observers and click listeners to the same binding.
 */
class ShoppingLiveViewerProductDetailViewController(
    private val binding: FragmentLiveViewerProductDetailBinding,
    private val lifecycleOwner: LifecycleOwner,
    private val productDetailViewModel: ShoppingLiveViewerProductOptionSelectViewModel,
    private val iShoppingLiveViewerProductDetailFragment: IShoppingLiveViewerProductDetailFragment
) {
    /**
     * Sections appear on screen in the order the adapters are added in initView.
     */
    private val concatAdapter = ConcatAdapter()
    /**
     * Main option rows go to the view model's selectOption, while supplement rows go to
     * toggleOption.
     */
    private val optionItemClickAction = { option: ShoppingLiveProductDetailDisplayOptionItemInfo ->
        selectOption(
            option
        )
    }

    /**
     * Receives the tapped group's order, which may be null, and passes it unchanged to the view
     * model.
     */
    private val optionGroupTitleClickAction = { optionGroupOrder: Int? ->
        toggleOptionGroup(optionGroupOrder)
    }

    private val supplementOptionItemClickAction =
        { option: ShoppingLiveProductDetailDisplayOptionItemInfo -> selectSupplementOption(option) }

    private val supplementOptionGroupTitleClickAction = { optionGroupOrder: Int? ->
        toggleSupplementOptionGroup(optionGroupOrder)
    }

    /**
     * Chosen-option rows identify themselves by a list of option ids, and both removal and
     * quantity edits are keyed by that whole list.
     */
    private val removeOptionCompleteAction =
        { optionIdList: List<Long> -> productDetailViewModel.removeCompleteOptionInfo(optionIdList) }

    private val changeOptionCompleteQuantityAction = { optionIdList: List<Long>, quantity: Int ->
        productDetailViewModel.updateCompleteOptionQuantity(optionIdList, quantity)
    }

    /**
     * Both group adapters use the same class, and only their callbacks differ, which is what
     * routes taps to main or supplement handling.
     */
    private val optionGroupAdapter =
        ShoppingLiveViewerProductOptionGroupAdapter(
            optionItemClickAction, optionGroupTitleClickAction
        )

    private val supplementOptionGroupAdapter =
        ShoppingLiveViewerProductOptionGroupAdapter(
            supplementOptionItemClickAction, supplementOptionGroupTitleClickAction
        )

    private val optionCompleteAdapter =
        ShoppingLiveViewerProductOptionCompleteAdapter(
            removeOptionCompleteAction, changeOptionCompleteQuantityAction
        )

    /**
     * The adapter reports a Boolean, and true maps to PREPAID while false maps to COLLECT before
     * the value reaches the view model.
     */
    private val deliveryAdapter = ShoppingLiveViewerProductDeliveryAdapter({
        productDetailViewModel.setDeliveryFeePayType(
            if (it) ShoppingLiveProductDetailDeliveryFeePayType.PREPAID
            else ShoppingLiveProductDetailDeliveryFeePayType.COLLECT
        )
    })

    /**
     * This block runs after every property above is initialized, because Kotlin runs initializers
     * and init blocks in declaration order. Moving it above the adapters would hand nulls to
     * initView. initView runs first so that adapters and listeners are in place before any
     * observer delivers a value.
     */
    init {
        initView()
        initObserver()
    }

    /**
     * Each LiveData maps to one render method. List streams feed adapters, Boolean streams set
     * visibility or enabled state, and the rest trigger one-off actions such as links, snack bars
     * and closing.
     */
    private fun initObserver() {
        productDetailViewModel.optionGroupListData.observeNonNullValues(lifecycleOwner, ::bindOptionGroup)
        productDetailViewModel.completeOptionInfoListData.observeNonNullValues(lifecycleOwner, ::bindOptionComplete)
        productDetailViewModel.supplementOptionGroupListData.observeNonNullValues(lifecycleOwner, ::bindSupplementOptionGroup)
        productDetailViewModel.productDeliveryDisplayList.observeNonNullValues(
            lifecycleOwner,
            ::bindProductDelivery)
        productDetailViewModel.layoutPurchaseVisibleData.observeNonNullValues(
            lifecycleOwner,
            ::setVisibilityPurchaseCartGift)
        productDetailViewModel.navigationUrlData.observeNonNullValues(lifecycleOwner, ::openWebModal)
        productDetailViewModel.snackBarInfoData.observeNonNullValues(lifecycleOwner, ::showSnackBar)
        productDetailViewModel.progressVisibleData.observeNonNullValues(lifecycleOwner, ::showLoading)
        productDetailViewModel.apiErrorInfoData.observeNonNullValues(lifecycleOwner, ::showErrorLayout)
        productDetailViewModel.showCartButtonData.observeNonNullValues(lifecycleOwner, ::showCartButton)
        productDetailViewModel.showGiftButtonData.observeNonNullValues(lifecycleOwner, ::showGiftButton)
        productDetailViewModel.showPurchaseButtonData.observeNonNullValues(lifecycleOwner, ::showPurchaseButton)

        productDetailViewModel.showLayoutCartGiftData.observeNonNullValues(lifecycleOwner, ::showLayoutCartGift)
        productDetailViewModel.cartAndGiftPaddingData.observeNonNullValues(
            lifecycleOwner,
            ::setPaddingTvCartLeftAndTvGiftRight)

        productDetailViewModel.showOutOfStock.observeNonNullValues(lifecycleOwner, ::onChangeOutOfStock)

        productDetailViewModel.enableLayoutPurchase.observeNonNullValues(lifecycleOwner, ::enableLayoutPurchase)
        productDetailViewModel.showGiftCartDividerData.observeNonNullValues(lifecycleOwner, ::showCartGiftDivider)
        productDetailViewModel.keyboardVisibleData.observeNonNullValues(lifecycleOwner, ::isShowKeyboard)
        // The emitted value is ignored, so any non-null emission leads to closeFragment.
        productDetailViewModel.loginRequiredData.observeNonNullValues(lifecycleOwner) {
            closeFragment()
        }

    }

    private fun initView() {
        concatAdapter.addAdapter(optionGroupAdapter)
        concatAdapter.addAdapter(supplementOptionGroupAdapter)
        concatAdapter.addAdapter(optionCompleteAdapter)
        concatAdapter.addAdapter(deliveryAdapter)

        with(binding.rvListProductDetail) {
            this.adapter = concatAdapter
            // With a null animator, submitted lists replace rows without change animations.
            this.itemAnimator = null
            addItemDecoration(VerticalSpaceItemDecoration(12.toPx()))
            // Vertical scrolling is turned off for this list, so the RecyclerView never scrolls
            // its own rows.
            layoutManager = object :
                LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically() = false
            }
        }

        setResizeLayoutCartGift()
        // Back sends the live or replay analytics event, then notifies the fragment through
        // onDeliveryInfoUpdated.
        binding.ivBack.setOnClickIfKeyboardHidden {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_OPTION_BACK,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION_BACK,
            )
            iShoppingLiveViewerProductDetailFragment.onDeliveryInfoUpdated()
        }
        // Purchase, cart and gift follow the same pattern: a debounced click sends the analytics
        // event for live or replay, then asks the view model to act, and results return through
        // the observed LiveData.
        binding.layoutPurchase.tvPurchase.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_OPTION_BUY,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION_BUY,
            )
            productDetailViewModel.requestPurchase()
        }
        binding.layoutPurchase.tvCart.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_OPTION_CART,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION_CART,
            )
            productDetailViewModel.requestCart()
        }
        binding.layoutPurchase.tvGift.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_OPTION_GIFT,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION_GIFT,
            )
            productDetailViewModel.requestGift()
        }

        binding.layoutPurchase.ivTotalPriceInfo.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_OPTION_PRICE_MORE,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION_PRICE_MORE,
            )
            // The popup is anchored to the total price text view.
            ShoppingLivePopupWindow.TotalPrice.showPopupWindow(binding.layoutPurchase.tvTotalPrice)
        }
    }

    /**
     * OneShotPreDrawListener runs once, just before the next draw, and then removes itself, so the
     * width it reads is the measured one rather than zero. For example, a 1080-pixel list with
     * 8.toPx() equal to 24 gives a minimum of (1080 - 24) / 2 = 528. The method is public, so it
     * can be called again to recompute the width.
     */
    fun setResizeLayoutCartGift() {
        // Once the list is measured, layoutCartGift gets at least half of its width minus 8dp
        OneShotPreDrawListener.add(binding.rvListProductDetail) {
            val halfWidthOfRecyclerView = (binding.rvListProductDetail.width - 8.toPx()).div(2)
            binding.layoutPurchase.layoutCartGift.setMatchConstraintMinWidth(halfWidthOfRecyclerView)
            binding.layoutPurchase.layoutCartGift.setMatchConstraintMaxWidth(ConstraintLayout.LayoutParams.WRAP_CONTENT)
            // Requests layout on the purchase bar so that the new constraint widths take effect.
            binding.layoutPurchase.root.requestLayout()
        }
    }

    /**
     * Only notifies the fragment through onDeliveryInfoCleared, and this controller removes
     * nothing itself.
     */
    private fun closeFragment() {
        iShoppingLiveViewerProductDetailFragment.onDeliveryInfoCleared()
    }

    /**
     * Besides refreshing the rows, this recomputes the purchase-bar totals from the same list, so
     * the count and price match what is listed. An empty list shows 0 for both.
     */
    private fun bindOptionComplete(optionItemList: List<ShoppingLiveProductOptionCompleteInfo>) {
        optionCompleteAdapter.submitList(optionItemList)

        // The count is the sum of quantities, not the number of rows: rows with quantities 2 and
        // 1000 show 1,002 with the grouping separator.
        binding.layoutPurchase.tvProductCount.text = ResourceUtils.getString(
            R.string.shopping_live_viewer_product_detail_total_product_count,
            String.format("%,d", optionItemList.sumOf { it.quantity })
        )

        // Each row contributes getTotalPriceByItemType, so the total follows that function's
        // per-type rule.
        binding.layoutPurchase.tvTotalPrice.text = ResourceUtils.getString(
            R.string.price_format_kr,
            optionItemList.sumOf { option -> option.getTotalPriceByItemType() }.formatWithCommas(),
        )
    }

    private fun bindOptionGroup(optionItemList: List<ShoppingLiveProductDetailDisplayOptionGroupInfo>) {
        optionGroupAdapter.submitList(optionItemList)
    }

    private fun bindSupplementOptionGroup(optionItemList: List<ShoppingLiveProductDetailDisplayOptionGroupInfo>) {
        supplementOptionGroupAdapter.submitList(optionItemList)
    }

    private fun bindProductDelivery(optionItemList: List<ShoppingLiveViewerProductDetailDeliveryInfo>) {
        deliveryAdapter.submitList(optionItemList)
    }

    private fun selectOption(option: ShoppingLiveProductDetailDisplayOptionItemInfo) {
        productDetailViewModel.selectOption(option)
    }

    private fun selectSupplementOption(option: ShoppingLiveProductDetailDisplayOptionItemInfo) {
        productDetailViewModel.toggleOption(option)
    }

    private fun toggleOptionGroup(optionGroupOrder: Int?) {
        productDetailViewModel.selectOptionNameIndex(optionGroupOrder)
    }

    private fun toggleSupplementOptionGroup(optionGroupOrder: Int?) {
        productDetailViewModel.toggleSelectedOptionIndex(optionGroupOrder)
    }

    /**
     * Acts only when the keyboard is hidden, clearing focus from the quantity field of each row
     * that currently has a bound view holder. Positions without a holder, and rows without that
     * field, yield null through the safe calls and are skipped.
     */
    private fun isShowKeyboard(isShowKeyBoard: Boolean) {
        if (isShowKeyBoard) return
        for (position in 0..concatAdapter.itemCount) {
            val view =
                binding.rvListProductDetail.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<EditText>(
                    R.id.et_quantity
                )
            view?.clearFocus()
        }
    }

    private fun openWebModal(linkUrl: String) {
        iShoppingLiveViewerProductDetailFragment.openLinkUrl(linkUrl)
    }

    private fun enableLayoutPurchase(isEnabled: Boolean) {
        // Only changes opacity, to full or half. Click listeners stay attached either way.
        binding.layoutPurchase.root.alpha = if (isEnabled) 1.0f else 0.5f
    }

    /**
     * The title and description are set even when the layout ends up hidden. Retry is shown only
     * when both showErrorLayout and the error type's retry flag are true.
     */
    private fun showErrorLayout(errorInfo: ShoppingLiveProductApiErrorInfo) {
        binding.errorTitle.text =
            ResourceUtils.getStringOrEmpty(
                errorInfo.errorType.tittle,
            )
        binding.errorDescription.text =
            ResourceUtils.getStringOrEmpty(
                errorInfo.errorType.description,
            )
        if (errorInfo.showErrorLayout) {
            binding.errorGroup.setVisibleOrGone(true)
            binding.tvErrorRetry.setVisibleOrGone(errorInfo.errorType.retry)
        } else {
            binding.errorGroup.setVisibleOrGone(false)
            binding.tvErrorRetry.setVisibleOrGone(false)
        }

        // The listener is replaced on each emission, so a tap runs the retry action of the latest
        // error. A null retryAction makes the tap do nothing.
        binding.tvErrorRetry.setOnClickListener {
            onRetryClick(errorInfo, it)
        }
    }

    private fun onRetryClick(errorInfo: ShoppingLiveProductApiErrorInfo, view: View) {
        errorInfo.retryAction?.invoke()
    }

    /**
     * Applies [calcPadding] to the outer side of [tvCart] (left) and [tvGift] (right).
     **/
    private fun setPaddingTvCartLeftAndTvGiftRight(calcPadding: Int) {
        // Apart from calcPadding, the paddings are fixed: 16.toPx() on the cart's right and the
        // gift's left, and 12.toPx() on the top and bottom of both.
        val normalPadding = 16.toPx()
        val halfPadding = 12.toPx()
        binding.layoutPurchase.tvCart.setPadding(
            calcPadding,
            halfPadding,
            normalPadding,
            halfPadding
        )
        binding.layoutPurchase.tvGift.setPadding(
            normalPadding,
            halfPadding,
            calcPadding,
            halfPadding
        )
    }

    private fun showSnackBar(snackBarInfo: ShoppingLiveViewerSnackBarInfo) {
        ShoppingLiveViewerSnackBarInfo.showSnackBar(snackBarInfo, binding.root)
    }

    private fun showLoading(visibility: Boolean) {
        binding.viewLoading.setLoaderAnimation(visibility)
    }

    private fun showPurchaseButton(visibility: Boolean) {
        // 구매하기 [tvPurchase]
        binding.layoutPurchase.tvPurchase.setVisibleOrGone(visibility)
    }

    /**
     * Called only from onChangeOutOfStock. It shows or hides the count, the price and their group
     * together.
     */
    private fun showPurchaseInfo(visibility: Boolean) {
        // 상품 개수 [tvProductCount]
        binding.layoutPurchase.tvProductCount.setVisibleOrGone(visibility)
        // 상품 가격 [tvTotalPrice]
        binding.layoutPurchase.tvTotalPrice.setVisibleOrGone(visibility)

        // 상품 개수 + 가격 그룹 [grProductCountAndPrice]
        binding.layoutPurchase.grProductCountAndPrice.setVisibleOrGone(visibility)
    }

    private fun showCartButton(visibility: Boolean) {
        // 장바구니 [tvCart]
        binding.layoutPurchase.tvCart.setVisibleOrGone(visibility)
    }

    private fun showCartGiftDivider(visibility: Boolean) {
        // 장바구니 선물하기 분리선 [ivCartDivider]
        binding.layoutPurchase.ivCartDivider.setVisibleOrGone(visibility)
    }

    private fun showGiftButton(visibility: Boolean) {
        // 선물하기 [tvGift]
        binding.layoutPurchase.tvGift.setVisibleOrGone(visibility)
    }

    private fun showLayoutCartGift(visibility: Boolean) {
        // 장바구니 + 선물하기 그룹 [layoutCartGift]
        binding.layoutPurchase.layoutCartGift.setVisibleOrGone(visibility)
    }

    private fun showOutOfStock(visibility: Boolean) {
        // 품절 [tvOutOfStock]
        binding.layoutPurchase.tvOutOfStock.setVisibleOrGone(visibility)
    }

    /**
     * Keeps the out-of-stock label and the count and price info mutually exclusive. True shows the
     * label and hides the totals, and false does the reverse.
     */
    private fun onChangeOutOfStock(isOutOfStock: Boolean) {
        showOutOfStock(isOutOfStock)
        showPurchaseInfo(!isOutOfStock)
    }

    /**
     * Toggles groupPurchase on the fragment binding, which is separate from the per-button
     * visibility inside layoutPurchase.
     */
    private fun setVisibilityPurchaseCartGift(visible: Boolean) {
        binding.groupPurchase.setVisibleOrGone(visible)
    }

}
