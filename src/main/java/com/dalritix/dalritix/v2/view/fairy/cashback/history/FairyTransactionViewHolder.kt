/*
 * Shows one transaction in a row and routes taps: the copy icon passes the order id to the copy
 * callback, and the detail text and detail container both pass the whole transaction to the click
 * callback.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.history

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemFairyCashbackTransactionBinding
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction

class FairyTransactionViewHolder(
    private val bind: ListitemFairyCashbackTransactionBinding,
    private var transactionClickListener: ((Transaction) -> Unit)? = null,
    private var copyListener: ((String) -> Unit)? = null
) : RecyclerView.ViewHolder(bind.root) {
    fun bind(transaction: Transaction?) {
        if (transaction == null) return
        bind.itemData = transaction
        // Listeners are reset on every bind, so a recycled row reports its current transaction
        // rather than the one it showed before.
        bind.ivCopy.setOnClickListener {
            copyListener?.invoke(transaction.orderId)
        }
        bind.tvViewDetail.setOnClickListener {
            this@FairyTransactionViewHolder.transactionClickListener?.invoke(transaction)
        }
        bind.clShowDetail.setOnClickListener {
            this@FairyTransactionViewHolder.transactionClickListener?.invoke(transaction)
        }
    }
}
