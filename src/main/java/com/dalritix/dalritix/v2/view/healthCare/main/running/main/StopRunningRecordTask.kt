/*
 * Stops any active run through RunningService and rechecks the view model's running state, then
 * optionally starts a new run with the given type and value, pausing between steps.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import android.content.Context
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.service.RunningService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class StopRunningRecordTask(
    private val viewModel: RunMainViewModel,
    private val context: Context,
    private val isNewRunningStart: Boolean,
    private val type: RunningType,
    private val value: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (viewModel.isRunning()) {
            RunningService.stop(context, true)
            // Lets the stop request proceed before checkRunningStatus reads the state again.
            delay(300)
            viewModel.checkRunningStatus()
        }
        // This pause happens even when nothing was running, so a new start is always delayed by at
        // least 300 ms.
        delay(300)
        if (isNewRunningStart) {
            viewModel.newRunningStart(type, value)
        }
    }
}
