/*
 * Shows a list of keyword strings, one per row. setKeywords swaps the held contents but does not
 * itself notify the RecyclerView, so rows change only once the adapter is notified or rebinds.
 */
package com.dalritix.dalritix.v2.view.running.view.plan.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemRunningPlanKeywordBinding

class PlanKeywordAdapter : RecyclerView.Adapter<PlanKeywordAdapter.PlanKeywordHolder>() {

    private val keywords = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanKeywordHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemRunningPlanKeywordBinding.inflate(inflater, parent, false)
        return PlanKeywordHolder(binding)
    }

    override fun onBindViewHolder(holder: PlanKeywordHolder, position: Int) {
        holder.onBind(keywords, position)
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach this adapter.
     */
    fun setKeywords(keywords: ArrayList<String>) {
        this.keywords.clear()
        this.keywords.addAll(keywords)
    }

    override fun getItemCount() = keywords.size

    class PlanKeywordHolder(private val binding: ListitemRunningPlanKeywordBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(keywords: ArrayList<String>, position: Int) {
            // An out-of-range position leaves the row's previous keyword binding in place.
            keywords.getOrNull(position)?.run {
                binding.keyword = this
            }
        }
    }
}
