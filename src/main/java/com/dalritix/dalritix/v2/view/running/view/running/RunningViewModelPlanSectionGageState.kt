/*
 * Tells the view whether to show the plan section gauge, using isPlanType of the passed state
 * rather than _runningState.
 */
package com.dalritix.dalritix.v2.view.running.view.running

import com.dalritix.dalritix.v2.view.running.model.RunningState

internal fun RunningViewModel.planSectionGageState(state: RunningState) {
    viewEvent(
        RunningViewEvent.PlanSectionGageVisible(
            isPlanType = state.isPlanType()
        )
    )
}
