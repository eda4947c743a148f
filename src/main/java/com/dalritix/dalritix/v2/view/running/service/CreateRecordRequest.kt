/*
 * Creates a record through the repository, using the view model's bearer token and the caller's
 * parameters.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import java.util.HashMap

internal suspend fun RunViewModel.createRecordRequest(
    paramMap: HashMap<String, Any>,
): Pair<Int?, ErrorResponse?> {
    return runningRepo.createRecord(this.bearerToken, paramMap)
}
