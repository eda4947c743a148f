/*
 * Binds one running-plan step row: it fills a nested vertical list through the given
 * SubPlanAdapter, shows the step's total time, and animates the content area open or closed when
 * the model's isExpanded flag disagrees with what is on screen. Tapping the header rewrites
 * isExpanded across all steps and calls notifyItemRangeChanged, so rows are bound again and run
 * the same check. Section changes reported back by the adapter refresh the shown total time.
 */
package com.dalritix.dalritix.v2.view.running.view.plan.list.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemRunningPlanStepBinding
import com.dalritix.dalritix.extensions.isGone
import com.dalritix.dalritix.extensions.isVisible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.util.ToggleAnimation
import com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter
import com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanEventListener

class PlanStepHolder(private val binding: ListitemRunningPlanStepBinding, val eventListener: SubPlanEventListener?) :
    RecyclerView.ViewHolder(binding.root), SubPlanAdapter.OnChangedSectionListener {
    /**
     * Called through SubPlanAdapter's section listener; it rereads totalTimeStr from the plan so
     * the header follows the changed section.
     */
    override fun onChangedSection(runningPlan: RunningPlan, sectionType: String?, isChecked: Boolean) {
        binding.totalTimeStr = runningPlan.totalTimeStr
    }

    fun onBind(
        planSteps: ArrayList<RunningPlan>,
        dataPosition: Int,
        position: Int,
        adapter: SubPlanAdapter,
        notifyItemRangeChanged: () -> Unit
    ) {
        // dataPosition indexes planSteps, while position is only passed on to onExpand; an
        // out-of-range dataPosition leaves the row unbound.
        planSteps.getOrNull(dataPosition)?.run {
            binding.rvSubPlanStep.apply {
                layoutManager = object : LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false) {
                    override fun supportsPredictiveItemAnimations(): Boolean {
                        return false
                    }
                }
                adapter.setSubPlanSections(this@run)
                // Registers this holder so that onChangedSection receives the adapter's section
                // changes.
                adapter.setOnChangedSectionListener(this@PlanStepHolder)
                adapter.setSubPlanEventListener(eventListener)
            }
            binding.adapter = adapter
            binding.planStep = this
            binding.totalTimeStr = totalTimeStr
            // Animate only when the shown state differs from the model's expanded state
            val toggleExpanded = when {
                // For example, content visible with the model collapsed gives false (collapse),
                // content gone with the model expanded gives true (expand), and matching states
                // give null, so nothing animates.
                binding.clContent.isVisible() && isExpanded.not() -> false
                binding.clContent.isGone() && isExpanded -> true
                else -> null
            }
            if (toggleExpanded != null) {
                // The animation starts 100 ms after binding instead of running at once.
                binding.rvSubPlanStep.postDelayed(
                    {
                        ToggleAnimation.toggle(
                            toggleExpanded,
                            binding.ivSubPlanArrow,
                            Utils.dpToPx(69),
                            binding.clContent,
                            -180.0f,
                            true,
                            {
                                if (toggleExpanded) {
                                    eventListener?.onExpand(position)
                                } else {
                                    // Passes true only when every step is collapsed; with 3 steps
                                    // all false, 3 == 3 gives true.
                                    eventListener?.onCollapse(
                                        planSteps.filter {
                                            !it.isExpanded
                                        }.size == planSteps.size
                                    )
                                }
                                // The background is set when the animation ends, or at once in the
                                // else branch below.
                                binding.clSubPlan.setBackgroundResource(subPlanBackgroundRes)
                            }
                        )
                    },
                    100
                )
            } else {
                binding.clSubPlan.setBackgroundResource(subPlanBackgroundRes)
            }

            binding.clSubPlan.setOnClickListener {
                // Tapping a collapsed step expands it and collapses all others; tapping the
                // expanded one makes every step false.
                planSteps.forEachIndexed { index, subPlan ->
                    subPlan.isExpanded = index == dataPosition && subPlan.isExpanded.not()
                }
                notifyItemRangeChanged()
            }
        }
    }
}
