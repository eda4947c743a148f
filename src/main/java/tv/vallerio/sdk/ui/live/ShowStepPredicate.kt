/*
 * Passes only the SHOW step, compared by identity, so a stream filtered with it keeps SHOW events
 * alone.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Predicate

import tv.vallerio.sdk.domain.EventTimeSpec

internal object ShowStepPredicate : Predicate<EventTimeSpec.Step> {
    override fun test(step: EventTimeSpec.Step): Boolean = step === EventTimeSpec.Step.SHOW
}
