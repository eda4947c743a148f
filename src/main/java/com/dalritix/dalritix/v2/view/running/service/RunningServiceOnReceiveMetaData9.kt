/*
 * Chooses what to log and play when the service stops. Goal runs map the stop reason to a finish
 * step. Free runs queue a feedback clip only when the view model reports a feedback finish. In
 * every other case nothing happens.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.model.runningCrew.MetaData
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.base.ProcessIntent
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent
import com.dalritix.dalritix.v2.view.running.base.Stop
import com.dalritix.dalritix.v2.view.running.model.RunningStep

internal suspend fun RunningService.onReceiveMetaDataStop(
    thisApply: MetaData,
    event: ProcessIntent,
    current: MetaData) {

    when {
        // Taken when the goal type is neither FREE_DISTANCE nor FREE_TIME; the cast expects event
        // to be a ServiceStop.
        !viewModel.checkGoalType(RunningType.FREE_DISTANCE, RunningType.FREE_TIME) -> {
            val status = (event as ProcessIntent.ServiceStop).status
            // Example: Stop.TIME_OUT gives TIME_RUNNING_FINISHED, and any other reason gives null,
            // so nothing is logged or played.
            val payload = when(status) {
                Stop.DISTANCE_GOAL_FINISHED -> {
                    RunningStep.DISTANCE_RUNNING_FINISHED
                }
                Stop.TIME_OUT -> {
                    RunningStep.TIME_RUNNING_FINISHED
                }
                else -> null
            }
            if(payload != null) {
                viewModel.recordLog(payload)
                // Stop is queued before Play. Play takes its time from current, while the feedback
                // branch uses thisApply.
                audioProcess.push(ServiceIntent.Stop)
                audioProcess.push(ServiceIntent.Play(payload, current.timeMilliseconds))
            }
        }
        // Reached only for free goal types, because the first branch claims all others.
        viewModel.isFeedbackRunningFinished() -> {
            viewModel.recordLog("RUNNING_FINISHED")
            audioProcess.push(ServiceIntent.Stop)
            audioProcess.push(ServiceIntent.FeedBack(thisApply.timeMilliseconds, true))
        }
    }
}
