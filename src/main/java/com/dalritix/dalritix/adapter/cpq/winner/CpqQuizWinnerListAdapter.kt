/*
 * Shows quiz winners from a nullable list that each setList call replaces whole, then redraws
 * everything. Until the first setList, binding is skipped.
 */
package com.dalritix.dalritix.adapter.cpq.winner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemCpqQuizWinnerBinding
import com.dalritix.dalritix.extensions.size
import com.dalritix.util.network.model.CpqQuizDetail

class CpqQuizWinnerListAdapter:
    RecyclerView.Adapter<CpqQuizWinnerListViewHolder>(),
    CpqQuizWinnerListAdapterContract.Model,
    CpqQuizWinnerListAdapterContract.View {

    private var list: ArrayList<CpqQuizDetail.Winner>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CpqQuizWinnerListViewHolder {
        val binding = ListitemCpqQuizWinnerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return CpqQuizWinnerListViewHolder(binding)
    }

    override fun getItemCount() = list.size()

    override fun onBindViewHolder(holder: CpqQuizWinnerListViewHolder, position: Int) {
        list?.let { list ->
            holder.bind(list[position])
        }
    }

    /**
     * Unlike the quiz list, this replaces the previous winners instead of appending to them.
     */
    override fun setList(list: ArrayList<*>) {
        this.list = list as ArrayList<CpqQuizDetail.Winner>
        notifyAdapter()
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }
}
