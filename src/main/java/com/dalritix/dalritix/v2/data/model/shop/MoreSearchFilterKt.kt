/*
 * Converts a nullable filter response into a MoreSearchFilter. A null response gives null, and a
 * missing category or cash list becomes an empty list. Categories keep every entry, with empty
 * text for a missing id or title.
 */
@file:JvmName("MoreSearchFilterKt")

package com.dalritix.dalritix.v2.data.model.shop

import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.api.shop.response.ShopMoreSearchFilterResponse

fun ShopMoreSearchFilterResponse?.toMoreSearchFilter(): MoreSearchFilter? {
    return this?.let {
        MoreSearchFilter(
            category =
            it.categoryFilter?.map { response ->
                MoreSearchFilter.CategoryFilter(response.id ?: "", response.title ?: "")
            } ?: emptyList(),
            cashFilter =
            it.cashFilter?.mapNotNull { response ->
                val cash = response.cash
                val thresholdType = response.thresholdType
                // Cash entries that lack either cash or thresholdType are dropped by mapNotNull
                // rather than given defaults.
                if (cash == null || thresholdType == null) {
                    null
                } else {
                    val cashFormat = Utils.numberFormat(cash)
                    // Only "below" puts the tilde in front of the formatted amount. Any other
                    // thresholdType, including an unknown one, puts the formatted amount before
                    // 캐시~.
                    val cashFilterName =
                        when (thresholdType) {
                            "below" -> "~${cashFormat}캐시"
                            else -> "${cashFormat}캐시~"
                        }
                    MoreSearchFilter.CashFilter(cash, thresholdType, cashFilterName)
                }
            } ?: emptyList()
        )
    }
}
