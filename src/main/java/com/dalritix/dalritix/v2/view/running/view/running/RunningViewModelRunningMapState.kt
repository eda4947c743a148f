/*
 * Emits ShowRunningMap with the current type and targetValue and isStartBtn false, unlike the
 * start-click path, which passes true.
 */
package com.dalritix.dalritix.v2.view.running.view.running

internal fun RunningViewModel.runningMapState() {
    _runningState.value.run {
        viewEvent(
            RunningViewEvent.ShowRunningMap(
                type = this.type.invoke(),
                value = this.targetValue,
                isStartBtn = false
            )
        )
    }
}
