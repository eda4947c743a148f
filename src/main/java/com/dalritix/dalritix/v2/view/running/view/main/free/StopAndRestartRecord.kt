package com.dalritix.dalritix.v2.view.running.view.main.free

import android.content.Context
import android.content.Intent

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.view.running.service.RunningService

import kotlinx.coroutines.delay

/**
 * 러닝 기록 이후 러닝 중지 및 새로운 러닝 시작
 */
internal suspend fun RunFreeViewModel.stopAndRestartRecord(
    lastGoal: Goal,
    recordId: Int,
    appContext: Context,
    lifeCycleContext: Context,
    isNewRunningStart: Boolean
) {
    // API 호출 상태 갱신
    runningRepo.updateCallApiStatus(
        lastGoal.seq,
        recordId
    )
    // 기록 생성 브로드캐스트 후 모든 러닝 데이터 show 값 변경
    appContext.sendBroadcast(
        Intent("RUNNING_RECORD_CREATE_EVENT").setPackage(appContext.packageName)
    )
    runningRepo.updateAllShowingStatus()
    // 현재 러닝 중일 경우 서비스 종료 요청
    if (isRunning()) {
        RunningService.stop(lifeCycleContext, true)
        // Waits 300 ms after the stop request before checkRunningStatus re-reads the state.
        delay(300)
        checkRunningStatus()
    }

    // This wait runs even when nothing was running, so a new start always follows at least 300 ms
    // later.
    delay(300)
    if (isNewRunningStart) {
        newRunningStart()
    }
}
