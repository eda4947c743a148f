/*
 * Maps a tab position to a name and, after a one-second delay, logs it as a tab-click analytics
 * event.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

suspend fun sendTabClickOrSwipeEvent(position: Int) {
    // Positions 0 to 2 get fixed names; any other position, negative ones included, falls through
    // to "record".
    val tabText = when (position) {
        0 -> "main"
        1 -> "plan"
        2 -> "free"
        else -> "record"
    }

    // Wait a second before logging the tab event
    delay(1000L)

    val bundle = FirebaseEventUtils.createParams(
        "healthcare_runningcrew_tab_click",
        "tab" to tabText
    )

    // Checks for cancellation before logging, so a caller cancelled during parameter building
    // sends no event.
    yield()

    FirebaseEventUtils.event("healthcare_event", bundle)
}
