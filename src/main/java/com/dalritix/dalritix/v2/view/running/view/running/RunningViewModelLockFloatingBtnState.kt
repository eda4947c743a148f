/*
 * Emits a ScreenLock event carrying the inverse of the current isLock flag, requesting the
 * opposite lock state.
 */
package com.dalritix.dalritix.v2.view.running.view.running

internal fun RunningViewModel.lockFloatingBtnState() {
    viewEvent(
        RunningViewEvent.ScreenLock(
            _runningState.value.run {
                !isLock
            }
        )
    )
}
