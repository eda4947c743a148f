/*
 * Turns a product-detail response into purchase-quantity limits, option-group display lists and a
 * purchase-button visibility check. Quantity is clamped to bounds taken from purchaseQuantityInfo,
 * or to defaults. getOptionDisplayData picks the option builder from the first option's
 * optionType: combination lists come from optionCombinations and simple lists from options, and
 * supplement groups are built separately from supplementProducts. Across these builders, the
 * selection's postEnableRegOrder is the index of the currently opened group; it decides which
 * group is marked selected and how far combination items are built. isShowLayoutPurchase reads the
 * same selection state together with the completed-option list.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductAuthenticationType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailOptionType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionSelectedInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.getOptionNameByIndex
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.isEnableOption
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse

/**
 * Every field is nullable, so each helper below supplies its own fallback when a part of the
 * response is missing.
 */
data class ShoppingLiveProductDetailResult(
    val category: ShoppingLiveProductDetailCategoryResult?,
    val channel: ShoppingLiveProductDetailChannelResult?,
    val storeKeepExclusiveProduct: Boolean?,
    val payExposure: Boolean?,
    val authenticationType: ShoppingLiveProductAuthenticationType?,
    val purchaseQuantityInfo: ShoppingLiveProductDetailPurchaseQuantityInfoResult?,
    val optionUsable: Boolean?,
    val options: List<ShoppingLiveProductDetailOptionResult>?,
    val optionCombinations: List<ShoppingLiveProductOptionCombinationResult>?,
    val optionStandards: List<ShoppingLiveProductDetailOptionStandardResult>?,
    val supplementProductUsable: Boolean?,
    val supplementProducts: List<ShoppingLiveProductDetailSupplementProductResult>?,
    val coupon: ShoppingLiveProductDetailECouponResult?,
    val productDeliveryInfo: ShoppingLiveProductDetailDeliveryInfoResult?,
    val benefitsPolicy: ShoppingLiveProductDetailBenefitsPolicyResult?,
    val mobileBenefitsPolicy: ShoppingLiveProductMobileDetailBenefitsPolicyResult?,
    val preOrder: ShoppingLiveProductDetailPreOrderResult?,
    val benefitsView: ShoppingLiveProductDetailBenefitViewResult?,
    val subscription: ShoppingLiveProductSubscriptionResult?,
    val isRestrictCart: Boolean?,
    val isCultureCostIncomeDeduction: Boolean?,
)



/**
 * Upper bound used when the item is not SINGLE or when no per-order maximum is given.
 */
private const val PRODUCT_DEFAULT_MAX_LIMIT = 10000

/**
 * 구매 가능한 최소/최대 수량 범위로 수량을 보정한다.
 */
fun ShoppingLiveProductDetailResult?.checkValidQuantityIfNeeded(
    itemType: ShoppingLiveProductItemType,
    quantity: Int,
    errorAction: ((ShoppingLiveProductQuantityMinMAx, Int) -> Unit)? = null,
):Int {
    // The lower bound is minPurchaseQuantity only for SINGLE items; otherwise, or when the
    // receiver or the value is null, it is 1. Example: a non-SINGLE item with quantity 0 calls
    // errorAction(MIN, 1) and returns 1.
    return (this?.purchaseQuantityInfo?.minPurchaseQuantity
        .takeIf { itemType == ShoppingLiveProductItemType.SINGLE }
        ?: 1).let { minLimit: Int ->
            val maxLimit = this?.purchaseQuantityInfo?.maxPurchaseQuantityPerOrder
                .takeIf { itemType == ShoppingLiveProductItemType.SINGLE }
                ?: PRODUCT_DEFAULT_MAX_LIMIT

            // The minimum is checked first, so if a response gives min 5 and max 3, a quantity of
            // 4 returns 5 even though it exceeds the maximum.
            when {
                quantity < minLimit -> {
                    errorAction?.invoke(ShoppingLiveProductQuantityMinMAx.MIN, minLimit)
                    minLimit
                }
                // Example: a SINGLE item with no maxPurchaseQuantityPerOrder gets a limit of
                // 10000, so 12000 triggers errorAction(MAX, 10000) and returns 10000.
                quantity > maxLimit -> {
                    errorAction?.invoke(ShoppingLiveProductQuantityMinMAx.MAX, maxLimit)
                    maxLimit
                }
                else -> quantity
            }
        }
}

