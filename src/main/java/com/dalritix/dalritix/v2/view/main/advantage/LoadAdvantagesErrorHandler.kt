/*
 * Logs an error response from the advantages request and sends it to the same view model failure
 * path used for empty lists and exceptions.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

class LoadAdvantagesErrorHandler(
    private val viewModel: AdvantageViewModel
) {
    suspend operator fun invoke(response: ErrorResponse) {
        CLog.e(response.toLog())
        viewModel.handleGetAdvantagesErrorResult()
    }
}
