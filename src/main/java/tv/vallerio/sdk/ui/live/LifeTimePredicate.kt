/*
 * Filters steps by the snapshot's lifetime: every step passes unless the lifetime is infinite,
 * whatever the step's own value.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Predicate

import tv.vallerio.sdk.domain.EventTimeSpec

internal class LifeTimePredicate(
        private val eventTimeSnapshot: EventTimeSpec.EventTimeSnapshot) : Predicate<EventTimeSpec.Step> {
    override fun test(step: EventTimeSpec.Step): Boolean = !eventTimeSnapshot.isInfinityLifeTime
}