/**
 * Builds one group per distinct non-empty option group name. Items are filled only for groups 0
 * through postEnableRegOrder, so later groups come out with empty item lists.
 */
fun ShoppingLiveProductDetailResult.getCombinationOptionList(
    selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo? = null,
): List<ShoppingLiveProductDetailDisplayOptionGroupInfo> = when {
    // Both options (for group titles) and optionCombinations (for items) are required; if either
    // is missing, no groups are shown.
    this.options.isNullOrEmpty() -> arrayListOf()
    this.optionCombinations.isNullOrEmpty() -> arrayListOf()
    else -> {
        // Group count is 0 unless optionUsable is true; it is passed into the display-name and
        // enabled checks for every item.
        val optionGroupCount: Int = getOptionGroupCount()
        val postEnableRegOrder: Int? = selectedOption?.postEnableRegOrder
        // A null postEnableRegOrder is treated as 0 here, so only group 0's items are built. The
        // raw null is still used below for isEnable and isSelected.
        val validPostEnableRegOrder = postEnableRegOrder ?: 0

        // Entry i holds the items for group i, so it lines up with the group index used in the
        // mapIndexed step below.
        val optionItem2DList: List<List<ShoppingLiveProductDetailDisplayOptionItemInfo>> =
            ArrayList<List<ShoppingLiveProductDetailDisplayOptionItemInfo>>().apply {

                (0..validPostEnableRegOrder).forEach { groupIndex: Int ->
                    var list: List<ShoppingLiveProductOptionCombinationResult> =
                        this@getCombinationOptionList.optionCombinations!!

                    // 앞선 그룹에서 선택된 옵션명과 일치하는 조합만 남긴다.
                    (0..groupIndex).forEach { tempConditionGroupIndex: Int ->
                        val tempOptionName: String? = selectedOption
                            ?.getOptionNameByIndex(tempConditionGroupIndex)

                        // The selection filter applies only to a non-empty selected name at an
                        // index below postEnableRegOrder, and never to group 0. Example with
                        // postEnableRegOrder 2: group 0 is unfiltered, while groups 1 and 2 keep
                        // only combinations that match the selections at indexes 0 and 1.
                        if (tempOptionName.isNullOrEmpty().not()) {
                            if (groupIndex != 0 && tempConditionGroupIndex < validPostEnableRegOrder) {
                                list = list
                                    .filter { result: ShoppingLiveProductOptionCombinationResult ->
                                        result.getOptionNameByIndex(tempConditionGroupIndex) ==
                                            tempOptionName
                                    }
                            }
                        }
                    }

                    // Each remaining combination becomes one item for this group. Entries with an
                    // empty name at this index are dropped, and distinct() removes repeats as
                    // judged by the item type's equals, so combinations sharing a value here can
                    // collapse into one entry.
                    list
                        .map { result: ShoppingLiveProductOptionCombinationResult ->
                            ShoppingLiveProductDetailDisplayOptionItemInfo(
                                optionName = result.getOptionNameByIndex(groupIndex),
                                displayOptionName = result
                                    .getDisplayOptionName(groupIndex, optionGroupCount),
                                isSelected = result
                                    .getOptionNameByIndex(groupIndex) ==
                                    selectedOption.getOptionNameByIndex(groupIndex),
                                regOrder = groupIndex,
                                isEnabled = result.isEnableOption(groupIndex, optionGroupCount),
                                todayDispatch = result.isTodayDispatch(groupIndex),
                            )
                        }
                        .filter { info: ShoppingLiveProductDetailDisplayOptionItemInfo ->
                            info.optionName.isNotEmpty()
                        }
                        .distinct()
                        .also { addData: List<ShoppingLiveProductDetailDisplayOptionItemInfo> ->
                            this.add(addData)
                        }
                }
            }

        // Group titles come from options rather than combinations, so group order follows the
        // first appearance of each name in options. getOrNull supplies an empty list for groups
        // past postEnableRegOrder. If postEnableRegOrder is null, no group is marked selected.
        this.options!!
            .asSequence()
            .map { it.groupName.orEmpty() }
            .filter { name: String -> name.isNotEmpty() }
            .distinct()
            .mapIndexed { index: Int, groupName: String ->
                ShoppingLiveProductDetailDisplayOptionGroupInfo(
                    title = groupName,
                    selectedOptionValue = selectedOption?.getOptionNameByIndex(index),
                    optionItems = optionItem2DList.getOrNull(index) ?: arrayListOf(),
                    isEnable = selectedOption.isEnableOption(
                        openOptionNameIndex = postEnableRegOrder,
                        currentIndex = index
                    ),
                    isSelected = index == postEnableRegOrder,
                    regOrder = index,
                )
            }
            .toList()
    }
}

