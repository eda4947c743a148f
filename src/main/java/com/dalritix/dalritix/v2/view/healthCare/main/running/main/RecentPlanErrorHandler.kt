/*
 * Handles a failed recent-plan request by logging the error response and then sending the screen a
 * plan event.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

internal class RecentPlanErrorHandler(private val viewModel: RunMainViewModel) {
    suspend operator fun invoke(response: ErrorResponse) {
        CLog.e(response.toLog())
        // An empty list is sent rather than no event, so the screen still gets plan data on
        // failure.
        viewModel.viewEvent(RunMainViewModel.Event.SetRecentPlanData(ArrayList()))
    }
}
