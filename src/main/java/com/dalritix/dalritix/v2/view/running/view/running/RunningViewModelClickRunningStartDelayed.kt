/*
 * Switches the running service between pause and running, then after a 300 ms suspend asks the
 * view to show the running map with isStartBtn true.
 */
package com.dalritix.dalritix.v2.view.running.view.running

import android.view.View
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import kotlinx.coroutines.delay

internal suspend fun RunningViewModel.clickRunningStartDelayed(view: View) {
    _runningState.value.run {
        // The status comes from RunningService, while type and targetValue come from the current
        // _runningState snapshot.
        if (RunningService.isStatus(RunningStatus.RUNNING)) {
            RunningService.pause(view.context)
        } else {
            RunningService.running(
                context = view.context,
                type = this.type,
                value = this.targetValue
            )
        }
        delay(300)
        viewEvent(
            RunningViewEvent.ShowRunningMap(
                type = this.type.invoke(),
                value = this.targetValue,
                isStartBtn = true
            )
        )
    }
}
