/*
 * Click callbacks for plan content. subPlanId defaults to -1, and onClickRetry is optional.
 */
package com.dalritix.dalritix.v2.view.running.view.main.plan.contents

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

interface OnClickPlanContentListener {
    fun onClick(content: RunningPlan?, subPlanId: Int = -1)
    fun onClickRetry() {}
}
