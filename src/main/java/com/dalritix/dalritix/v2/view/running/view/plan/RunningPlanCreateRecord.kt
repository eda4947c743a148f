/*
 * Passes the parameter map and the view model's bearer token to the repository's createRecord
 * call.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

internal suspend fun RunningPlanViewModel.createRecord(paramMap: HashMap<String, Any>) =
    runningRepo.createRecord(bearerToken, paramMap)
