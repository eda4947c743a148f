package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.model.RunningFreeState

/**
 * 새 러닝 시작 버튼 눌렀을 때의 처리
 * -> 목표를 설정하지 않았을 경우 토스트 출력
 * -> 목표가 있는 경우 MoveToRunningActivity 이벤트 전송 후 파이어베이스 이벤트 보냄
 */
internal fun RunFreeViewModel.handleNewRunningStart(
    state: RunningFreeState,
    value: String
) {
    // A zero target for the selected type counts as unset. Types other than DISTANCE and TIME skip
    // this check and always start.
    if (
        (state.type == RunningType.DISTANCE && state.distanceTarget == 0.0)
        ||
        (state.type == RunningType.TIME && state.timeTarget == 0L)
    ) {
        val msg = DalriTixApp.string(R.string.running_crew_goal_setting_message)
        viewEvent(RunFreeEvent.Toast(msg))
    } else {
        // The Firebase event is sent only after the move event is emitted, and only when a goal is
        // set.
        viewEvent(RunFreeEvent.MoveToRunningActivity(state.type, value, true))
        sendStartFirebaseEvent()
    }
}
