/*
 * Extension functions on ShoppingLiveProductOptionSelectResult turn the option-select response
 * into what the order flow needs: JSON request bodies for cart, gift, purchase and log calls, the
 * option combination, simple option ids or today-dispatch flag that match a user's selection, and
 * flags deciding which buttons show. The body builders read required values from the result and
 * its shoppingProductDetail, throw NullPointerException with a message naming the missing value,
 * then serialise through toJsonObject into an OkHttp RequestBody typed "application/json".
 * getRequiredBodyErrorMessage prints the same values per request type so a caller can log which
 * one was absent. No function keeps state; each reads the result afresh.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.naver.prismplayer.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryMethodType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailOptionType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionSelectedInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.getOptionNameByIndex
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.getRequestPurchaseBody
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request.ShoppingLiveProductCartCreate
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request.ShoppingLiveProductDetailCartProduct
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request.ShoppingLiveProductLogEyeCreate
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request.ShoppingLiveProductPurchaseCreate
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNotEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * [ShoppingLiveProductOptionSelectResult] 응답 데이터에서 쇼핑라이브 상품 구매를 위해 필요한 요청 바디를 만드는 메서드.
 * 상품 주문이 아닌 상품 장바구니 담기를 위한 요청 바디 생성
 */
fun ShoppingLiveProductOptionSelectResult.getCartRequestBody(

    completeInfoList: List<ShoppingLiveProductOptionCompleteInfo>,

    trCode: String,

    deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,

    ): RequestBody {

    // channelType is checked first, and a null detail also ends in this throw, so the later lines
    // can read detail without safe calls.
    return shoppingProductDetail.let { detail ->
        val channelType = detail?.channel?.channelType?.let { it }
            ?: throw NullPointerException("channelType is Null")
        // channelNo, productNo, salePrice and naSiteId come from the result itself rather than
        // from detail; they are checked in this order, so the first missing one names the
        // exception.
        val channelNo = this.channelNo ?: throw NullPointerException("channelNo is Null")
        val productNo = this.productNo ?: throw NullPointerException("productNo is Null")
        // Only the first delivery method is sent; a null or empty list falls back to NONE instead
        // of failing the build.
        val deliveryMethodType = detail.productDeliveryInfo?.deliveryMethodTypes?.getOrNull(0)
            ?: ShoppingLiveProductDetailDeliveryMethodType.NONE
        val salePrice = this.salePrice ?: throw NullPointerException("salePrice is Null")
        val naSiteId = this.naSiteId ?: throw NullPointerException("naSiteId is Null")

        // orderOptions is built by getRequestPurchaseBody from the completed selections, keyed by
        // productNo. deliveryFeePayType is the caller's value, which may differ from the raw
        // server value (see getDeliveryFeePayTypeFromServer).
        ShoppingLiveProductCartCreate(
            product = ShoppingLiveProductDetailCartProduct(
                productNo = productNo,
                salePrice = salePrice,
                deliveryMethodType = deliveryMethodType,
                deliveryFeePayType = deliveryFeePayType,
                orderOptions = completeInfoList.getRequestPurchaseBody(productNo),
                naSiteId = naSiteId
            ),
            channelType = channelType,
            channelNo = channelNo,
            trCode = trCode,
        ).toJsonObject().toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
    }
}

/**
 * Narrows optionCombinations one option level at a time and returns the first survivor. A null
 * receiver, null detail or null/empty combination list gives null. Example: two filled selections
 * "Red" and "L" make two passes; pass 0 keeps combinations whose first option name is "Red", pass
 * 1 keeps those whose second is "L", and the first remaining one is returned.
 */
fun ShoppingLiveProductOptionSelectResult?.getCompleteCombinationOptionInfo(

    selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo,

    ): ShoppingLiveProductOptionCombinationResult? {

    return this?.shoppingProductDetail?.let { detail ->
        if (detail.optionCombinations.isNullOrEmpty()) {
            // This return leaves the whole function, not only the let block.
            return null
        }

        var combinationRequest: List<ShoppingLiveProductOptionCombinationResult>? =
            detail.optionCombinations
        // Only as many levels are compared as there are selections that isNotEmpty accepts, so a
        // partial selection yields the first combination matching that prefix.
        selectedOption.selectedOptionList.count { it.isNotEmpty() }
            .let { selectedOptionCount: Int ->

                // 선택된 옵션 단계마다 옵션명이 일치하는 조합만 남긴다
                repeat(selectedOptionCount) { index ->
                    combinationRequest = combinationRequest?.filter {
                        // Matching is by option name at the same index on both sides;
                        // combinationRequest is reassigned each pass, so each filter works on the
                        // previous result.
                        it.getOptionNameByIndex(optionOrder = index) == selectedOption
                            .getOptionNameByIndex(index)
                    }
                }
            }

        // When no combination survives, the filtered list is empty and firstOrNull gives null.
        combinationRequest?.firstOrNull()
    }
}

