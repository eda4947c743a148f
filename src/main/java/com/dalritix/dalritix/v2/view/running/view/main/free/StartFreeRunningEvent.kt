/*
 * Only emits the StartFreeRunning event to the view.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

suspend fun RunFreeViewModel.startFreeRunningEvent() {
    viewEvent(
        RunFreeEvent.StartFreeRunning
    )
}
