/*
 * Shows the whole list of recent running plans as cards, one row per list entry. setItems replaces
 * the adapter's own copy of the list, and getItemCount reports its size. Each bound holder reads
 * its plan at the holder's current bindingAdapterPosition and fills in the thumbnail, title,
 * summary and keywords. Tapping the card passes the plan to the OnClickRunningListener.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main.recent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.databinding.ListitemRunMainRecentPlanCardBinding
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.view.healthCare.main.running.main.OnClickRunningListener

class MainRecentRunningPlanAdapter(private val clickListener: OnClickRunningListener) :
    RecyclerView.Adapter<MainRecentRunningPlanAdapter.RecentRunningPlanViewHolder>() {
    private val items = mutableListOf<RunningPlan>()


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecentRunningPlanViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemRunMainRecentPlanCardBinding.inflate(inflater, parent, false)
        return RecentRunningPlanViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: RecentRunningPlanViewHolder, position: Int) {
        val bindingAdapterPosition = holder.bindingAdapterPosition
        // Rows with no current adapter position, such as ones being removed, are not bound.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            holder.bind(items, bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<RunningPlan>) {
        this.items.clear()
        this.items.addAll(items)
    }

    class RecentRunningPlanViewHolder(
        private val binding: ListitemRunMainRecentPlanCardBinding,
        private val clickListener: OnClickRunningListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(items: List<RunningPlan>, position: Int) {
            // An index outside the list yields null, and then no view is changed.
            val item = items.getOrNull(position)
            item?.let { plan ->
                binding.clParent.setOnClickListener {
                    clickListener.onClickRunning(plan)
                }
                Glide.with(binding.root.context).load(plan.imageUrl).into(binding.ivThumbnail)
                binding.tvTitle.text = plan.title
                binding.tvDescription.text = plan.summary
                // Prefixes each keyword with '#' and joins them with spaces, so ["run", "5km"]
                // shows "#run #5km"; an empty list shows nothing.
                binding.tvContent.text = plan.keywords.joinToString(" ") { "#".plus(it) }

            }
        }
    }
}
