/*
 * Stops RunningService, waits 300 ms, then optionally triggers the plan download on the view
 * model. The longer helper first marks the goal's API status, broadcasts a record-created event,
 * and resets the timer and showing state.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import android.content.Context
import android.content.Intent

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils

import kotlinx.coroutines.delay

internal suspend fun stopRunningRecordAfterUpdate(
    model: RunningPlanViewModel,
    lastGoal: Goal,
    recordId: Int,
    context: Context,
    ctx: Context,
    isNewRunningStart: Boolean
) {
    model.runningRepo.updateCallApiStatus(lastGoal.seq, recordId)
    val indent = Intent("RUNNING_RECORD_CREATE_EVENT").apply {
        // Limiting the broadcast to this app's package keeps other apps from receiving it.
        setPackage(context.packageName)
    }
    context.sendBroadcast(indent)
    RunningUtils.clearCurrentMillis()
    model.updateAllShowingStatus()
    RunningService.stop(ctx, true)
    // Suspends without blocking, so clickDownloadBtn runs only 300 ms after the stop was
    // requested.
    delay(300)
    if (isNewRunningStart) {
        model.clickDownloadBtn(ctx)
    }
}

internal suspend fun stopRunningServiceAndWait(
    model: RunningPlanViewModel,
    ctx: Context,
    isNewRunningStart: Boolean
) {
    RunningService.stop(ctx, true)
    delay(300)
    if (isNewRunningStart) {
        model.clickDownloadBtn(ctx)
    }
}
