/*
 * Handles a failed weight save by closing the loading indicator and then writing the error
 * response to the error log.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

suspend fun WeightViewModel.onPutWeightError(response: ErrorResponse) {
    viewEvent(WeightViewModel.Event.DismissLoading)
    CLog.e(response.toLog())
}
