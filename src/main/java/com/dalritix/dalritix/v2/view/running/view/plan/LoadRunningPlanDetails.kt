/*
 * Fetches one running plan's details by id from the repository, paired with an error response.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

suspend fun loadRunningPlanDetails(model: RunningPlanViewModel, id: Int):Pair<RunningPlan?, ErrorResponse?> {
    return model.runningRepo.getRunningPlanDetails(id)
}
