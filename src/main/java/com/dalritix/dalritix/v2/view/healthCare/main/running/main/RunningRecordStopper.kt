/*
 * Finishes stopping a run once its record exists: stores the record id against the last goal,
 * broadcasts a record-created intent within this app, updates showing status, stops the service if
 * a run is active, then optionally starts a new run.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import android.content.Context
import android.content.Intent

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.service.RunningService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 기록 생성 후 API 호출 상태를 갱신하고 생성 이벤트를 브로드캐스트한 뒤,
 * 진행 중인 러닝을 멈추고 필요하면 새 러닝을 시작한다.
 */
internal class RunningRecordStopper(
    private val viewModel: RunMainViewModel,
    private val lastGoal: Goal,
    private val recordId: Int,
    private val context: Context,
    private val ctx: Context,
    private val isNewRunningStart: Boolean,
    private val type: RunningType,
    private val value: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.runningRepo.updateCallApiStatus(lastGoal.seq, recordId)
        val i = Intent("RUNNING_RECORD_CREATE_EVENT")
        // Restricting the intent to this package keeps the broadcast inside the app.
        i.setPackage(context.packageName)
        context.sendBroadcast(i)

        viewModel.runningRepo.updateAllShowingStatus()

        if (viewModel.isRunning()) {
            RunningService.stop(ctx, true)
            delay(300)
            viewModel.checkRunningStatus()
        }

        // This pause runs on every path, so a new run always starts at least 300 ms after the
        // broadcast.
        delay(300)
        if (isNewRunningStart) {
            viewModel.newRunningStart(type, value)
        }
    }
}
