/*
 * Flattens transactions grouped by date into one list of date-header rows and transaction rows for
 * a RecyclerView. setList rebuilds that list and refreshes every row. getItemViewType picks the
 * holder kind from which half of each pair is set, and onBindViewHolder hands that half to the
 * matching holder. Click and copy listeners pass straight to each transaction holder.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.fullhistory

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemFairyCashbackTransactionBinding
import com.dalritix.dalritix.databinding.ListitemFairyDateHeaderBinding
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction
import com.dalritix.dalritix.v2.view.fairy.cashback.history.FairyTransactionViewHolder

class FairyCashbackFullHistoryAdapter(
    private var transactionClickListener: ((Transaction) -> Unit)? = null,
    private var copyListener: ((String) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    // ✅ flatData: Pair<dateHeader?, transaction?>
    private val flatData = mutableListOf<Pair<String?, Transaction?>>()

    override fun getItemCount(): Int = flatData.size

    override fun getItemViewType(position: Int): Int {
        // Only a non-null date makes a header; anything else, including an out-of-range position,
        // is an item.
        return if (flatData.getOrNull(position)?.first != null) TYPE_HEADER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            FairyDateHeaderViewHolder(ListitemFairyDateHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            FairyTransactionViewHolder(
                ListitemFairyCashbackTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                transactionClickListener,
                copyListener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = flatData.getOrNull(position)
        if (holder is FairyDateHeaderViewHolder) {
            holder.bind(item?.first ?: "")
        } else if (holder is FairyTransactionViewHolder) {
            holder.bind(item?.second)
        }
    }

    fun setList(transactions: Map<String, List<Transaction>>) {
        flatData.clear()

        // Follows the map's own iteration order. For example, {A: [t1, t2], B: [t3]} gives A, t1,
        // t2, B, t3, which is five rows. A date with an empty list still gets its header.
        for ((date, transactionList) in transactions) {
            // 날짜 헤더 먼저 추가
            flatData.add(Pair(date, null))
            // 해당 날짜의 거래 목록 추가
            flatData.addAll(transactionList.map { Pair(null, it) })
        }

        notifyDataSetChanged()
    }
}
