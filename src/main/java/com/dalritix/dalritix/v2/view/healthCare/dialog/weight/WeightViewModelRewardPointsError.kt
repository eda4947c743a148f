/*
 * Handles a failed reward-points request by calling sendButtonInfo, closing the loading indicator,
 * and then logging the error response.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

suspend fun WeightViewModel.onRewardPointsError(response: ErrorResponse) {
    sendButtonInfo()
    viewEvent(WeightViewModel.Event.DismissLoading)
    CLog.e(response.toLog())
}