/**
 * Counts distinct non-empty group names only when options are in use and the first option is
 * SIMPLE or COMBINATION; every other case yields 0.
 */
fun ShoppingLiveProductDetailResult.getOptionGroupCount() = when (this.optionUsable) {
    true -> {
        when (this.options.orEmpty().firstOrNull()?.optionType) {
            ShoppingLiveProductDetailOptionType.SIMPLE,
            ShoppingLiveProductDetailOptionType.COMBINATION,
            -> {
                this.options.orEmpty()
                    .asSequence()
                    .map { it.groupName }
                    .filter { name -> name.isNullOrEmpty().not() }
                    .distinct()
                    .count()
            }
            ShoppingLiveProductDetailOptionType.BRANCH -> 0
            ShoppingLiveProductDetailOptionType.STANDARD -> 0
            ShoppingLiveProductDetailOptionType.CUSTOM -> 0
            else -> 0
        }
    }
    else -> 0
}

/**
 * Unlike the combination builder, each group lists every option with that group name regardless of
 * earlier selections, and no isEnabled value is passed.
 */
fun ShoppingLiveProductDetailResult.getSimpleOptionList(
    selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo? = null,
): List<ShoppingLiveProductDetailDisplayOptionGroupInfo> = when {
    // An empty but non-null options list also yields an empty result, because the sequence below
    // produces no groups.
    this.options == null -> arrayListOf()
    else -> {
        val validPostEnableRegOrder = selectedOption?.postEnableRegOrder

        this.options!!
            .asSequence()
            .map { it.groupName.orEmpty() }
            .filter { name: String -> name.isNotEmpty() }
            .distinct()
            .toList()
            .mapIndexed { index: Int, groupName: String ->
                ShoppingLiveProductDetailDisplayOptionGroupInfo(
                    title = groupName,
                    selectedOptionValue = selectedOption?.getOptionNameByIndex(index),
                    isEnable = selectedOption.isEnableOption(
                        openOptionNameIndex = validPostEnableRegOrder,
                        currentIndex = index
                    ),
                    optionItems = this
                        .options
                        .orEmpty()
                        .asSequence()
                        .filter { optionResult: ShoppingLiveProductDetailOptionResult ->
                            optionResult.groupName == groupName
                        }
                        .map { optionResult: ShoppingLiveProductDetailOptionResult ->
                            ShoppingLiveProductDetailDisplayOptionItemInfo(
                                optionName = optionResult.name.orEmpty(),
                                displayOptionName = optionResult.name,
                                isSelected = optionResult.name ==
                                    selectedOption.getOptionNameByIndex(index),
                                regOrder = index,
                                todayDispatch = optionResult.todayDispatch,
                            )
                        }
                        .toList(),
                    isSelected = index == validPostEnableRegOrder,
                    regOrder = index,
                )
            }
    }
}

/**
 * The first option's type decides the builder for the whole list. Only SIMPLE and COMBINATION
 * produce groups, and the exhaustive when maps the other types and null to an empty list.
 */
