/*
 * Creates a running record through the repository, using the view model's bearer token and the
 * parameter map fixed at construction.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse

import kotlinx.coroutines.CoroutineScope

internal class RecordCreator(
    private val viewModel: RunMainViewModel,
    private val paramMap: HashMap<String, Any>,
) {
    suspend operator fun invoke(scope: CoroutineScope): Pair<Int?, ErrorResponse?> =
        viewModel.runningRepo.createRecord(viewModel.bearerToken, paramMap)
}
