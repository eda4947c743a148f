/*
 * Describes one business's cashback program and derives the commission to display from its product
 * list. Only the first product is read: amount returns its commission amount, and unitStr maps its
 * commission unit to a suffix. A program with several products therefore shows only the first
 * product's terms. When products is empty, both getters return an empty string.
 */
package com.dalritix.dalritix.v2.data.model.fairy.cashback

import ai.telnonix.moment.proto.BusinessCategory
import ai.telnonix.moment.proto.CashbackCommissionUnit
import ai.telnonix.moment.proto.CashbackProduct

data class CashbackProgram(
    val businessId: String,
    val businessName: String,               // 브랜드채널명
    val businessImageUrl: String,
    val category: BusinessCategory,
    val url: String,                        // 사업자 URL
    val programName: String,
    val displayDisallowedCases: String,     // 예외 설명
    val displayCaution: String,             // 주의사항
    val products: List<CashbackProduct> = emptyList(),
) {
    /**
     * Returns "" when products is empty or the first product has no commission.
     */
    val amount: String get() {
        return products.firstOrNull()?.commission?.amount ?: ""
    }

    val unitStr: String get() {
        // For example, a PERCENTAGE unit with amount "5" displays as "5%", and KRW shows "원"; any
        // other unit gives "".
        return when (products.firstOrNull()?.commission?.unit) {
            CashbackCommissionUnit.PERCENTAGE_COMMISSION_UNIT -> "%"
            CashbackCommissionUnit.KRW_COMMISSION_UNIT -> "원"
            else -> ""
        }
    }
}
