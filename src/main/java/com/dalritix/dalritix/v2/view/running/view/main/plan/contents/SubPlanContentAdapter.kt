/*
 * Lists the sub plans of one running plan. setSubContents stores the parent plan and copies its
 * contents into a list. Each row click reports the parent plan together with the tapped sub plan's
 * id.
 */
package com.dalritix.dalritix.v2.view.running.view.main.plan.contents

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemSubPlanContentItemBinding
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

class SubPlanContentAdapter(
    private val clickListener: OnClickPlanContentListener
) : RecyclerView.Adapter<SubPlanContentAdapter.SubPlanContentViewHolder>() {

    private var content: RunningPlan? = null

    private val subContents = ArrayList<RunningPlan>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubPlanContentViewHolder {
        val binding = ListitemSubPlanContentItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return SubPlanContentViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: SubPlanContentViewHolder, position: Int) {
        holder.onBind(content, subContents, position)
    }

    override fun getItemCount(): Int = subContents.size

    /**
     * No change notification is sent here, so the rows are redrawn only if a notify call follows.
     */
    fun setSubContents(content: RunningPlan) {
        this.content = content

        // Clearing first means repeated calls replace the list rather than adding to it.
        subContents.clear()
        subContents.addAll(content.contents)
    }

    class SubPlanContentViewHolder(
        private val binding: ListitemSubPlanContentItemBinding,
        private val clickListener: OnClickPlanContentListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(mainContent: RunningPlan?, subContents: ArrayList<RunningPlan>, position: Int) {

            val subContent = subContents.getOrNull(position) ?: return

            binding.content = subContent

            // The parent plan is passed, not the sub plan; the sub plan is identified only by its
            // id.
            binding.clSubPlan.setOnClickListener { clickListener?.onClick(mainContent, subContent.id) }

        }
    }
}
