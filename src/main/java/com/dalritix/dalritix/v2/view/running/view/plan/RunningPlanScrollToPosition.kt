/*
 * Waits 300 milliseconds while suspended, then asks the view to scroll its list to the given
 * position.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import kotlinx.coroutines.delay

internal suspend fun RunningPlanViewModel.scrollToPosition(position: Int) {
    delay(300)
    viewEvent(RunningPlanEvent.ScrollToPosition(position))
}
