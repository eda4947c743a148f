/*
 * RecyclerView adapter that shows a running plan as a header row followed by plan cards. It picks
 * step cards or single-plan cards from the plan's contents and sections. Until setRunningPlan is
 * called, the item count stays zero. Each card gets a SubPlanAdapter cached by card index. Card
 * holders send collapse, expand, scroll and toast events back through this adapter, which passes
 * them on to the optional listener.
 */
package com.dalritix.dalritix.v2.view.running.view.plan.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemRunningPlanHeaderBinding
import com.dalritix.dalritix.databinding.ListitemRunningPlanStepBinding
import com.dalritix.dalritix.databinding.ListitemRunningSinglePlanBinding
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.view.running.view.plan.list.holder.PlanHeaderHolder
import com.dalritix.dalritix.v2.view.running.view.plan.list.holder.PlanSinglePlanHolder
import com.dalritix.dalritix.v2.view.running.view.plan.list.holder.PlanStepHolder
import com.dalritix.dalritix.v2.view.running.view.plan.tags.PlanKeywordAdapter

class PlanAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SubPlanEventListener {
    companion object {
        /**
         * The values only need to be distinct ids; onCreateViewHolder builds a single-plan card
         * for any type that is neither header nor sub-plan.
         */
        const val TYPE_PLAN_HEADER = 1111
        const val TYPE_SUB_PLAN_CARD = 2222
        const val TYPE_SINGLE_PLAN_CARD = 3333
    }

    /**
     * Null when the adapter is built with the no-arg constructor; in that case every forwarded
     * event is dropped.
     */
    private var eventListener: SubPlanEventListener? = null

    constructor(eventListener: SubPlanEventListener) : this() {
        this.eventListener = eventListener
    }

    private var lifecycleOwner: LifecycleOwner? = null
    private val keywordAdapter by lazy { PlanKeywordAdapter() }
    /**
     * Keyed by card index (position - 1) and reused across rebinds, so each card keeps its own
     * nested adapter.
     */
    private val sectionAdapter = HashMap<Int, SubPlanAdapter>()

    private var plan: RunningPlan? = null
    fun getRunningPlan() = plan
    /**
     * Stores the plan and owner without calling any notify method, so rows already on screen
     * change only when the caller notifies.
     */
    fun setRunningPlan(
        lifecycleOwner: LifecycleOwner,
        plan: RunningPlan,
    ) {
        this.lifecycleOwner = lifecycleOwner
        this.plan = plan

        // Each keyword is shown as a hashtag; for example, "run" becomes "# run".
        keywordAdapter.setKeywords(plan.keywords.map { "# $it" }.toArrayList())
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_PLAN_HEADER
            // Step cards are used only when the plan has contents and no sections; if sections are
            // present, every non-header row is a single-plan card.
            plan?.contents?.isNotEmpty() == true && plan?.sections?.isEmpty() == true -> TYPE_SUB_PLAN_CARD
            else -> TYPE_SINGLE_PLAN_CARD
        }
    }

    override fun getItemCount(): Int {
        return plan?.let {
            when {
                // Sections take priority: a plan with 3 sections shows 2 rows (header plus one
                // card). A plan with 4 contents and no sections shows 5 rows. A plan with neither
                // shows nothing, not even the header.
                it.sections.size > 0 -> 2
                it.contents.size > 0 -> it.contents.size + 1
                else -> 0
            }
        } ?: 0
    }

    fun notifyAllItems() {
        // Starts at position 1 so the header row is not rebound.
        notifyItemRangeChanged(1, itemCount)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_PLAN_HEADER -> PlanHeaderHolder(
                ListitemRunningPlanHeaderBinding.inflate(
                    inflater,
                    parent,
                    false,
                ),
            )

            TYPE_SUB_PLAN_CARD -> PlanStepHolder(
                ListitemRunningPlanStepBinding.inflate(inflater, parent, false),
                this,
            )

            else -> PlanSinglePlanHolder(
                ListitemRunningSinglePlanBinding.inflate(inflater, parent, false),
                this,
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Nothing is bound until a plan has been set.
        val plan = plan ?: return
        // Positions shift by one for the header, so row 1 maps to contents[0] and to section
        // adapter key 0.
        val index = position - 1
        if (holder is PlanHeaderHolder) {
            holder.onBind(lifecycleOwner, plan, keywordAdapter)
        }
        if (holder is PlanStepHolder) {
            holder.onBind(
                plan.contents,
                index,
                position,
                getPlanSectionAdapter(index),
            ) { notifyAllItems() }
        }
        if (holder is PlanSinglePlanHolder) {
            holder.onBind(plan, getPlanSectionAdapter(index))
        }
    }

    override fun onCollapse(isAllCollapse: Boolean) {
        eventListener?.onCollapse(isAllCollapse)
    }

    override fun onExpand(position: Int) {
        // Expanding a card also reports a scroll to the same position.
        eventListener?.onExpand(position)
        onScroll(position)
    }

    override fun onScroll(position: Int) {
        eventListener?.onScroll(position)
    }

    override fun toast(message: String) {
        eventListener?.toast(message)
    }

    private fun getPlanSectionAdapter(position: Int): SubPlanAdapter {
        // Creates an adapter the first time an index is requested and caches it; the single-plan
        // card at row 1 always uses key 0.
        var adapter = sectionAdapter[position]
        if (adapter == null) {
            adapter = SubPlanAdapter()
            sectionAdapter[position] = adapter
        }
        return adapter
    }

    fun clear() {
        // Drops the cached nested adapters and the owner, but keeps the plan, so the next bind
        // creates fresh SubPlanAdapters.
        sectionAdapter.clear()
        lifecycleOwner = null
    }
}
