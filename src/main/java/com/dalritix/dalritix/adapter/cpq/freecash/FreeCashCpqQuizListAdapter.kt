/*
 * Holds quiz entries for a RecyclerView, inflating one list item per entry and handing each holder
 * the shared click listener. setList appends the given entries to those already held and then
 * redraws the whole list, so repeated calls keep adding to it. getLastItemBeginDate reads back the
 * begin date of the final entry held.
 */
package com.dalritix.dalritix.adapter.cpq.freecash

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.util.network.model.CpqQuiz

class FreeCashCpqQuizListAdapter(var onItemClickListener: FreeCashCpqQuizListViewHolder.OnItemClickListener)
    : RecyclerView.Adapter<FreeCashCpqQuizListViewHolder>(), FreeCashCpqQuizListAdapterContract.Model, FreeCashCpqQuizListAdapterContract.View {

    private var list = ArrayList<CpqQuiz.List>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FreeCashCpqQuizListViewHolder {
        return FreeCashCpqQuizListViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.listitem_free_cash_cpq_quiz, viewGroup, false), onItemClickListener
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: FreeCashCpqQuizListViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }

    override fun setList(list: ArrayList<*>?) {
        this.list.addAll(list as ArrayList<CpqQuiz.List>)
        notifyAdapter()
    }

    /**
     * With 3 entries the index drops to 2. With none it stays 0, getOrNull finds nothing, and an
     * empty string comes back.
     */
    fun getLastItemBeginDate(): String {
        var lastPosition = itemCount
        if (lastPosition > 0) {
            lastPosition--
        }
        return list.getOrNull(lastPosition)?.beginDate ?: ""
    }
}
