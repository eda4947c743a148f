/*
 * Keeps every loaded plan in allContents and shows a filtered copy in contents. setContents and
 * filterTab rebuild that copy from the current tab; neither they nor clear notify the
 * RecyclerView. The row type comes only from allContents: null gives one loading row, an empty
 * list gives one error row, and anything else gives one row per filtered plan. Each plan row owns
 * a nested SubPlanContentAdapter. Expanding a row flips isExpanded on the plan object itself and
 * rebinds just that row.
 */
package com.dalritix.dalritix.v2.view.running.view.main.plan.contents

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemPlanContentItemBinding
import com.dalritix.dalritix.databinding.ListitemPlanNetworkErrorBinding
import com.dalritix.dalritix.databinding.ListitemPlanSectionBinding
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

/**
 * The running plans of the selected category tab. Before the first list arrives a loading row
 * shows, and an empty list shows the network error row with its retry.
 */
class PlanContentAdapter(
    private val clickListener: OnClickPlanContentListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * null means not loaded yet, which is different from an empty list (the error row).
     */
    private var allContents: ArrayList<RunningPlan>? = null
    private val contents = ArrayList<RunningPlan>()
    /**
     * The tab is remembered so that a later setContents applies the same filter again.
     */
    private var tabIndex = 0

    fun setContents(contents: ArrayList<RunningPlan>) {
        allContents = contents
        filterTab(tabIndex)
    }

    /**
     * Tab 0 shows every plan; another tab shows the plans whose tap is that tab.
     */
    fun filterTab(tabIndex: Int) {
        this.tabIndex = tabIndex
        contents.clear()
        // For example, with tabIndex 2 only plans whose tap is 2 are kept. If no plan matches, the
        // list shows zero rows rather than the error row.
        allContents?.let { all -> contents.addAll(if (tabIndex == 0) all else all.filter { it.tap == tabIndex }) }
    }

    fun clear() {
        allContents = null
        contents.clear()
    }

    override fun getItemViewType(position: Int): Int = when {
        allContents == null -> TYPE_LOADING
        // The loading and error rows depend on the whole list, not on the filtered one.
        allContents!!.isEmpty() -> TYPE_ERROR
        else -> TYPE_CONTENT
    }

    override fun getItemCount(): Int = when {
        // For example, 3 loaded plans with none in the current tab give a count of 0, so the list
        // is blank.
        allContents == null || allContents!!.isEmpty() -> 1
        else -> contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_LOADING -> object : RecyclerView.ViewHolder(ListitemPlanSectionBinding.inflate(inflater, parent, false).root) {}
            TYPE_ERROR -> ListitemPlanNetworkErrorBinding.inflate(inflater, parent, false).let { binding ->
                binding.tvNetworkErrorRetry.setOnClickListener { clickListener.onClickRetry() }
                object : RecyclerView.ViewHolder(binding.root) {}
            }
            else -> PlanContentViewHolder(ListitemPlanContentItemBinding.inflate(inflater, parent, false), clickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlanContentViewHolder) {
            // The callback rebinds only this row, using the position captured at bind time.
            contents.getOrNull(position)?.let { holder.onBind(it) { notifyItemChanged(position) } }
        }
    }

    class PlanContentViewHolder(
        private val binding: ListitemPlanContentItemBinding,
        private val clickListener: OnClickPlanContentListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder keeps one sub adapter and reuses it for whichever plan it is bound to.
         */
        private val subAdapter = SubPlanContentAdapter(clickListener)

        init {
            binding.rvSubPlan.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvSubPlan.adapter = subAdapter
        }

        /**
         * A plan with sub plans opens and closes them with its arrow; one without opens itself.
         */
        fun onBind(content: RunningPlan, onExpandChanged: () -> Unit) {
            binding.content = content
            binding.executePendingBindings()
            val hasSubPlans = content.contents.isNotEmpty()
            subAdapter.setSubContents(content)
            // The sub list is refreshed on every bind, because a recycled holder may now show a
            // different plan.
            subAdapter.notifyDataSetChanged()
            // The sub list shows only when the plan has sub plans and is expanded.
            binding.rvSubPlan.visibility = if (hasSubPlans && content.isExpanded) android.view.View.VISIBLE else android.view.View.GONE
            binding.ivPlanContentArrow.rotation = if (content.isExpanded) 180f else 0f
            binding.ivPlanContentArrow.visibility = if (hasSubPlans) android.view.View.VISIBLE else android.view.View.GONE
            // Listeners are replaced on every bind, so they always act on the plan currently
            // bound.
            binding.vPlanArrowClickArea.setOnClickListener {
                if (hasSubPlans) {
                    // isExpanded lives on the RunningPlan, and contents holds the same objects as
                    // allContents. So the open state survives tab changes and rebinds.
                    content.isExpanded = !content.isExpanded
                    onExpandChanged()
                } else {
                    clickListener.onClick(content)
                }
            }
            binding.clParent.setOnClickListener {
                if (hasSubPlans) {
                    content.isExpanded = !content.isExpanded
                    onExpandChanged()
                } else {
                    clickListener.onClick(content)
                }
            }
        }
    }

    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_ERROR = 1
        private const val TYPE_CONTENT = 2
    }
}
