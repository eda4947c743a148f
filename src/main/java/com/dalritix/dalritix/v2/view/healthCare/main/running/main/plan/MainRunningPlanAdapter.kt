/*
 * Shows one fixed-size page of running plans from a shared list, as a single page of a pager. Each
 * adapter is tied to its pagePosition when it is built. Every row maps to the global index
 * pagePosition * ITEM_PER_PAGE plus its position within the page. getItemCount sizes the page from
 * what remains of the list. PlanViewHolder fills a card from the plan at that global index and
 * forwards clicks to the OnClickRunningListener.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main.plan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.databinding.ListitemRunMainPlanCardBinding
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.view.healthCare.main.running.main.OnClickRunningListener

class MainRunningPlanAdapter(
    private val pagePosition: Int,
    private val items: MutableList<RunningPlan> = mutableListOf(),
    private val clickListener: OnClickRunningListener
) : RecyclerView.Adapter<MainRunningPlanAdapter.PlanViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemRunMainPlanCardBinding.inflate(inflater, parent, false)
        return PlanViewHolder(binding,clickListener)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // Converts the row's position within this page to an index in the full list; page 2,
            // row 1 gives 2 * 3 + 1 = 7.
            val itemPosition = pagePosition * ITEM_PER_PAGE + adapterPosition
            holder.bind(items, itemPosition, adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        // Counts the items left from this page onward. With 8 items, page 0 gives 8 and shows 3,
        // page 2 gives 2 and shows 2, and page 3 gives -1 and shows 0.
        val remainItem = items.size - pagePosition * ITEM_PER_PAGE
        return if (remainItem < ITEM_PER_PAGE) {
            remainItem.coerceAtLeast(0)
        } else {
            return ITEM_PER_PAGE
        }
    }

    fun setItems(items: List<RunningPlan>) {
        this.items.clear()
        this.items.addAll(items)
    }

    class PlanViewHolder(private val binding: ListitemRunMainPlanCardBinding,private val clickListener: OnClickRunningListener) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(items: List<RunningPlan>, itemPosition: Int, position: Int) {
            val item = items.getOrNull(itemPosition)
            item?.let { plan ->
                binding.clParent.setOnClickListener { clickListener.onClickRunning(plan) }
                Glide.with(binding.root.context)
                    .load(plan.imageUrl)
                    .into(binding.ivThumbnail)
                binding.tvTitle.text = plan.title
                binding.tvDescription.text = plan.summary
                binding.tvContent.text = plan.keywords.joinToString(" ") { "#".plus(it) }
            }
        }
    }

    companion object {
        const val ITEM_PER_PAGE = 3
    }
}