/**
 * For each option group index from 0 up to getOptionGroupCount, takes the selected name at that
 * index and adds the id of an option with that name. Ids appear in group order; a group with no
 * matching name adds nothing, so the list can be shorter than the group count. Null receiver, null
 * detail or null/empty options give null.
 */
fun ShoppingLiveProductOptionSelectResult?.getCompleteSimpleOptionIdList(
    selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo,
): List<Long>? {

    return this?.shoppingProductDetail?.let { detail ->
        if (detail.options.isNullOrEmpty()) {
            return null
        }

        mutableListOf<Long>().apply {

            detail
                .getOptionGroupCount()
                .let { selectedOptionCount: Int ->

                    repeat(selectedOptionCount) { index ->
                        val optionName = selectedOption.getOptionNameByIndex(index)

                        // Names are matched against every option in detail, not just those of the
                        // current group, so the id added is that of the earliest option in the
                        // list carrying the name.
                        detail.options
                            ?.asSequence()
                            ?.filter {
                                it.name == optionName
                            }
                            ?.map { it.id }
                            ?.distinct()
                            ?.firstOrNull()
                            ?.let(this::add)
                    }
                }
        }
    }
}

/**
 * Returns true as soon as any option named like one of the selected names has todayDispatch set to
 * true. A null receiver or null detail falls to the trailing false, and null/empty options return
 * false.
 */
fun ShoppingLiveProductOptionSelectResult?.getCompleteSimpleTodayDispatch(
    selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo,
): Boolean {

    return this?.shoppingProductDetail?.let { detail ->
        if (detail.options.isNullOrEmpty()) {
            return false
        }

        detail
            .getOptionGroupCount()
            .let { selectedOptionCount: Int ->

                var isTodayDispatch = false
                // Each pass overwrites isTodayDispatch, so the early return is what keeps a true
                // found in an earlier group.
                repeat(selectedOptionCount) { count ->
                    val optionName = selectedOption.getOptionNameByIndex(count)

                    isTodayDispatch = detail.options
                        ?.asSequence()
                        ?.filter {
                            it.name == optionName
                        }
                        ?.map {
                            it.todayDispatch
                        }
                        ?.any {
                            // A null todayDispatch counts as false, as does a name with no
                            // matching option.
                            it == true
                        } ?: false

                    if (isTodayDispatch) {
                        // Non-local return: it exits the function, skipping the remaining groups.
                        return isTodayDispatch
                    }
                }

                isTodayDispatch
            }
    } ?: false
}

/**
 * Returns the first supplement product whose group name and name both equal the selected ones, or
 * null when the list is null, empty or has no such entry.
 */
fun ShoppingLiveProductOptionSelectResult?.getCompleteSupplementOptionInfo(
    selectedGroupName: String,
    selectedOptionName: String,
): ShoppingLiveProductDetailSupplementProductResult? {

    return this?.shoppingProductDetail?.let { detail ->
        if (detail.supplementProducts.isNullOrEmpty()) {
            return null
        }

        detail.supplementProducts.firstOrNull {
            it.groupName == selectedGroupName && it.name == selectedOptionName
        }
    }
}

/**
 * [ShoppingLiveProductOptionSelectResult.shoppingProductDetail] 의 [ShoppingLiveProductDetailDeliveryFeePayType] 을 UI 처리용으로 변환하는 메서드
 * @return COLLECT_OR_PREPAID 는 PREPAID 로 처리
 */
