/*
 * Binds a plan's header row: a null plan hides the row, and otherwise the plan and the keyword
 * adapter go to the layout's data binding.
 */
package com.dalritix.dalritix.v2.view.running.view.plan.list.holder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemRunningPlanHeaderBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.extension.initItemDecoration
import com.dalritix.dalritix.v2.view.running.view.plan.tags.PlanKeywordAdapter

class PlanHeaderHolder(private val binding: ListitemRunningPlanHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBind(
        lifecycleOwner: LifecycleOwner?,
        plan: RunningPlan?,
        keywordAdapter: PlanKeywordAdapter
    ) {
        binding.run{
            if (plan == null) root.gone()
            else {
                root.visible()
                // Add the keyword spacing decoration only once
                if (rvPlanKeywords.itemDecorationCount <= 0) {
                    rvPlanKeywords.initItemDecoration(
                        lifecycleOwner,
                        Utils.dpToPx(3)
                    )
                }
                // plan and adapter are layout binding variables, and the caller passes in the
                // keyword adapter on every bind.
                this.plan = plan
                keywordAdapter
                    .also { this.adapter = it }
            }
        }
    }
}
