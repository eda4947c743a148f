/*
 * Fetches recent running plans from runningRepo using bearerToken, returning a pair of a nullable
 * list and a nullable error response.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

suspend fun RunMainViewModel.fetchRecentRunningPlanList():
        Pair<ArrayList<RunningPlan>?, ErrorResponse?> {
  return runningRepo.getRecentRunningPlanList(bearerToken = bearerToken)
}