fun ShoppingLiveProductOptionSelectResult?.getDeliveryFeePayTypeFromServer(): ShoppingLiveProductDetailDeliveryFeePayType? {

    return this?.shoppingProductDetail?.productDeliveryInfo?.deliveryFeePayType?.let {

        // The when lists every constant and has no else, so adding a constant to the enum means
        // handling it here; a null server value yields null.
        when (it) {
            ShoppingLiveProductDetailDeliveryFeePayType.COLLECT,
            ShoppingLiveProductDetailDeliveryFeePayType.PREPAID ->
                it

            ShoppingLiveProductDetailDeliveryFeePayType.COLLECT_OR_PREPAID ->
                ShoppingLiveProductDetailDeliveryFeePayType.PREPAID
        }
    }
}


/**
 * [ShoppingLiveProductOptionSelectResult] 응답 데이터에서 쇼핑라이브 상품 선물하기를 위해 필요한 요청 바디를 만드는 메서드.
 */
fun ShoppingLiveProductOptionSelectResult.getGiftRequestBody(

    completeInfoList: List<ShoppingLiveProductOptionCompleteInfo>,

    trCode: String,

    deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
): RequestBody {

    // productNo is checked before detail is read, so its absence is reported ahead of
    // naverPaySellerNo.
    val productNo = this.productNo ?: throw NullPointerException("productNo is Null")

    return shoppingProductDetail.let { detail ->
        val naverPaySellerNo = detail?.channel?.naverPaySellerNo?.let {
            it
        } ?: throw NullPointerException("naverPaySellerNo is Null")

        // Arguments are evaluated in the order written, so after naverPaySellerNo the checks run
        // salePrice, channelType, productName, naSiteId. Unlike the cart body, this one needs
        // naverPaySellerNo and productName and passes category and benefit fields from detail as
        // they are.
        ShoppingLiveProductPurchaseCreate(
            channelProductNo = productNo,
            naverPaySellerNo = naverPaySellerNo,
            salePrice = this.salePrice ?: throw NullPointerException("salePrice"),
            items = completeInfoList.getRequestPurchaseBody(productNo),
            deliveryMethodType = detail.productDeliveryInfo?.deliveryMethodTypes?.getOrNull(0)
                ?: ShoppingLiveProductDetailDeliveryMethodType.NONE,
            deliveryFeePayType = deliveryFeePayType,
            channelType = detail.channel?.channelType
                ?: throw NullPointerException("channelType is Null"),
            productName = this.productName ?: throw NullPointerException("productName is Null"),
            tr = trCode,
            naSiteId = this.naSiteId ?: throw NullPointerException("naSiteId is Null"),

            category = detail.category,
            benefitsView = detail.benefitsView,
            benefitsPolicy = detail.benefitsPolicy,
            mobileBenefitsPolicy = detail.mobileBenefitsPolicy,
            extras = "",
        )

    }.toJsonObject().toString().toRequestBody("application/json".toMediaTypeOrNull())
}

/**
 * The log body needs only merchantNo besides the caller's trCode.
 */
fun ShoppingLiveProductOptionSelectResult.getLogEyeRequestBody(
    trCode: String,
): RequestBody {

    return ShoppingLiveProductLogEyeCreate(
        merchantNo = this.merchantNo ?: throw NullPointerException("merchantNo is Null"),
        trCode = trCode,
    ).toJsonObject().toString().toRequestBody("application/json".toMediaTypeOrNull())
}

/**
 * [ShoppingLiveProductOptionSelectResult] 응답 데이터에서 쇼핑라이브 상품 구매를 위해 필요한 요청 바디를 만드는 메서드.
 */
fun ShoppingLiveProductOptionSelectResult.getPurchaseRequestBody(

    completeInfoList: List<ShoppingLiveProductOptionCompleteInfo>,

    trCode: String,

    deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
): RequestBody {

    // Builds the same body shape as getGiftRequestBody with the same required values, so changes
    // to one usually apply to the other.
    val productNo = this.productNo ?: throw NullPointerException("productNo is Null")

    return shoppingProductDetail.let { detail ->
        val naverPaySellerNo = detail?.channel?.naverPaySellerNo?.let {
            it
        } ?: throw NullPointerException("naverPaySellerNo is Null")

        ShoppingLiveProductPurchaseCreate(
            channelProductNo = productNo,
            naverPaySellerNo = naverPaySellerNo,
            salePrice = this.salePrice ?: throw NullPointerException("salePrice is Null"),
            items = completeInfoList.getRequestPurchaseBody(productNo),
            deliveryMethodType = detail.productDeliveryInfo?.deliveryMethodTypes?.getOrNull(0)
                ?: ShoppingLiveProductDetailDeliveryMethodType.NONE,
            deliveryFeePayType = deliveryFeePayType,
            channelType = detail.channel?.channelType
                ?: throw NullPointerException("channelType is Null"),
            productName = this.productName ?: throw NullPointerException("productName is Null"),
            tr = trCode,
            naSiteId = this.naSiteId ?: throw NullPointerException("naSiteId is Null"),


            category = detail.category,
            benefitsView = detail.benefitsView,
            benefitsPolicy = detail.benefitsPolicy,
            mobileBenefitsPolicy = detail.mobileBenefitsPolicy,
            extras = "",
        )

    }.toJsonObject().toString().toRequestBody("application/json".toMediaTypeOrNull())
}

