/*
 * Renders one product card in a RecyclerView product list and reports taps on it. bind takes the
 * item's productInfo through four steps in a fixed order: text and image first, then screen-reader
 * descriptions built from that text, then visibility, sizing and entry animations, and finally
 * click listeners. The companion supplies the DiffUtil callback that matches items by productInfo,
 * and the column math that sizes each card from the screen width. Max-discount data comes either
 * from productInfo or from an optional helper. Each tap sends a set of ACE events, chosen by the
 * product's flags and by isOtherProductTab, before it calls the listener.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerProductInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingProductShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent.*
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPxFromFloat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHorizontalBias
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setImageResourceIfValid
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMatchConstraintPercentWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setWidth
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * A list item for one product, and productInfo may be null. isOtherProductTab only switches
 * logAceEvents to the NL event variants. maxDiscountViewModelHelper, when given, replaces
 * productInfo's own max-discount result.
 */
class ShoppingLiveViewerProductItem(
    val productInfo: ShoppingLiveViewerProductInfo?,
    private val uiEventListener: IShoppingLiveViewerProductUiEventListener? = null,
    val isOtherProductTab: Boolean = false,
    private val maxDiscountViewModelHelper: ShoppingLiveViewerProductMaxDiscountViewModelHelper? = null
) : ShoppingLiveViewerItem<ViewholderShoppingProductShoppingBinding>(
    layoutRes = R.layout.viewholder_shopping_product_shopping,
) {

    companion object {
        /**
         * In this class FULL_ALPHA and DIMMED_ALPHA serve as the percent width of
         * productInfoLayout: 1.0 in portrait and 0.3241 in landscape.
         */
        const val FULL_ALPHA = 1.0f
        const val DIMMED_ALPHA = 0.3241f
        /**
         * In this class these serve as productInfoLayout's horizontal bias: 0.5 (centered) in
         * portrait and 0.0 (start-aligned) in landscape.
         */
        const val HALF_TRANSLATION = 0.5f
        const val NO_TRANSLATION = 0.0f

        /**
         * Entry-animation timing in milliseconds. The first visible status mark starts after 300,
         * each later one starts 100 after the previous, and each runs for 300.
         */
        private const val INITIAL_ANIMATION_DELAY = 300L
        private const val ANIMATION_STAGGER_DELAY = 100L
        private const val ANIMATION_DURATION = 300L
        /**
         * 320 dp converted to pixels once, when the companion initializes. bindVisibility compares
         * the screen width in pixels against it to pick the compact discount icon.
         */
        private val SMALL_SCREEN_MAX_WIDTH = 320.toPx()
        /**
         * A single callback instance, handed out by getItemCallback, so the lists that use it
         * compare items by the same rule.
         */
        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // With isSolutionExternalProductExpose set, the old item's banner type decides
                // which item class both sides are cast to, and as? yields null for an item of
                // another class. Without the flag only ShoppingLiveViewerProductItem is used. In
                // each branch identity is productInfo equality, that is, its equals.
                return if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
                    if ((oldItem as? IShoppingLiveViewerProductItemDisplay)?.isBannerType().isTrue()) {
                        (oldItem as? ShoppingLiveViewerExternalProductBannerItem)?.productInfo ==
                                (newItem as? ShoppingLiveViewerExternalProductBannerItem)?.productInfo
                    } else {
                        (oldItem as? ShoppingLiveViewerExternalProductItem)?.productInfo ==
                                (newItem as? ShoppingLiveViewerExternalProductItem)?.productInfo
                    }
                } else {
                    (oldItem as? ShoppingLiveViewerProductItem)?.productInfo ==
                            (newItem as? ShoppingLiveViewerProductItem)?.productInfo
                }
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Contents count as the same whenever the items do, so DiffUtil reports no change
                // for an item whose productInfo is still equal, and such an item is not rebound.
                return areItemsTheSame(oldItem, newItem)
            }
        }

        /**
         * Returns the shared ITEM_CALLBACK; no new instance is created per call.
         */
        fun getItemCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> {
            return ITEM_CALLBACK
        }

        /**
         * 현재 화면 너비에 따른 상품 목록의 열 수와 최대 너비를 계산합니다.
         *
         * @param context Context 객체
         * @return Pair<열 수, 최대 너비>
         *         - 첫 번째 값(Int): 화면 너비에 따른 적절한 열 수 (1-4 열)
         *         - 두 번째 값(Int): DP 단위의 최대 아이템 너비
         */
        fun getColumnLayout(context: Context): Pair<Int, Int> {
            // The width in dp picks the bucket: 0–320 gives 1 column capped at 160 dp, 321–480
            // gives 2 at 212, 481–768 gives 3 at 172, and anything wider gives 4 at 161. For
            // example, a 400 dp screen yields 2 to 212.
            val width = LayoutUtils.getScreenWidthDp(context)
            return when {
                // 1열
                (0 until 321).contains(width) -> 1 to 160
                // 2열
                (321 until 481).contains(width) -> 2 to 212
                // 3열
                (481 until 769).contains(width) -> 3 to 172
                // 4열
                else -> 4 to 161
            }
        }

        /**
         * 상품 목록 아이템의 크기를 계산하여 적용합니다.
         *
         * @param view 크기를 적용할 ConstraintLayout
         */
        fun applyLayoutSize(view: ConstraintLayout) {
            // bindVisibility calls this on every bind, so the card width follows the screen width
            // at bind time.
            val (columnsCount, maxItemWidthDp) = getColumnLayout(view.context)

            // A single column uses its own horizontal padding dimen, and both sides of the card
            // get the same value.
            val combinedPaddingHorizontalPx = view.context.getDimensionSize(
                if (columnsCount == 1) {
                    R.dimen.shopping_live_product_item_horizontal_padding_one_column
                } else {
                    R.dimen.shopping_live_product_item_horizontal_padding
                }
            )
            view.setPadding(
                combinedPaddingHorizontalPx,
                view.paddingTop,
                combinedPaddingHorizontalPx,
                view.paddingBottom
            )

            // The dp cap is widened by the padding on both sides, so the cap bounds the content
            // area rather than the padded view whose width is set below.
            val combinedMaxItemWidthPx = maxItemWidthDp.toPx() + combinedPaddingHorizontalPx * 2
            // The room shared by all columns is the screen width in pixels, minus twice the list's
            // horizontal padding, minus twice the modal pager start margin.
            val availableWidth = LayoutUtils.getScreenWidthPxOf(view.context) -
                    view.context.getDimensionSize(R.dimen.shopping_live_viewer_product_list_horizontal_padding) * 2 -
                    view.context.getDimensionSize(R.dimen.shopping_live_viewer_modal_pager_layout_top_margin_start) * 2
            // Integer division, then the cap. On a 400 dp screen each of the two columns gets half
            // the available pixels, unless that exceeds 212 dp plus padding.
            val itemWidth = (availableWidth / columnsCount).coerceAtMost(combinedMaxItemWidthPx)

            view.setWidth(itemWidth)
        }
    }

    override fun createBinding(
        view: View,
        viewType: Int
    ): ViewholderShoppingProductShoppingBinding {
        // Wraps the already inflated viewholder_shopping_product_shopping view in its generated
        // binding.
        return ViewholderShoppingProductShoppingBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingProductShoppingBinding,
        position: Int
    ) {
        // Without productInfo, bind returns before it touches any view.
        val productInfo = productInfo ?: return

        // Order matters. initAccessibility reads the title, price and tvDiscountPercent text, so
        // bindProductDetails must fill them first. initClicks runs after bindVisibility has set
        // the band stubs' visibility, because its lookups by id can only find views already in the
        // hierarchy.
        binding.bindProductDetails(productInfo)
        binding.initAccessibility(productInfo)
        binding.bindVisibility(productInfo)
        // Listeners are set again on each bind, so a recycled card calls back with the productInfo
        // of the item it currently shows.
        binding.initClicks(productInfo)
    }

    private fun ViewholderShoppingProductShoppingBinding.initClicks(
        productInfo: ShoppingLiveViewerProductInfo
    ) {
        // A tap on the card logs the ACE events first, then passes productItemDisplay to the
        // listener.
        root.setOnClickDebounced {
            logAceEvents(productInfo)
            uiEventListener?.onProductItemDisplaySelected(productInfo.productItemDisplay)
        }
        // The introducing band is looked up by id. When it is not in the hierarchy the result is
        // null, and no listener is set. Its tap logs ACE events only when there is no replay
        // exposed index time, the same case in which bindVisibility hides its chevron. It then
        // hands the whole productInfo to the listener.
        root.findViewById<ConstraintLayout>(R.id.layout_introducing_band)?.setOnClickDebounced {
            if (!productInfo.hasReplayExposedIndexTimeSec()) logAceEvents(productInfo)
            uiEventListener?.onProductInfoSelected(productInfo)
        }
        // The go-to-exposed-index-time band only forwards productInfo and sends no ACE event.
        root.findViewById<ConstraintLayout>(R.id.layout_go_to_exposed_index_time_band)
            ?.setOnClickDebounced {
                uiEventListener?.onProductInfoSelected(productInfo)
            }
    }

    private fun ViewholderShoppingProductShoppingBinding.bindProductDetails(
        productInfo: ShoppingLiveViewerProductInfo
    ) {
        val productItemDisplay = productInfo.productItemDisplay

        /** ImageView */
        ivImage.loadRoundedCenterCropBitmap(
            url = productItemDisplay.getResizedProductImageUrl(),
            cornerDp = 8
        )
        /** TextView */
        title.apply {
            transformationMethod = WordBreakTransformationMethod
            text = productItemDisplay.getProductText()
        }
        price.text = productItemDisplay.getSuitablePrice()
        tvDiscountPercent.text = productItemDisplay.getDiscountPercentText()

        // best discount tag
        val longTypePrice = productInfo.productItemDisplay.getLongTypePriceOrNull()
        // The max-discount title and price are written only when a result exists and it yields a
        // valid price for the current long price. Otherwise they keep their earlier text, and
        // bindVisibility hides layoutMaxDiscount by the same test.
        getMaxDiscountResult(productInfo)?.let { result ->
            result.getValidMaxDiscountPriceOrNull(longTypePrice)?.let { validMaxDiscountPrice ->
                maxDiscountTitle.text = result.getMaxDiscountPriceTitle(
                    isFromProductView = false,
                    price = longTypePrice
                )
                // The valid price is formatted with commas and placed into the price_format_kr
                // string.
                validMaxDiscountPrice.formatWithCommas().apply {
                    maxDiscountPrice.text =
                        ResourceUtils.getString(R.string.price_format_kr, this)
                }
            }
        }
    }

    /**
     * The helper, when present, takes precedence over productInfo.productMaxDiscountResult. It is
     * queried by the product key as a Long under the LIVE_PRODUCT tab, whatever isOtherProductTab
     * says. Each bind calls this twice: once for the texts and once for layoutMaxDiscount's
     * visibility.
     */
    private fun getMaxDiscountResult(productInfo: ShoppingLiveViewerProductInfo) = (
            if (maxDiscountViewModelHelper == null) {
                productInfo.productMaxDiscountResult
            } else {
                maxDiscountViewModelHelper.getMaxDiscountResult(
                    productInfo.productItemDisplay.getProductKey()?.toLong(),
                    ShoppingLiveViewerModalProductTab.LIVE_PRODUCT,
                )
            }
            )

    private fun ViewholderShoppingProductShoppingBinding.bindVisibility(
        productInfo: ShoppingLiveViewerProductInfo
    ) {
        val productItemDisplay = productInfo.productItemDisplay

        // Resizes the card on each bind from the current screen width through applyLayoutSize.
        applyLayoutSize(root)
        ivImage.alpha = productItemDisplay.getProductThumbnailAlpha()
        viewStubIntroducingBand.setVisibleOrGone(productInfo.isIntroducingBandVisible)

        // The chevron lives inside the introducing band, so it is found only when that band is in
        // the hierarchy. It shows exactly when a replay exposed index time exists.
        root.findViewById<AppCompatImageView>(R.id.iv_chevron_right_introducing_band)
            ?.setVisibleOrGone(
                productInfo.hasReplayExposedIndexTimeSec()
            )

        viewStubGoToExposedIndexTimeBand.setVisibleOrGone(productInfo.isGoToExposedIndexTimeBandVisible)

        tvDiscountPercent.setVisibleOrGone(productItemDisplay.isValidDiscountRate())
        ivNaverPay.setVisibleOrGone(productItemDisplay.getNaverPayVisibility())
        ivDeliveryFlag.apply {
            // getDeliveryFlag is evaluated twice: once for visibility and once for the icon
            // resource.
            setVisibleOrGone(productItemDisplay.getDeliveryFlag(productInfo.liveProductStatus).isVisible())
            setImageResourceIfValid(
                productItemDisplay.getDeliveryFlag(productInfo.liveProductStatus).getProductListResId()
            )
        }

        // Live discount tag
        val isOnLiveDiscount = productItemDisplay.isOnLiveDiscount()
        // These three booleans drive both which marks are visible and which of them animate.
        val isOutOfStockSoon = productItemDisplay.getOutOfStockSoonFlag(
            productInfo.liveProductStatus,
            productInfo.viewerType
        ).isVisible()
        val isSoldOut = productItemDisplay.isProductStatusClose()

        representDiscountMark.apply {
            // Compares the screen width in pixels with 320 dp in pixels; at or below it the
            // compact discount icon is used. The icon is set even when the mark is hidden just
            // after.
            val isSmallScreen = LayoutUtils.getScreenWidthPxOf(context) <= SMALL_SCREEN_MAX_WIDTH
            val placeholderRes = if (isSmallScreen) {
                R.drawable.ic_live_discount_min
            } else {
                R.drawable.ic_live_discount
            }
            setImageDrawable(ContextCompat.getDrawable(root.context, placeholderRes))
        }

        representDiscountMark.setVisibleOrGone(isOnLiveDiscount)
        ivOutOfStockSoonFlag.setVisibleOrGone(isOutOfStockSoon)
        ivOutOfStock.setVisibleOrGone(isSoldOut)

        // 애니메이션을 적용할 상품 표시 상태 목록
        val transformStatusPairs = arrayOf(
            Pair(isOnLiveDiscount, representDiscountMark),
            Pair(isOutOfStockSoon, ivOutOfStockSoonFlag),
            Pair(isSoldOut, ivOutOfStock)
        )

        // 실제로 표시할 상태만 필터링
        val visibleTransformStatusPairs = transformStatusPairs.filter { it.first }
        // Only visible marks are animated, in the order discount, out-of-stock-soon, sold-out.
        val statusViews = visibleTransformStatusPairs.map { it.second }

        // 각 상태에 대해 애니메이션 적용
        var nextStartOffset = INITIAL_ANIMATION_DELAY

        // Each visible mark fades from 0 to 1 while it slides from 6.4 dp to the left into place.
        // Offsets step by 100 ms from 300 ms. For example, if discount and sold-out are visible
        // but not out-of-stock-soon, discount starts at 300 ms and sold-out at 400 ms, each
        // running 300 ms. The animations start anew on every bind, so a rebind replays them.
        statusViews.forEach { view ->
            val animationSet = AnimationSet(true)
            listOf(
                // 투명도 애니메이션: 0 -> 1 (완전 투명 상태에서 불투명 상태로)
                AlphaAnimation(0f, 1f),
                // 이동 애니메이션: 왼쪽 -6.4dp 에서 원래 위치로
                TranslateAnimation(
                    -6.4f.toPxFromFloat().toFloat(), 0f, // 이동할 x 좌표 델타값
                    0f, 0f  // 이동할 y 좌표 델타값
                )
            ).forEach { anim ->
                anim.startOffset = nextStartOffset
                anim.duration = ANIMATION_DURATION
                anim.interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
                animationSet.addAnimation(anim)
            }

            // 애니메이션 적용
            view.startAnimation(animationSet)

            // 다음 상태의 시작 오프셋 증가 (순차 실행을 위해)
            nextStartOffset += ANIMATION_STAGGER_DELAY
        }

        // 상품 정보 레이아웃 크기 조정
        with(productInfoLayout) {
            // Landscape narrows the info layout to 0.3241 of its constraint width with bias 0;
            // portrait uses the full width with bias 0.5.
            val isLandscape = root.context.isLandscape()
            setMatchConstraintPercentWidth(
                if (isLandscape) DIMMED_ALPHA else FULL_ALPHA
            )
            setHorizontalBias(
                if (isLandscape) NO_TRANSLATION else HALF_TRANSLATION
            )
        }

        // Max Discount Layout
        layoutMaxDiscount.setVisibleOrGone(
            getMaxDiscountResult(productInfo)?.getValidMaxDiscountPriceOrNull(
                productInfo.productItemDisplay.getLongTypePriceOrNull()
            ) != null
        )

        // Evaluation and sales status
        val reviewCountString = productItemDisplay.getReviewCountString()

        // Review and sale counts each show only when their string has text. The dot between them
        // follows its own rule from productItemDisplay.
        reviewCount.setVisibleOrGone(
            reviewCountString.hasText()
        )
        reviewCount.text = reviewCountString

        // Evaluation and sales status separator
        ivDotBetweenReviewSale.setVisibleOrGone(
            productItemDisplay.isDotBetweenReviewSaleVisible()
        )

        val saleCountString = productItemDisplay.getSaleCountString()
        saleCount.setVisibleOrGone(
            saleCountString.hasText()
        )
        saleCount.text = saleCountString
    }

    /**
     * Sends one ACE event for each matching flag: out-of-stock-soon, live discount, today dispatch
     * or arrival guarantee, lounge, rental and introducing. It then sends exactly one text event,
     * and a review event when a review or sale count exists, so every tap sends at least one
     * event. Each call passes the live event together with a replay variant and, for most groups,
     * a short-clip variant to sendByLiveState.
     */
    private fun logAceEvents(productInfo: ShoppingLiveViewerProductInfo) {
        val productItemDisplay = productInfo.productItemDisplay

        // Despite its name, this holds the out-of-stock-soon flag, and it is only compared with
        // OUT_OF_STOCK_SOON below.
        val liveProductStatus = productItemDisplay.getOutOfStockSoonFlag(
            productInfo.liveProductStatus,
            productInfo.viewerType
        )
        val deliveryFlag = productItemDisplay.getDeliveryFlag(productInfo.liveProductStatus)
        val isLounge = productItemDisplay.isLounge()
        val isOnLiveDiscount = productItemDisplay.isOnLiveDiscount()
        val isRental = productItemDisplay.isRental()
        val isPlace = productItemDisplay.isPlace()
        val isIntroducing = productItemDisplay.isIntroducing()

        // ACE - 품절 임박
        if (liveProductStatus == ShoppingLiveViewerProductFlag.OUT_OF_STOCK_SOON) {
            // On the other product tab the NL variant of each event is sent; otherwise the plain
            // one is.
            if (isOtherProductTab) {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_NL_ALMOST_SOLD_OUT,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_NL_ALMOST_SOLD_OUT,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_NL_ALMOST_SOLD_OUT
                )
            } else {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_ALMOST_SOLD_OUT,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_ALMOST_SOLD_OUT,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_ALMOST_SOLD_OUT
                )
            }
        }

        // ACE - 할인
        if (isOnLiveDiscount) {
            // Discount events carry no short-clip variant.
            if (isOtherProductTab) {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_NL_DISCOUNT,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_NL_DISCOUNT
                )
            } else {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_DISCOUNT,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_DISCOUNT
                )
            }
        }

        // Only today dispatch and arrival guarantee send an event; every other delivery flag sends
        // none.
        when (deliveryFlag) {
            // ACE - 당일 발송
            ShoppingLiveViewerProductFlag.TODAY_DISPATCH -> {
                if (isOtherProductTab) {
                    ShoppingLiveViewerAceClient.sendByLiveState(
                        LIVE_LIVE_ITEM_NL_TODAY,
                        replayAceEvent = LIVE_LIVE_REPLAY_ITEM_NL_TODAY,
                        shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_NL_TODAY
                    )
                } else {
                    ShoppingLiveViewerAceClient.sendByLiveState(
                        LIVE_LIVE_ITEM_TODAY,
                        replayAceEvent = LIVE_LIVE_REPLAY_ITEM_TODAY,
                        shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_TODAY
                    )
                }
            }
            // ACE - 도착 보장
            ShoppingLiveViewerProductFlag.ARRIVAL_GUARANTEE -> {
                if (isOtherProductTab) {
                    ShoppingLiveViewerAceClient.sendByLiveState(
                        LIVE_LIVE_ITEM_NL_ARRIVE_GUARANTEE,
                        replayAceEvent = LIVE_LIVE_REPLAY_ITEM_NL_ARRIVE_GUARANTEE,
                        shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_NL_ARRIVE_GUARANTEE
                    )
                } else {
                    ShoppingLiveViewerAceClient.sendByLiveState(
                        LIVE_LIVE_ITEM_ARRIVE_GUARANTEE,
                        replayAceEvent = LIVE_LIVE_REPLAY_ITEM_ARRIVE_GUARANTEE,
                        shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_ARRIVE_GUARANTEE
                    )
                }
            }
            else -> Unit // No Action
        }

        // ACE - 라운지
        if (isLounge) {
            if (isOtherProductTab) {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_NL_LOUNGE,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_NL_LOUNGE,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_NL_LOUNGE
                )
            } else {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_LOUNGE,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_LOUNGE,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_LOUNGE
                )
            }
        }

        // ACE - 렌탈
        if (isRental) {
            if (isOtherProductTab) {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_NL_RENTAL,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_NL_RENTAL,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_NL_RENTAL
                )
            } else {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_RENTAL,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_RENTAL,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_RENTAL
                )
            }
        }

        // ACE - NOW
        if (isIntroducing) {
            // The NOW event has no NL or short-clip variant and is sent the same way from either
            // tab.
            ShoppingLiveViewerAceClient.sendByLiveState(
                LIVE_LIVE_ITEM_NOW,
                replayAceEvent = LIVE_LIVE_REPLAY_ITEM_NOW
            )
        }

        // ACE - PLACE
        when {
            // Place items take precedence and send a PITEM text event. Only non-place items fall
            // through to the ITEM text events, which use the NL variant on the other tab.
            isPlace -> {
                if (isOtherProductTab) {
                    ShoppingLiveViewerAceClient.sendByLiveState(
                        LIVE_LIVE_PITEM_TXT_NL,
                        replayAceEvent = LIVE_LIVE_REPLAY_PITEM_TXT_NL,
                        shortClipAceEvent = LIVE_SHORT_CLIP_PITEM_TXT_NL
                    )
                } else {
                    ShoppingLiveViewerAceClient.sendByLiveState(
                        LIVE_LIVE_PITEM_TXT,
                        replayAceEvent = LIVE_LIVE_REPLAY_PITEM_TXT,
                        shortClipAceEvent = LIVE_SHORT_CLIP_PITEM_TXT
                    )
                }
            }
            isOtherProductTab -> {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_TXT_NL,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_TXT_NL,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_TXT_NL
                )
            }
            else -> {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_TXT,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_TXT,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_TXT
                )
            }
        }

        // ACE - REVIEW
        if (productItemDisplay.hasReviewOrSaleCount()) {
            if (isOtherProductTab) {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_NL_REVIEW,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_NL_REVIEW,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_NL_REVIEW
                )
            } else {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    LIVE_LIVE_ITEM_REVIEW,
                    replayAceEvent = LIVE_LIVE_REPLAY_ITEM_REVIEW,
                    shortClipAceEvent = LIVE_SHORT_CLIP_ITEM_REVIEW
                )
            }
        }
    }

    private fun ViewholderShoppingProductShoppingBinding.initAccessibility(
        productInfo: ShoppingLiveViewerProductInfo
    ) {
        val productItemDisplay = productInfo.productItemDisplay

        val isOnLiveDiscount = productItemDisplay.isOnLiveDiscount()
        val outOfStockSoonFlag: ShoppingLiveViewerProductFlag =
            productItemDisplay.getOutOfStockSoonFlag(
                productInfo.liveProductStatus,
                productInfo.viewerType
            )
        val deliveryFlag: ShoppingLiveViewerProductFlag =
            productItemDisplay.getDeliveryFlag(productInfo.liveProductStatus)

        // The image and info layout are hidden from accessibility, so the root's combined
        // description is read as one unit.
        ivImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        productInfoLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        // The flag descriptions come from each flag's resource id through getStringOrEmpty. They
        // are assigned whether or not the flag icons are shown.
        ivOutOfStockSoonFlag.also {
            it.contentDescription =
                root.getStringOrEmpty(outOfStockSoonFlag.getContentDescription())
        }
        ivDeliveryFlag.also {
            it.contentDescription =
                root.getStringOrEmpty(deliveryFlag.getContentDescription())
        }
        ivNaverPay.contentDescription =
            root.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_viewholder_product_iv_naver_pay)
        representDiscountMark.contentDescription =
            root.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_viewholder_product_iv_represent_product_discount_mark)
        // Holds the discount percent description only while this item shows the text. Otherwise it
        // is empty and adds only a newline to the root description.
        tvDiscountPercent.contentDescription =
            if (productItemDisplay.isValidDiscountRate()) {
                ResourceUtils.getString(
                    R.string.shopping_live_viewer_accessibility_viewholder_product_tv_discount_percent,
                    tvDiscountPercent.text
                )
            } else {
                ""
            }

        // The discount and pay tag lines are added only when those tags apply, each with its own
        // trailing newline.
        val discountTagAccessibility = if (isOnLiveDiscount) {
            representDiscountMark.contentDescription.toString() + "\n"
        } else {
            ""
        }
        val naverPayTagAccessibility = if (productItemDisplay.getNaverPayVisibility()) {
            ivNaverPay.contentDescription.toString() + "\n"
        } else {
            ""
        }

        // The description reads in this order: out-of-stock-soon, discount tag, delivery, title,
        // discount percent, price, pay tag. The out-of-stock-soon and delivery lines are always
        // present, so an absent flag leaves an empty line. Title and price come from the text
        // views filled by bindProductDetails.
        root.contentDescription =
            ivOutOfStockSoonFlag.contentDescription.toString() + "\n" +
                    discountTagAccessibility +
                    ivDeliveryFlag.contentDescription.toString() + "\n" +
                    title.text.toString() + "\n" +
                    (tvDiscountPercent.contentDescription ?: "") + "\n" +
                    price.text.toString() + "\n" +
                    naverPayTagAccessibility
        // Announces the card as a button and attaches the represent-product hint as a custom
        // action label.
        root.setTypedAccessibilityDelegate(
            types = AccessibilityDelegateTypes.BUTTON,
            customActionResId = R.string.shopping_live_viewer_accessibility_bottom_represent_product_hint,
        )
    }
}
