package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import android.content.Context
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.service.RunningService

/**
 * 진행 중이던 러닝 작업을 재개한다.
 *
 * @param ctx
 * @param goalType
 * @param value
 */
suspend fun RunMainViewModel.continueRunningTask(
        ctx: Context,
        goalType: RunningType,
        value: String?
) {
    // The service is started before the view event is sent; isAutoStart is false because this
    // resumes an existing goal.
    RunningService.running(context = ctx)
    viewEvent(
            RunMainViewModel.Event.MoveToRunningActivity(
                    goalType = goalType,
                    value = value,
                    isAutoStart = false
            )
    )
}