/**
 * [ShoppingLiveProductOptionSelectResult] 가 서비스 대상 상품인지 여부.
 */
fun ShoppingLiveProductOptionSelectResult.isSupportProduct(): Boolean =
    if (this.shoppingLivePurchaseView == false) {
        // Only an explicit false rejects here; a null shoppingLivePurchaseView falls through to
        // the checks below.
        false

    } else if (this.shoppingProductDetail?.optionUsable == false) {
        // When options are marked unusable, the product is supported without checking delivery
        // type.
        true

    } else {
        // Otherwise the first option's type decides; null options, an empty list or a null
        // optionType reach the else branch and give false.
        when (
            this.shoppingProductDetail
                ?.options
                ?.getOrNull(0)
                ?.optionType) {

            ShoppingLiveProductDetailOptionType.SIMPLE,
            ShoppingLiveProductDetailOptionType.COMBINATION -> {
                // SIMPLE and COMBINATION products are supported only if isSupportDeliveryType
                // accepts the delivery info, which may itself be null.
                this.shoppingProductDetail?.productDeliveryInfo.isSupportDeliveryType()
            }

            else ->
                false
        }
    }

/**
 * The button needs a non-null result and detail, no cart restriction, no culture-cost deduction
 * flag, a coupon that does not restrict carts, and stock above 0. Example: stock 2 with every flag
 * null shows it; stock 0 hides it.
 */
fun ShoppingLiveProductOptionSelectResult?.showCartButton(): Boolean {
    val detail = this?.shoppingProductDetail
    return if (this != null && detail != null) {

        val stockCount = this.stock
        val canUseCart = detail.isRestrictCart.isNullOrFalse()

        val cultureCostIncomeDeduction = detail.isCultureCostIncomeDeduction

        // True when there is no coupon or the coupon's restrictCart is null or false.
        val isCoupon = detail.coupon == null || detail.coupon.restrictCart.isNullOrFalse()

        // Stock must be above 0, so a stock of 0 or a null stock hides the button. A null
        // isRestrictCart or a null cultureCostIncomeDeduction allows the cart.
        val isShow = canUseCart
                && cultureCostIncomeDeduction.isNullOrFalse()
                && isCoupon
                && stockCount != null && stockCount > 0

        // Logging only; the isOutOfStock value printed uses its own comparison and does not feed
        // isShow.
        Logger.d(
            "ShoppingLiveProductOptionSelectResult",
            "ShoppingLiveProductOptionSelectResult > showCartButton > isShow=$isShow > detail.isRestrictCart=${
                detail.isRestrictCart
            }, detail.isCultureCostIncomeDeduction=${
                detail.isCultureCostIncomeDeduction
            }, detail.coupon=${detail.coupon}, detail.coupon.restrictCart=${
                detail.coupon?.restrictCart
            }, isOutOfStock=${
                stockCount != null && stockCount > 1
            }"
        )

        isShow
    } else {
        Logger.d(
            "ShoppingLiveProductOptionSelectResult",
            "ShoppingLiveProductOptionSelectResult > showCartButton > this is null or detail is Null"
        )
        false
    }
}

/**
 * Needs a non-null result and detail; the outcome depends only on benefitsView.givePresent and
 * stock.
 */
