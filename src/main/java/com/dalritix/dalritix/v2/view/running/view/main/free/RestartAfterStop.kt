package com.dalritix.dalritix.v2.view.running.view.main.free

import android.content.Context

import com.dalritix.dalritix.v2.view.running.service.RunningService

import kotlinx.coroutines.delay

/**
 * API 호출 이후 러닝 중지 및 새로운 러닝 시작
 */
internal suspend fun RunFreeViewModel.restartAfterStop(
    lifeCycleContext: Context,
    isNewRunningStart: Boolean
) {
    // 현재 러닝 중일 경우 서비스 종료 요청
    if (isRunning()) {
        // Same stop, wait and re-check sequence as stopAndRestartRecord, minus the repository
        // updates.
        RunningService.stop(lifeCycleContext, true)
        delay(300)
        checkRunningStatus()
    }

    delay(300)
    if (isNewRunningStart) {
        newRunningStart()
    }
}
