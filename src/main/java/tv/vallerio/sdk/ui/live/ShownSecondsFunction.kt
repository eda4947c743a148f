/*
 * Maps any step to the snapshot's shown time integer-divided by 1000, ignoring the step; for
 * example, 2750 gives 2.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Function

import tv.vallerio.sdk.domain.EventTimeSpec

internal class ShownSecondsFunction(
        private val eventTimeSnapshot: EventTimeSpec.EventTimeSnapshot) : Function<EventTimeSpec.Step, Long> {
    override fun apply(step: EventTimeSpec.Step): Long = eventTimeSnapshot.shownTime / 1000
}