fun ShoppingLiveProductDetailResult.getOptionDisplayData(
    selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo? = null,
): List<ShoppingLiveProductDetailDisplayOptionGroupInfo> =
    when (this.options.orEmpty().firstOrNull()?.optionType) {
        ShoppingLiveProductDetailOptionType.BRANCH -> arrayListOf()
        ShoppingLiveProductDetailOptionType.SIMPLE -> this.getSimpleOptionList(selectedOption)
        ShoppingLiveProductDetailOptionType.COMBINATION -> this.getCombinationOptionList(
            selectedOption
        )

        ShoppingLiveProductDetailOptionType.STANDARD -> arrayListOf()
        ShoppingLiveProductDetailOptionType.CUSTOM -> arrayListOf()
        null -> arrayListOf()
    }

/**
 * selectedOption is the index of the opened supplement group. Supplement groups are always enabled
 * and never required, and each item is enabled according to isPurchasable().
 */
fun ShoppingLiveProductDetailResult?.getSupplementOptionGroupInfoList(
    selectedOption: Int? = null,
) : List<ShoppingLiveProductDetailDisplayOptionGroupInfo> = when {
    this == null -> arrayListOf()
    this.supplementProducts == null -> arrayListOf()
    else -> {
        this
            .supplementProducts
            .orEmpty()
            .asSequence()
            .map { it.groupName.orEmpty() }
            .filter { it.isBlank().not() }
            .distinct()
            .mapIndexed { index, optionGroupName ->
                ShoppingLiveProductDetailDisplayOptionGroupInfo(
                    title = optionGroupName,
                    optionItems = this
                        .supplementProducts
                        .orEmpty()
                        .asSequence()
                        .filter { it.groupName == optionGroupName }
                        .map { optionResult: ShoppingLiveProductDetailSupplementProductResult ->
                            ShoppingLiveProductDetailDisplayOptionItemInfo(
                                optionName = optionResult.name.orEmpty(),
                                displayOptionName = optionResult.optionName,
                                isEnabled = optionResult.isPurchasable(),
                            )
                        }
                        .toList(),
                    regOrder = index,
                    isEnable = true,
                    isSelected = selectedOption != null && index == selectedOption,
                    isRequiredOption = false,
                )
            }
            .toList()
    }
}

/**
 * 구매하기 버튼을 보일지 안보일지 판별한다.
 *
 */
@Suppress("ReturnCount")
fun ShoppingLiveProductDetailResult?.isShowLayoutPurchase(
    optionRequiredSelectedInfoValue: ShoppingLiveProductDetailDisplayOptionSelectedInfo?,
    optionSupplementSelectedInfo: Int?,
    optionCompleteList: List<ShoppingLiveProductOptionCompleteInfo>?,
    isOutOfStock: Boolean?,
): Boolean {
    // A missing response hides the button, while out-of-stock shows it before any option checks
    // run.
    if (this == null) return false
    if (isOutOfStock == true) return true

    // 필수 옵션이 사용중일때 구매하기 버튼 보일지 판단
    if (this.optionUsable == true) {
        // 필수항목을 선택하지 않았다면 해당 버튼은 비활성화 상태이다.
        if (optionCompleteList.isNullOrEmpty()) return false

        // 추가구성상품이 사용중이 아닐때
        if (this.supplementProductUsable.isNullOrFalse()) {
            // With required options in use and no supplements, the button shows only when no
            // required group is left open (postEnableRegOrder is null).
            return optionRequiredSelectedInfoValue?.postEnableRegOrder == null
        } else {
            // With supplements in use, both the required and supplement selections must have no
            // open group for the button to show.
            return when {
                optionRequiredSelectedInfoValue?.postEnableRegOrder == null &&
                    optionSupplementSelectedInfo == null -> true

                else -> false
            }
        }
    }

    // 필수항목 미사용 및 추가구성상품 사용중이 아닐때 구매하기 버튼을 보이게한다.
    if (this.optionUsable == false) {
        // Without required options, the button shows when supplements are unused or no supplement
        // group is open.
        return this.supplementProductUsable.isNullOrFalse() ||
            optionSupplementSelectedInfo == null
    }
    // Reached only when optionUsable is null, which hides the button.
    return false
}
