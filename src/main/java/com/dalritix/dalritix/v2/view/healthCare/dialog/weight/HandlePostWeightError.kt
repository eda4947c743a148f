/*
 * Handles a failed weight post by hiding the loading indicator and logging the error, with nothing
 * else shown.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

internal fun WeightViewModel.handlePostWeightError(response: ErrorResponse) {
    viewEvent(WeightViewModel.Event.DismissLoading)
    CLog.e(response.toLog())
}
