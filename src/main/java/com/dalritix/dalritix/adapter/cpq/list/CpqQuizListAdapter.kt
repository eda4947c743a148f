/*
 * Backs a RecyclerView of quiz rows with a list that grows page by page: setList appends each
 * batch and redraws everything, while initQuizList swaps in an empty list without notifying, so
 * the next setList call does the refresh. getLastItemBeginDate reads the newest loaded item, and
 * setParticipated flips one row to participated and redraws only that row.
 */
package com.dalritix.dalritix.adapter.cpq.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemCpqQuizBinding
import com.dalritix.util.network.model.CpqQuiz

class CpqQuizListAdapter(
    var onItemClickListener: CpqQuizListViewHolder.OnItemClickListener
) : RecyclerView.Adapter<CpqQuizListViewHolder>(),
    CpqQuizListAdapterContract.Model,
    CpqQuizListAdapterContract.View {

    private var list = arrayListOf<CpqQuiz.List>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CpqQuizListViewHolder {
        val binding = ListitemCpqQuizBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return CpqQuizListViewHolder(binding, onItemClickListener)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: CpqQuizListViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Appends rather than replaces; the unchecked cast assumes callers pass quiz items only.
     */
    override fun setList(list: ArrayList<*>) {
        this.list.addAll(list as ArrayList<CpqQuiz.List>)
        notifyAdapter()
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }

    fun initQuizList() {
        list = arrayListOf()
    }

    /**
     * Returns null when nothing is loaded and "" when the last item has no begin date, so callers
     * can tell the two cases apart.
     */
    fun getLastItemBeginDate(): String? {
        val size = list.size
        if (size > 0) {
            return list[size - 1].beginDate ?: ""
        }
        return null
    }

    fun setParticipated(id: Long) {
        // An unknown id gives -1, which becomes null so nothing is changed or redrawn.
        val index: Int? = list.indexOfFirst { it.id == id }.let { index ->
            if (index == -1) {
                null
            } else {
                index
            }
        }
        index?.let {
            list[it].participate = 1
            notifyItemChanged(it)
        }
    }
}
