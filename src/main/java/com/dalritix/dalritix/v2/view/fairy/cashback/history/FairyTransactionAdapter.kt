/*
 * Feeds a RecyclerView with cashback transaction rows. setList replaces the held list and redraws
 * it. Each new holder gets the click and copy callbacks, and binding passes it the transaction at
 * its position.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemFairyCashbackTransactionBinding
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction

class FairyTransactionAdapter(
    private val transactions: ArrayList<Transaction> = ArrayList(),
    private var transactionClickListener: ((Transaction) -> Unit)? = null,
    private var copyListener: ((String) -> Unit)? = null
) : RecyclerView.Adapter<FairyTransactionViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FairyTransactionViewHolder {
        val bind = ListitemFairyCashbackTransactionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Callbacks are read when a holder is created, so each holder keeps the listeners the
        // adapter held at that moment.
        return FairyTransactionViewHolder(bind, transactionClickListener, copyListener)
    }

    override fun getItemCount() = transactions.size

    override fun onBindViewHolder(holder: FairyTransactionViewHolder, position: Int) {
        // getOrNull yields null for a position outside the list, which the holder ignores instead
        // of throwing.
        holder.bind(transactions.getOrNull(position))
    }

    fun setList(transactions: List<Transaction>) {
        this.transactions.clear()
        this.transactions.addAll(transactions)
        // Every row is redrawn, since no per-item change is computed.
        notifyDataSetChanged()
    }
}
