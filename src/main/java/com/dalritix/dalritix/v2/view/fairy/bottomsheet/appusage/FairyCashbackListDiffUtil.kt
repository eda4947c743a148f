/*
 * Matches cashback programs between list updates by businessId, and rebinds a matched row only
 * when the old and new programs are not equal.
 */
package com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage

import androidx.recyclerview.widget.DiffUtil
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram

class FairyCashbackListDiffUtil : DiffUtil.ItemCallback<CashbackProgram>() {

    override fun areItemsTheSame(oldItem: CashbackProgram, newItem: CashbackProgram): Boolean =
        oldItem.businessId == newItem.businessId

    override fun areContentsTheSame(oldItem: CashbackProgram, newItem: CashbackProgram): Boolean =
        oldItem == newItem
}
