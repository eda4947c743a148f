/*
 * Resumes a run by starting RunningService first, then telling the view to open the running
 * activity with the goal type and value.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import android.content.Context
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.service.RunningService

suspend fun RunFreeViewModel.continueRunningTask(ctx: Context, goalType: RunningType, value: String?) {
    RunningService.running(ctx)
    viewEvent(RunFreeEvent.MoveToRunningActivity(goalType, value, false))
}
