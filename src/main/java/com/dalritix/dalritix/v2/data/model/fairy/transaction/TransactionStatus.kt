/*
 * Lists the transaction states, each with a display label and a color resource. asValue turns a
 * status name into its constant.
 */
package com.dalritix.dalritix.v2.data.model.fairy.transaction

import androidx.annotation.ColorRes
import com.dalritix.dalritix.R

enum class TransactionStatus(
    val value: String,
    @ColorRes val colorRes: Int
) {
    UNKNOWN_TRANSACTION_STATUS("알 수 없음", R.color.c_1b2a47),
    CREATED("적립 예정", R.color.c_25ad65),
    CONFIRMED("적립 완료", R.color.c_1b2a47),
    CANCELED("적립 취소", R.color.c_fc3500);

    companion object {
        /**
         * Matches on the constant name, not the label. An empty or unmatched name gives
         * UNKNOWN_TRANSACTION_STATUS.
         */
        fun asValue(name: String) : TransactionStatus =
            values().find { it.name == name } ?: UNKNOWN_TRANSACTION_STATUS
    }
}
