/*
 * Per-level display logic for one option combination: optionOrder (0 to 4) selects optionName1 to
 * optionName5, and only the last group (optionOrder == optionGroupCount - 1) looks at stock and
 * price. getDisplayOptionName builds the label, calling getOptionNameWithPrice when price is
 * non-null and nonzero, and appends a sold-out string when stock is null or zero. isEnableOption
 * disables only the last level, when stock is below 1. isTodayDispatch reports the flag only for
 * name index 0. ResourceUtils supplies every localized string.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

@Suppress("unused")
internal fun ShoppingLiveProductOptionCombinationResult.isEnableOption(
    optionOrder: Int,
    optionGroupCount: Int
): Boolean {
    // Earlier levels stay enabled because stock belongs to the full combination; e.g. with 3
    // groups, order 2 and null stock gives false.
    return if (optionOrder == optionGroupCount - 1) {
        (stockQuantity ?: 0L) >= 1L
    } else {
        true
    }
}

@Suppress("unused")
internal fun ShoppingLiveProductOptionCombinationResult.isTodayDispatch(
    optionNameIndex: Int
): Boolean {
    return if (optionNameIndex == 0) {
        todayDispatch ?: false
    } else {
        false
    }
}

internal fun ShoppingLiveProductOptionCombinationResult.getDisplayOptionName(
    optionOrder: Int,
    optionGroupCount: Int
): String {
    val optionName = when (optionOrder) {
        0 -> optionName1
        1 -> optionName2
        2 -> optionName3
        3 -> optionName4
        4 -> optionName5
        else -> ""
    }
    // A null or empty name returns "" before any suffix, so an out-of-range order never gets price
    // or sold-out text.
    if (optionName.isNullOrEmpty()) {
        return ""
    }
    var displayName = optionName
    // 마지막 옵션 그룹에만 품절 또는 가격 정보를 붙여준다.
    if (optionOrder == optionGroupCount - 1) {
        displayName = if (stockQuantity.isNullOrZero()) {
            // 품절 시에는 sold out을 붙여준다.
            (if (price != null && price != 0) getOptionNameWithPrice(displayName) else displayName) + ResourceUtils.getStringOrEmpty(
                R.string.shopping_live_viewer_product_detail_supplement_product_sold_out
            )
        } else {
            // 가격을 붙여준다.
            if (price != null && price != 0) {
                getOptionNameWithPrice(displayName)
            } else {
                displayName
            }
        }
    }
    return displayName
}

@Suppress("unused")
private fun ShoppingLiveProductOptionCombinationResult.getOptionNameWithPrice(optionName: String): String {
    val won = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_won)
    // Example: price 2000 gives "(+2,000" plus the won string and ")", while -1500 keeps its own
    // minus sign and gets no plus; grouping follows the default locale.
    val priceText = "${"%,d".format(price ?: 0)}$won"
    val priceWithSign = if (price != null && price > 0) "(+${priceText})" else "(${priceText})"
    return ResourceUtils.getString(
        R.string.shopping_live_viewer_product_detail_option_name_and_price,
        optionName,
        priceWithSign
    )
}

internal fun ShoppingLiveProductOptionCombinationResult.getOptionNameByIndex(optionOrder: Int): String {
    return when (optionOrder) {
        0 -> optionName1
        1 -> optionName2
        2 -> optionName3
        3 -> optionName4
        4 -> optionName5
        else -> ""
    } ?: ""
}
