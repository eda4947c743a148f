/*
 * Shows a bottom product strip inside a host container, either as a banner or as a "represent"
 * product that rotates through the represent product list every ten seconds. Callers call
 * bindToParent first to supply the container, request info and callback, then feed data through
 * setProductDisplay and setMaxDiscountList. Each bind inflates a fresh binding and swaps it into
 * the container. Three coroutine loops on the container's view-tree lifecycle scope rotate
 * products, alternate the price and max-discount layouts, and alternate the product flags;
 * stopRollingAnimations cancels all three. Clicks send analytics events and pass links to the
 * callback, and detaching from the window wipes the stored state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductDisplay
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerProductBannerBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerProductBannerTypeBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerProductRepresentBinding
import com.navercorp.android.selective.livecommerceviewer.productmodule.IShoppingLiveViewerProductViewCallback
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextAndHideIfBlank
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPxFromFloat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.fadeToWithCallback
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeInvisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setBindingView
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadBitmapWithCornerType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AnimUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Used both as the log tag and as a prefix inside the logged error messages.
 */
private val TAG = ShoppingLiveViewerProductView::class.java.simpleName

/**
 * Content is not inflated into this view itself; every binding goes into containerView. This view
 * only carries the contentDescription and the accessibility delegate for the current layout.
 */
class ShoppingLiveViewerProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Host supplied by bindToParent, and the source of lifecycleScope. It is null before
     * bindToParent and after clearState; while null, nothing bound is placed on screen and no
     * rotation loop can start.
     */
    private var containerView: ViewGroup? = null
    /**
     * Root of the current represent binding; reset to null when the display has nothing to show
     * and in clearState.
     */
    private var productRootView: View? = null
    /**
     * rollingLayout that is currently sliding in, kept so stopRollingAnimations can clear its
     * animation.
     */
    private var animatedView: View? = null

    private var callback: IShoppingLiveViewerProductViewCallback? = null
    private var requestInfo: ShoppingLiveViewerRequestInfo? = null
    private var productDisplay: IShoppingLiveViewerProductDisplay? = null
    /**
     * Max discount entries, matched to items by comparing productNo as a string with the item's
     * product key; dropped when the display has a banner or no tab products.
     */
    private var productDiscounts: List<ShoppingLiveProductMaxDiscountResult>? = null

    /**
     * Set by setProductDisplay from a comparison of represent product keys. updateRepresentRolling
     * reads it to choose between restarting rotation and rebinding in place.
     */
    private var productListChanged = false
    /**
     * Non-null while a rotation loop was launched and not stopped; updateRepresentRolling treats
     * non-null as "already rotating".
     */
    private var representRollingJob: Job? = null
    /**
     * Key of the last bound item, written after every bind even if that bind threw. Null means the
     * next bind is the first and gets no slide-in.
     */
    private var lastProductKey: String? = null

    /**
     * Raw rotation position; it may pass the list size for a moment and is brought back into range
     * by getRollingIndex.
     */
    private var rollingIndex = 0

    // True unless the parent view belongs to a ShoppingLiveViewerFragment
    private var isShortForm = false

    /**
     * Loop that alternates maxDiscountLayout and layoutPrice on the current represent binding.
     */
    private var priceRollingJob: Job? = null
    /**
     * Loop that alternates the live discount and out-of-stock-soon flag images.
     */
    private var flagRollingJob: Job? = null

    /**
     * Views the price loop alternates, indexed modulo the list size, so the list must be filled
     * before the loop is launched.
     */
    private val maxDiscountRollingViewList = mutableListOf<View>()
    private val flagRollingViewList = mutableListOf<View>()

    /**
     * This and the other color and drawable getters resolve on every read, so a new isShortForm
     * from a later bindToParent applies from the next bind on.
     */
    private val backgroundDrawable: Drawable?
        get() = ContextCompat.getDrawable(
            context,
            if (isShortForm) {
                R.drawable.shape_shopping_live_viewer_short_form_product_background
            } else {
                R.drawable.shape_shopping_live_viewer_product_background
            }
        )

    private val discountColor: Int
        get() = ContextCompat.getColor(
            context,
            if (isShortForm) {
                R.color.shopping_live_short_form_product_banner_discount
            } else {
                R.color.shopping_live_product_banner_discount
            }
        )

    private val dividerColor: Int
        get() = ContextCompat.getColor(
            context,
            if (isShortForm) {
                R.color.shopping_live_short_form_product_banner_divider
            } else {
                R.color.shopping_live_product_banner_divider
            }
        )

    /**
     * In the full viewer this returns null, and callers then leave the container's existing
     * foreground untouched.
     */
    private val foregroundDrawable: Drawable?
        get() {
            if (!isShortForm) return null
            return ContextCompat.getDrawable(
                context,
                R.drawable.shape_shopping_live_viewer_short_form_product_foreground
            )
        }

    /**
     * Scope of the nearest lifecycle owner above the container, so jobs launched here are
     * cancelled with that lifecycle. Null without a container or owner, in which case launch is
     * skipped and the job field stays null.
     */
    private val lifecycleScope: LifecycleCoroutineScope?
        get() = containerView?.let { it.findViewTreeLifecycleOwner()?.lifecycleScope }

    private val moreCountColor: Int
        get() = ContextCompat.getColor(
            context,
            if (isShortForm) {
                R.color.shopping_live_short_form_product_banner_more_count
            } else {
                R.color.shopping_live_product_banner_more_count
            }
        )

    private val priceColor: Int
        get() = ContextCompat.getColor(
            context,
            if (isShortForm) {
                R.color.shopping_live_short_form_product_banner_price
            } else {
                R.color.shopping_live_product_banner_price
            }
        )

    /**
     * Empty when no display is set, which makes showRollingProduct and updateRepresentRolling
     * return early.
     */
    private val representProductList: List<IShoppingLiveViewerProductItemDisplay>
        get() = productDisplay?.getRepresentProductList() ?: listOf()

    // Keeps the stored index inside the current list bounds
    private fun getRollingIndex(): Int {
        // Example: with size 3, a stored 3 becomes 0; if the list shrinks from 5 to 2 while the
        // index is 4, it becomes 0 instead of going out of bounds.
        if (representProductList.isEmpty()) return 0
        rollingIndex %= representProductList.size
        return rollingIndex
    }

    /**
     * In the full viewer, the SDK config flag switches the subtitle to the price color.
     */
    private val subTitleColor: Int
        get() {
            val colorRes = if (isShortForm) {
                R.color.shopping_live_short_form_product_banner_subtitle
            } else {
                if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
                    R.color.shopping_live_product_banner_price
                } else {
                    R.color.shopping_live_product_banner_subtitle
                }
            }
            return ContextCompat.getColor(context, colorRes)
        }

    private val titleColor: Int
        get() = ContextCompat.getColor(
            context,
            if (isShortForm) {
                R.color.shopping_live_short_form_product_banner_title
            } else {
                R.color.shopping_live_product_banner_title
            }
        )

    /**
     * Restarts rotation from index 0: it binds the current item, waits 10 s, then advances.
     * Example with 3 products: 0, 1, 2, then 2+1=3, which getRollingIndex turns into 0 on the next
     * bind.
     */
    fun initRepresentProductRollingAnimation() {
        stopRollingAnimations()

        // A failure inside the loop logs and then stops every loop. This also nulls
        // representRollingJob, so the next updateRepresentRolling starts a new loop through its
        // else branch.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
            ShoppingLiveViewerLogger.logError(
                TAG,
                "${TAG} > startRepresentProductRollingAnimation > message=${e.message}",
                e
            )
            stopRollingAnimations()
        }

        // With no lifecycle scope nothing runs and representRollingJob stays null.
        representRollingJob = lifecycleScope?.launch(coroutineExceptionHandler) {
            rollingIndex = 0
            while (true) {
                showRollingProduct()
                // delay is the cancellation point; stopRollingAnimations ends the loop here
                // between binds.
                delay(10000)
                rollingIndex = getRollingIndex() + 1
            }
        }
    }

    /**
     * Stops the loops and drops the container, the request info, the callback and the display
     * data. productDiscounts, isShortForm and rollingIndex are kept. bindToParent must run again
     * before anything can be shown.
     */
    fun clearState() {
        stopRollingAnimations()

        animatedView = null
        productRootView = null

        // Children are removed while the reference still exists; after the next line they can no
        // longer be reached.
        containerView?.removeAllViews()
        containerView = null

        requestInfo = null
        callback = null

        productDisplay = null
        lastProductKey = null
        productListChanged = false
    }

    /**
     * A view that is attached again therefore needs bindToParent and setProductDisplay once more.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearState()
    }

    private fun bindRepresentProduct(
        item: IShoppingLiveViewerProductItemDisplay,
        productDisplay: IShoppingLiveViewerProductDisplay,
    ) {
        // Banner-type items are ignored here; bindProductItem sends them to the banner-type
        // layout.
        if (item.isBannerType()) return
        bindRepresentProductView(item, productDisplay)
    }

    /**
     * Inflates a new represent layout for one item and swaps it into the container. Work runs
     * inside try, so a failing item is logged and may leave a partly bound layout, while
     * lastProductKey still moves to this item.
     */
    private fun bindRepresentProductView(
        item: IShoppingLiveViewerProductItemDisplay,
        productDisplay: IShoppingLiveViewerProductDisplay,
    ) {
        val binding = LayoutShoppingLiveViewerProductRepresentBinding.inflate(LayoutInflater.from(context))
        val currentProductKey = item.getProductKey()

        // The old price and flag loops refer to views of the previous binding, so they are stopped
        // before the new one goes in.
        stopPriceTextRolling()
        stopFlagRolling()

        try {
            containerView?.setBindingView(binding)
            productRootView = binding.root

            val productStatus = productDisplay.getProductStatus()
            // viewerType is null when bindToParent has not run.
            val viewerType = requestInfo?.getViewerType()
            val outOfStockSoonFlag = item.getOutOfStockSoonFlag(productStatus, viewerType)
            val deliveryFlag = item.getDeliveryFlag(productStatus)

            binding.bannerContainer.apply {
                background = backgroundDrawable
                foregroundDrawable?.let { foreground = it }
            }

            when {
                // Priority: if both flags apply, they alternate; if only one applies, that one is
                // shown; if neither applies, this code shows neither.
                outOfStockSoonFlag == ShoppingLiveViewerProductFlag.OUT_OF_STOCK_SOON && item.isOnLiveDiscount() -> {
                    startFlagRolling(binding)
                }

                outOfStockSoonFlag == ShoppingLiveViewerProductFlag.OUT_OF_STOCK_SOON -> {
                    binding.ivOutOfStockSoonFlag.show()
                }

                item.isOnLiveDiscount() -> {
                    binding.ivLiveDiscount.show()
                }
            }

            binding.ivProduct.loadBitmapWithCornerType(
                url = item.getResizedProductImageUrl(),
                cornerDp = 4,
                cornerType = RoundedCornersTransformation.CornerType.LEFT,
            )

            binding.productNameText.apply {
                setTextColor(titleColor)
                // One line for the name when a delivery flag is present, otherwise two.
                setMaxLines(if (deliveryFlag != ShoppingLiveViewerProductFlag.NONE) 1 else 2)
                transformationMethod = WordBreakTransformationMethod
                text = item.getProductText(true, productStatus)
            }

            binding.productPriceText.apply {
                text = item.getSuitablePrice(true)
                setTextColor(priceColor)
            }

            binding.productDiscountPercentText.apply {
                setTextColor(discountColor)
                if (item.isValidDiscountRate(true)) {
                    show()
                    text = item.getDiscountPercentText(true)
                } else {
                    hide()
                }
            }

            // An item with no matching entry, or with no valid max discount price, shows only the
            // plain price layout.
            val discountData = productDiscounts?.firstOrNull { it.productNo?.toString() == currentProductKey }
            if (discountData == null) {
                binding.layoutPrice.show()
            } else {
                val originPrice = item.getLongTypePriceOrNull()
                val discountPrice = discountData.getValidMaxDiscountPriceOrNull(originPrice)
                if (discountPrice == null) {
                    binding.layoutPrice.show()
                } else {
                    // With a valid max discount price, both layouts are filled and the price loop
                    // starts, showing the max discount layout first (index 0).
                    binding.maxDiscountTitleText.text = discountData.getMaxDiscountPriceTitle(true, originPrice)

                    binding.maxDiscountPriceText.apply {
                        setTextColor(discountColor)
                        text = ResourceUtils.getString(
                            R.string.price_format_kr,
                            discountPrice.formatWithCommas()
                        )
                    }

                    startPriceTextRollingIfNeeded(binding)
                }
            }

            // deliveryFlag is a single value, so at most one of these two images is visible.
            binding.ivArrivalGuaranteeFlag.setVisibleOrGone(deliveryFlag == ShoppingLiveViewerProductFlag.ARRIVAL_GUARANTEE)
            binding.ivTodayDispatchFlag.setVisibleOrGone(deliveryFlag == ShoppingLiveViewerProductFlag.TODAY_DISPATCH)

            bindProductMore(binding, item, productDisplay)

            // A click sends one analytics event per flag that applies, then passes the link, or an
            // empty string when there is none, to the callback.
            binding.root.setOnClickDebounced {
                trackProductEvents(
                    outOfStockSoonFlag = outOfStockSoonFlag,
                    isOnLiveDiscount = item.isOnLiveDiscount(),
                    deliveryFlag = deliveryFlag,
                    isLounge = item.isLounge(true, productStatus),
                    isRental = item.isRental(),
                    isPlace = item.isPlace(),
                    isIntroducing = item.isIntroducing(),
                )

                // The product key is passed together with the link so the callback knows which
                // product was clicked.
                callback?.onProductClick(item.getProductLink(requestInfo).orEmpty(), item.getProductKey())
            }

            initAccessibility(
                binding = binding,
                productListSize = productDisplay.getProductTabProductCount(),
                outOfStockSoonFlag = outOfStockSoonFlag,
                isLiveDiscount = item.isOnLiveDiscount(),
                deliveryFlag = deliveryFlag,
            )

            // Called once the layout is bound, before the slide-in starts.
            callback?.onViewReady()

            // Slide the new product in only when it replaces a different one
            if (isProductKeyChanged(currentProductKey)) {
                // Slides from 100 px below into place over 150 ms.
                animatedView = binding.rollingLayout
                animatedView?.startAnimation(
                    TranslateAnimation(0f, 0f, 100f, 0f).apply {
                        duration = 150
                        interpolator = AnimUtils.defaultInterpolator
                    }
                )
            }
        } catch (e: Throwable) {
            // Throwable is caught, so errors are only logged and rotation continues with the next
            // item.
            ShoppingLiveViewerLogger.logError(TAG, "ProductModule > ${TAG} > bindRepresentProductView ==> ", e)
        }

        lastProductKey = currentProductKey
    }

    /**
     * Clears the flag animations and empties the list so the next start does not index views from
     * an old binding, then cancels the loop.
     */
    private fun stopFlagRolling() {
        flagRollingViewList.forEach { it.clearAnimation() }
        flagRollingViewList.clear()

        flagRollingJob?.cancel()
        flagRollingJob = null
    }

    /**
     * Same as stopFlagRolling, but for the max discount and price layouts.
     */
    private fun stopPriceTextRolling() {
        maxDiscountRollingViewList.forEach { it.clearAnimation() }
        maxDiscountRollingViewList.clear()

        priceRollingJob?.cancel()
        priceRollingJob = null
    }

    /**
     * Stops the slide-in and all three loops; the bound layout stays visible as it is.
     */
    fun stopRollingAnimations() {
        animatedView?.clearAnimation()

        representRollingJob?.cancel()
        representRollingJob = null

        stopPriceTextRolling()
        stopFlagRolling()
    }

    /**
     * Must run before setProductDisplay. It records the container, request info and callback, and
     * picks short-form styling for the next binds.
     */
    fun bindToParent(
        parentView: ViewGroup,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo,
        productViewCallback: IShoppingLiveViewerProductViewCallback? = null,
    ) {
        isShortForm = try {
            // findFragment throws when no fragment owns the view; the catch then treats the host
            // as short form.
            parentView.findFragment<Fragment>() !is ShoppingLiveViewerFragment
        } catch (e: Throwable) {
            true
        }

        containerView = parentView
        requestInfo = viewerRequestInfo
        callback = productViewCallback

        // The container starts empty; content appears only with the next bind.
        parentView.removeAllViews()
    }

    /**
     * Fades the flag in while sliding it 2.5 (converted to px) from the left, over 300 ms.
     */
    private fun playFlagEntryAnimation(view: View) {
        AnimationSet(true).apply {
            listOf(
                AlphaAnimation(0f, 1f),
                TranslateAnimation(-2.5f.toPxFromFloat().toFloat(), 0f, 0f, 0f),
            ).forEach {
                it.apply {
                    duration = 300
                    interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
                }
                addAnimation(it)
            }
        }.also {
            view.startAnimation(it)
        }
    }

    /**
     * Used only when the external product expose config is on: banner-type items get the
     * banner-type layout, all others the represent layout.
     */
    private fun bindProductItem(
        item: IShoppingLiveViewerProductItemDisplay,
        productDisplay: IShoppingLiveViewerProductDisplay,
    ) {
        if (item.isBannerType()) {
            bindExternalRepresentProductViewBannerType(
                item = item,
                productListSize = productDisplay.getProductTabProductCount(),
            )
        } else {
            bindRepresentProduct(
                item = item,
                productDisplay = productDisplay,
            )
        }
    }

    /**
     * Banner-styled layout for a single item. The root click opens the item link through
     * onMoreClick, and the "more" area is shown only when the tab has more than one product.
     */
    private fun bindExternalRepresentProductViewBannerType(
        item: IShoppingLiveViewerProductItemDisplay,
        productListSize: Int,
    ) {
        if (!item.isBannerType()) return

        val binding = LayoutShoppingLiveViewerProductBannerTypeBinding.inflate(LayoutInflater.from(context))
        val currentProductKey = item.getProductKey()

        try {
            containerView?.setBindingView(binding)

            binding.bannerContainer.apply {
                background = backgroundDrawable
                foregroundDrawable?.let { foreground = it }
            }

            binding.dividerView.setBackgroundColor(dividerColor)

            binding.titleText.apply {
                transformationMethod = WordBreakTransformationMethod
                text = item.getProductText()
                setTextColor(titleColor)
            }

            // The raw product tab count is shown without formatting.
            binding.productCountText.text = productListSize.toString()

            binding.ivBanner.loadBitmapWithCornerType(
                url = item.getResizedProductImageUrl(),
                cornerDp = 4,
                cornerType = RoundedCornersTransformation.CornerType.LEFT,
            )

            binding.subtitleText.apply {
                setTextAndHideIfBlank(item.getProductDescription())
                setTextColor(subTitleColor)
            }

            binding.layoutBannerMore.setVisibleOrGone(productListSize > 1)

            binding.root.setOnClickDebounced {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_PROPAGE,
                    replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_PROPAGE,
                    shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PROPAGE,
                )

                callback?.onMoreClick(item.getProductLink(requestInfo).orEmpty())
            }

            binding.layoutBannerMore.setOnClickDebounced {
                callback?.onBannerClick(url = "")
            }

            initBannerTypeAccessibility(binding)

            callback?.onViewReady()

            // Same slide-in as the represent layout, with the same rule for when it runs.
            if (isProductKeyChanged(currentProductKey)) {
                animatedView = binding.rollingLayout
                animatedView?.startAnimation(
                    TranslateAnimation(0f, 0f, 100f, 0f).apply {
                        duration = 150
                        interpolator = AnimUtils.defaultInterpolator
                    }
                )
            }
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.logError(TAG, "ProductModule > ${TAG} > bindRepresentProductViewIfBannerType ==> ", e)
        }

        lastProductKey = currentProductKey
    }

    /**
     * Main data entry. An empty display clears the container and stops every loop; a display with
     * a banner shows the banner; otherwise represent rotation is updated.
     */
    fun setProductDisplay(productDisplay: IShoppingLiveViewerProductDisplay) {
        // Must run before this.productDisplay is replaced, because it compares old with new.
        productListChanged = isRepresentProductListChanged(this.productDisplay, productDisplay)
        this.productDisplay = productDisplay

        if (!productDisplay.hasBannerOrProduct()) {
            containerView?.removeAllViews()
            productRootView = null

            stopRollingAnimations()
            return
        }

        if (productDisplay.hasBanner()) {
            bindBannerView()
        } else {
            updateRepresentRolling()
        }
    }

    /**
     * Stores the discount list and rebinds the current item at once, so the max discount shows
     * without waiting for the next 10 s step.
     */
    fun setMaxDiscountList(result: ShoppingLiveProductMaxDiscountListResult?) {
        productDiscounts = result?.shoppingProductDiscounts

        // A null result or null list leaves productDiscounts null and triggers no rebind.
        if (result?.shoppingProductDiscounts == null) return

        // With no display set, both checks are false, and showRollingProduct then returns early
        // because the list is empty.
        if (productDisplay?.hasBanner() == true || productDisplay?.getProductTabProductCount() == 0) {
            productDiscounts = null
        } else {
            showRollingProduct()
        }
    }

    /**
     * Compares ordered key lists: the same keys in a new order count as changed, and an old
     * display of null always counts as changed, so the first display starts rotation fresh.
     */
    private fun isRepresentProductListChanged(
        oldProductDisplay: IShoppingLiveViewerProductDisplay?,
        newProductDisplay: IShoppingLiveViewerProductDisplay
    ): Boolean = oldProductDisplay?.getRepresentProductList()?.map { it.getProductKey() } != newProductDisplay.getRepresentProductList().map { it.getProductKey() }

    /**
     * Place lists and ordinary item lists send different analytics events.
     */
    private fun trackPlaceItemList(isPlace: Boolean) {
        if (isPlace) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_PITEM_LIST,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_PITEM_LIST,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PITEM_LIST,
            )
        } else {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEventSet = ShoppingLiveViewerLiveAceEventSet.LIVE_ITEM_LIST,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_LIST,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ITEM_LIST,
            )
        }
    }

    // Alternates between the max discount layout and the price layout every 2 seconds
    private fun startPriceTextRollingIfNeeded(representBinding: LayoutShoppingLiveViewerProductRepresentBinding) {
        // Launched on the lifecycle owner found from the new root, which setBindingView has
        // already placed in the container.
        try {
            stopPriceTextRolling()

            maxDiscountRollingViewList += listOf(
                representBinding.maxDiscountLayout,
                representBinding.layoutPrice,
            )

            priceRollingJob = representBinding.root.let {
                it.findViewTreeLifecycleOwner()?.lifecycleScope
            }?.launch {
                var isFirst = true
                var targetIndex = 0

                while (true) {
                    // All views are hidden first, so exactly the target is visible after each
                    // step.
                    maxDiscountRollingViewList.forEach { it.makeInvisible() }

                    maxDiscountRollingViewList[targetIndex].apply {
                        show()
                        // The first pass shows the max discount layout directly; later passes fade
                        // in.
                        if (isFirst.not()) {
                            fadeToWithCallback()
                        }
                    }

                    // With two views the order is 0, 1, 0, 1, changing every 2 s.
                    targetIndex = ((targetIndex + 1) % maxDiscountRollingViewList.size)
                    isFirst = false

                    delay(2000)
                }
            }
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.logError(
                TAG,
                "ProductModule > ${TAG} > startPriceTextRollingIfNeeded ==> viewerId = ${requestInfo?.getViewerId()}",
                e
            )
        }
    }

    /**
     * Binds the item at the normalized index. With the external product expose config off,
     * banner-type items also go straight to the represent layout. Returns when the list is empty
     * or no display is set.
     */
    private fun showRollingProduct() {
        val item = representProductList.getOrNull(getRollingIndex())
        if (item == null || productDisplay == null) return

        if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            bindProductItem(item, productDisplay!!)
        } else {
            bindRepresentProductView(item, productDisplay!!)
        }
    }

    /**
     * Stops all loops before the banner replaces the represent layout, since the banner layout
     * does not rotate.
     */
    private fun bindBannerView() {
        val display = productDisplay ?: return
        if (!display.hasBanner()) return

        val binding = LayoutShoppingLiveViewerProductBannerBinding.inflate(LayoutInflater.from(context))

        stopRollingAnimations()
        containerView?.setBindingView(binding)

        binding.bannerContainer.apply {
            background = backgroundDrawable
            foregroundDrawable?.let { foreground = it }
        }

        binding.dividerView.setBackgroundColor(dividerColor)

        binding.titleText.apply {
            text = display.getBannerTitle()
            setTextColor(titleColor)
        }

        binding.ivBanner.loadBitmapWithCornerType(
            url = display.getBannerImageUrl(),
            cornerDp = 4,
            cornerType = RoundedCornersTransformation.CornerType.LEFT,
        )

        binding.subtitleText.apply {
            setTextAndHideIfBlank(display.getBannerSubTitle())
            setTextColor(subTitleColor)
        }

        // The "more" area is set up by bindBannerMore and the root click by the block below, so
        // each gets its own link.
        bindBannerMore(binding, display)

        binding.root.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_PROPAGE,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_PROPAGE,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PROPAGE,
            )

            callback?.onMoreClick(display.getBannerUrl(requestInfo).orEmpty())
        }

        initBannerAccessibility(binding)
        callback?.onViewReady()
    }

    private fun bindBannerMore(
        binding: LayoutShoppingLiveViewerProductBannerBinding,
        display: IShoppingLiveViewerProductDisplay,
    ) {
        // The count text can still be hidden below while the "more" area is shown.
        binding.layoutBannerMore.setVisibleOrGone(display.isBannerMoreVisible())
        if (!display.isBannerMoreVisible()) return

        val productListSize = display.getProductTabProductCount()

        binding.tvBannerProductCount.apply {
            // The count is hidden for a single product but stays assigned.
            setVisibleOrGone(productListSize > 1)
            text = productListSize.toString()
        }

        binding.layoutBannerMore.setOnClickDebounced {
            trackPlaceItemList(display.hasPlaceProduct())
            callback?.onBannerClick(display.getBannerMoreUrl(requestInfo))
        }
    }

    /**
     * Fills the "more" area of the represent layout with the tab count and colors, and wires its
     * click to the item's "more" link.
     */
    private fun bindProductMore(
        representProductBinding: LayoutShoppingLiveViewerProductRepresentBinding,
        item: IShoppingLiveViewerProductItemDisplay,
        display: IShoppingLiveViewerProductDisplay,
    ) {
        // When hidden, no click handler or colors are set up for the area.
        representProductBinding.layoutProductMore.setVisibleOrGone(display.isProductMoreVisible())
        if (!display.isProductMoreVisible()) return

        val productListSize = display.getProductTabProductCount()

        representProductBinding.productCountText.apply {
            setVisibleOrGone(productListSize > 1)
            text = productListSize.toString()
            setTextColor(moreCountColor)
        }

        representProductBinding.productMoreText.setTextColor(moreCountColor)
        representProductBinding.dividerView.setBackgroundColor(dividerColor)

        representProductBinding.layoutProductMore.setOnClickDebounced {
            trackPlaceItemList(display.hasPlaceProduct())
            callback?.onUrlClick(item.getProductMoreLink(requestInfo).orEmpty())
        }
    }

    // Alternates between the live discount and out-of-stock-soon flags every 2.3 seconds
    private fun startFlagRolling(representBinding: LayoutShoppingLiveViewerProductRepresentBinding) {
        // The live discount flag comes first, then the out-of-stock-soon flag, each playing the
        // entry animation as it appears.
        try {
            stopFlagRolling()

            flagRollingViewList += listOf(
                representBinding.ivLiveDiscount,
                representBinding.ivOutOfStockSoonFlag,
            )

            flagRollingJob = representBinding.root.let {
                it.findViewTreeLifecycleOwner()?.lifecycleScope
            }?.launch {
                var targetIndex = 0

                while (true) {
                    flagRollingViewList.forEach { it.makeInvisible() }

                    flagRollingViewList[targetIndex].apply {
                        show()
                        playFlagEntryAnimation(this)
                    }

                    // With two flags the order is 0, 1, 0, 1, changing every 2.3 s.
                    targetIndex = ((targetIndex + 1) % flagRollingViewList.size)

                    delay(2300)
                }
            }
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.logError(
                TAG,
                "ProductModule > ${TAG} > startFlagRolling ==> viewerId = ${requestInfo?.getViewerId()}",
                e
            )
        }
    }

    /**
     * Example: a null last key gives false, so the first bind slides nothing; when
     * setMaxDiscountList rebinds the same key, this also gives false.
     */
    private fun isProductKeyChanged(currentProductKey: String?): Boolean {
        return lastProductKey?.let { it != currentProductKey } ?: false
    }

    /**
     * Sends one event for each condition that holds, then always exactly one main-item event,
     * either the place or the general one. The discount and introducing events pass no short clip
     * event.
     */
    private fun trackProductEvents(
        outOfStockSoonFlag: ShoppingLiveViewerProductFlag,
        isOnLiveDiscount: Boolean,
        deliveryFlag: ShoppingLiveViewerProductFlag,
        isLounge: Boolean,
        isRental: Boolean,
        isPlace: Boolean,
        isIntroducing: Boolean,
    ) {
        if (outOfStockSoonFlag == ShoppingLiveViewerProductFlag.OUT_OF_STOCK_SOON) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_ALMOST_SOLD_OUT,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_ALMOST_SOLD_OUT,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ITEM_ALMOST_SOLD_OUT,
            )
        }

        if (isOnLiveDiscount) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_DISCOUNT,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_DISCOUNT,
            )
        }

        when (deliveryFlag) {
            ShoppingLiveViewerProductFlag.TODAY_DISPATCH -> {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_TODAY,
                    replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_TODAY,
                    shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ITEM_TODAY,
                )
            }

            ShoppingLiveViewerProductFlag.ARRIVAL_GUARANTEE -> {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_ARRIVE_GUARANTEE,
                    replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_ARRIVE_GUARANTEE,
                    shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ITEM_ARRIVE_GUARANTEE,
                )
            }

            else -> Unit
        }

        if (isLounge) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_LOUNGE,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_LOUNGE,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ITEM_LOUNGE,
            )
        }

        if (isRental) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_RENTAL,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_RENTAL,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ITEM_RENTAL,
            )
        }

        if (isIntroducing) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_NOW,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_NOW,
            )
        }

        if (isPlace) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_PMAIN_ITEM,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_PMAIN_ITEM,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PMAIN_ITEM,
            )
        } else {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEventSet = ShoppingLiveViewerLiveAceEventSet.LIVE_MAIN_ITEM,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_MAIN_ITEM,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_MAIN_ITEM,
            )
        }
    }

    /**
     * One product: loops stop and the product is bound once without rotation. A loop already
     * running: it is restarted only if the key list changed, otherwise the current index is
     * rebound in place. No loop: a new one is started. An empty list leaves the current view
     * unchanged.
     */
    private fun updateRepresentRolling() {
        if (representProductList.isEmpty()) return

        when {
            representProductList.size == 1 -> {
                stopRollingAnimations()
                showRollingProduct()
            }

            representRollingJob != null -> {
                if (productListChanged) {
                    initRepresentProductRollingAnimation()
                } else {
                    showRollingProduct()
                }
            }

            else -> {
                initRepresentProductRollingAnimation()
            }
        }
    }

    /**
     * Reads the texts just bound and joins them with newlines into this view's description; a
     * blank subtitle leaves an empty line.
     */
    private fun initBannerAccessibility(binding: LayoutShoppingLiveViewerProductBannerBinding) {
        val title = binding.titleText.text
        val description = binding.subtitleText.text

        contentDescription = "${title}\n${description}\n"
        setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_bottom_represent_product_hint)
    }

    private fun initAccessibility(
        binding: LayoutShoppingLiveViewerProductRepresentBinding,
        productListSize: Int,
        outOfStockSoonFlag: ShoppingLiveViewerProductFlag,
        isLiveDiscount: Boolean,
        deliveryFlag: ShoppingLiveViewerProductFlag,
    ) {
        // The flag's description string, or an empty one, is read again below as
        // outOfStockSoonText.
        binding.ivOutOfStockSoonFlag.contentDescription = getStringOrEmpty(outOfStockSoonFlag.getContentDescription())

        binding.productDiscountPercentText.apply {
            // Relies on the visibility set just before in bindRepresentProductView, so the
            // discount is only described when shown.
            contentDescription = if (visibility == View.VISIBLE) {
                ResourceUtils.getString(
                    R.string.shopping_live_viewer_accessibility_bottom_represent_product_tv_product_discount_percent,
                    text,
                )
            } else {
                ""
            }
        }

        val liveDiscountFlag = if (isLiveDiscount) {
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_represent_product_tv_product_name_special_price)
        } else {
            ""
        }

        val outOfStockSoonText = binding.ivOutOfStockSoonFlag.contentDescription
        val deliveryFlagText = getStringOrEmpty(deliveryFlag.getContentDescription())
        val productNameText = binding.productNameText.text
        val productDiscountPercentText = binding.productDiscountPercentText.contentDescription ?: ""
        val productPriceText = binding.productPriceText.text

        // Parts are joined with newlines in reading order; empty parts leave blank lines.
        contentDescription = "${outOfStockSoonText}\n${liveDiscountFlag}\n${deliveryFlagText}\n${productNameText}\n${productDiscountPercentText}\n${productPriceText}\n"

        setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_bottom_represent_product_hint)
        binding.layoutProductMore.apply {
            // The count comes from the product tab count, followed by the visible "more" text.
            contentDescription = ResourceUtils.getString(R.string.shopping_live_viewer_accessibility_bottom_represent_product_tv_product_count, productListSize) + " ${binding.productMoreText.text}"
            setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_bottom_represent_product_layout_product_more_hint
            )
        }
    }

    /**
     * Same description rule as initBannerAccessibility, for the banner-type layout.
     */
    private fun initBannerTypeAccessibility(binding: LayoutShoppingLiveViewerProductBannerTypeBinding) {
        val title = binding.titleText.text
        val description = binding.subtitleText.text

        contentDescription = "${title}\n${description}\n"
        setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_bottom_represent_product_hint)
    }
}
