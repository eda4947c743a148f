/*
 * Sends a toast message to the view model as a RunningPlanEvent.Toast event.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

internal fun postToast(model: RunningPlanViewModel, message: String) {
    model.viewEvent(RunningPlanEvent.Toast(message))
}
