package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import android.content.Context

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 기록 생성 결과(recordId)를 받아 러닝 종료 처리를 이어 가는 콜백 객체.
 */
class StopRunningRecordCallback(
    private val scope: CoroutineScope,
    private val viewModel: RunMainViewModel,
    private val lastGoal: Goal,
    private val context: Context,
    private val ctx: Context,
    private val isNewRunningStart: Boolean,
    private val type: RunningType,
    private val value: String,
) {
    /**
     * All stop-time arguments are bound up front, so the record-creation result only supplies
     * recordId, which RunningRecordStopper stores and broadcasts on the IO dispatcher.
     */
    operator fun invoke(recordId: Int) =
        scope.launch(Dispatchers.IO) {
            RunningRecordStopper(
                viewModel,
                lastGoal,
                recordId,
                context,
                ctx,
                isNewRunningStart,
                type,
                value,
            )(this)
        }
}
