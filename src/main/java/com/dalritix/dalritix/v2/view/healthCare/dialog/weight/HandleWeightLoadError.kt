/*
 * Handles a failed weight load: button info is still sent, loading is hidden, and the error is
 * logged.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

internal fun WeightViewModel.handleWeightLoadError(response: ErrorResponse) {
    sendButtonInfo()
    viewEvent(WeightViewModel.Event.DismissLoading)

    CLog.e(response.toLog())
}
