/*
 * Binds one cashback program into a list row through data binding, ignoring null items.
 */
package com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemFairyCashbackInfoBinding
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram

class CashBackListViewHolder(
    private val bind: ListitemFairyCashbackInfoBinding
) : RecyclerView.ViewHolder(bind.root) {

    fun bind(item: CashbackProgram?) {
        // A null item returns early, so a recycled row keeps whatever it last showed.
        item ?: return
        bind.cashbackProgram = item
        bind.executePendingBindings()
    }
}