fun ShoppingLiveProductOptionSelectResult?.showGiftButton(): Boolean {
    val detail = this?.shoppingProductDetail
    return if (this != null && detail != null) {

        val stockCount = this.stock

        // The gift button is shown when benefitsView is absent or givePresent is null or true. It
        // also needs the same stock above 0 as the other buttons.
        val isShow = (detail.benefitsView == null || detail.benefitsView.givePresent.isNullOrTrue())
                && stockCount != null && stockCount > 0

        Logger.d(
            "ShoppingLiveProductOptionSelectResult",
            "ShoppingLiveProductOptionSelectResult > showGiftButton > isShow=$isShow > detail.benefitsView=${
                detail.benefitsView
            }, detail.benefitsView.givePresent=${
                detail.benefitsView?.givePresent
            }, isOutOfStock=${
                stockCount != null && stockCount > 1
            }"
        )

        isShow
    } else {
        Logger.d(
            "ShoppingLiveProductOptionSelectResult",
            "ShoppingLiveProductOptionSelectResult > showGiftButton > this is null or detail is Null"
        )
        false
    }
}

/**
 * payExposure must be exactly true, so null hides the button. Example: payExposure true with stock
 * 3 shows it; the same with stock 0 or a null stock hides it.
 */
fun ShoppingLiveProductOptionSelectResult?.showPurchaseButton(): Boolean {
    val detail = this?.shoppingProductDetail
    return if (this != null && detail != null) {

        val stockCount = this.stock

        val isShow = detail.payExposure == true && stockCount != null && stockCount > 0

        Logger.d(
            "ShoppingLiveProductOptionSelectResult",
            "ShoppingLiveProductOptionSelectResult > showPurchaseButton > isShow=$isShow > detail.payExposure=${
                detail.payExposure
            }, isOutOfStock=${
                stockCount != null && stockCount > 1
            }"
        )

        isShow
    } else {
        Logger.d(
            "ShoppingLiveProductOptionSelectResult",
            "ShoppingLiveProductOptionSelectResult > showPurchaseButton > this is null or detail is Null"
        )
        false
    }
}

/**
 * Builds a diagnostic line listing the values the matching body builder requires, so a failed
 * build can be logged with the actual values. A null receiver gives an empty string.
 */
fun ShoppingLiveProductOptionSelectResult?.getRequiredBodyErrorMessage(
    type: ShoppingLiveProductOptionSelectRequestType,

    ): String {
    return this?.let {
        when (type) {
            // Purchase and gift share one list, matching the fields getPurchaseRequestBody and
            // getGiftRequestBody check; deliveryFeePayType here is the raw server value, not the
            // one the caller passes to the builders.
            ShoppingLiveProductOptionSelectRequestType.PURCHASE,
            ShoppingLiveProductOptionSelectRequestType.GIFT ->
                "상품구매(${type.text}) getInvalidRequiredBodyErrorMessage => " +
                        "productNo=${this.productNo}" +
                        ", naverPaySellerNo=${this.shoppingProductDetail?.channel?.naverPaySellerNo}" +
                        ", salePrice=${this.salePrice}" +
                        ", deliveryMethodType=${
                            this.shoppingProductDetail?.productDeliveryInfo?.deliveryMethodTypes?.getOrNull(
                                0
                            )
                        }" +
                        ", deliveryFeePayType=${this.shoppingProductDetail?.productDeliveryInfo?.deliveryFeePayType}" +
                        ", channelType=${this.shoppingProductDetail?.channel?.channelType}" +
                        ", productName=${this.productName}" +
                        ", naSiteId=${this.naSiteId}"

            // The cart list adds channelNo and leaves out naverPaySellerNo and productName,
            // following getCartRequestBody.
            ShoppingLiveProductOptionSelectRequestType.CART ->
                "상품구매(${type.text}) getInvalidRequiredBodyErrorMessage => " +
                        "productNo=${this.productNo}" +
                        ", salePrice=${this.salePrice}" +
                        ", deliveryMethodType=${
                            this.shoppingProductDetail?.productDeliveryInfo?.deliveryMethodTypes?.getOrNull(
                                0
                            )
                        }" +
                        ", deliveryFeePayType=${this.shoppingProductDetail?.productDeliveryInfo?.deliveryFeePayType}" +
                        ",channelType=${this.shoppingProductDetail?.channel?.channelType}" +
                        ", channelNo=${this.channelNo}" +
                        ", naSiteId=${this.naSiteId}"

            // The log request depends only on merchantNo; any other request type falls to the else
            // branch and yields an empty string.
            ShoppingLiveProductOptionSelectRequestType.LOG_EYE ->
                "상품구매(${type.text}) getInvalidRequiredBodyErrorMessage => " +
                        "merchantNo=${this.merchantNo}"

            else -> ""
        }
    } ?: ""
}
