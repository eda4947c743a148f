/*
 * Binds one plan as a card with its icon, total time and a nested list of its sections driven by
 * SubPlanAdapter. The holder also acts as the adapter's section listener, so toggling a stretch or
 * cooldown switch refreshes the total time shown on the card.
 */
package com.dalritix.dalritix.v2.view.running.view.plan.list.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemRunningSinglePlanBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter
import com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanEventListener

class PlanSinglePlanHolder(
    private val binding: ListitemRunningSinglePlanBinding,
    private val eventListener: SubPlanEventListener?
) : RecyclerView.ViewHolder(binding.root),
    SubPlanAdapter.OnChangedSectionListener {

    fun onBind(
        plan: RunningPlan?,
        adapter: SubPlanAdapter
    ) {
        binding.run {
            if (plan == null) root.gone()
            else {
                root.visible()
                // Sections not yet indexed: assign each its position and the total count
                plan.sections
                    .also {
                        if (it.getOrNull(0)?.position == -1) {
                            it.indices.onEach { i ->
                                it[i].position = i
                                it[i].totalSize = it.size
                            }
                        }
                    }
                totalTimeStr = plan.totalTimeStr
                planIcon = RunningUtils.getSubPlanIconRes(plan.typeDetail, true)
                this.plan = plan
                // A new layout manager is built on every bind, with predictive item animations
                // turned off.
                layoutManager =
                    object : LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false) {
                        override fun supportsPredictiveItemAnimations() = false
                    }
                adapter
                    .also {
                        // Listeners are set before the adapter is attached, so the holders it
                        // creates receive them.
                        it.setSubPlanSections(plan)
                        it.setOnChangedSectionListener(this@PlanSinglePlanHolder)
                        it.setSubPlanEventListener(eventListener)
                    }
                    .also { this.adapter = it }
                // Reports an expansion with -1 instead of an adapter position after each non-null
                // bind.
                eventListener?.onExpand(-1)
            }
        }
    }

    override fun onChangedSection(runningPlan: RunningPlan, sectionType: String?, isChecked: Boolean) {
        // Rereads the plan's total time after a switch changes, so the card shows the plan's
        // current value.
        binding.totalTimeStr = runningPlan.totalTimeStr
    }
}
