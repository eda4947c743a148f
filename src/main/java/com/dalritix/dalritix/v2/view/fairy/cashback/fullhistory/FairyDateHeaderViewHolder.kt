/*
 * Holds a date-header row; bind sets the date text and flushes pending bindings so it shows at
 * once.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.fullhistory

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemFairyDateHeaderBinding

class FairyDateHeaderViewHolder(
    private val bind: ListitemFairyDateHeaderBinding
) : RecyclerView.ViewHolder(bind.root) {
    fun bind(date: String) {
        bind.tvPurchaseDate.text = date
        bind.executePendingBindings()
    }
}
