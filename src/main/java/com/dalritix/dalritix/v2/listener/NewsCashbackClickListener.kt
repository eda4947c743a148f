/*
 * A single callback that delivers the cashback program the user clicked.
 */
package com.dalritix.dalritix.v2.listener

import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram

interface NewsCashbackClickListener {
    fun onCashbackClicked(cashbackProgram: CashbackProgram)
}
