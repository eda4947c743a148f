/*
 * Reacts to the HIDE step by posting a HideTimerRunnable on the coordinator's timer view, delayed
 * 1500 ms; every other step is ignored.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import tv.vallerio.sdk.domain.EventTimeSpec

internal class HideTimerConsumer(
        val coordinator: LiveOverlayCoordinator
) : Consumer<EventTimeSpec.Step> {
    override fun accept(step: EventTimeSpec.Step) {
        if (step === EventTimeSpec.Step.HIDE) {
            coordinator.timerView.postDelayed(HideTimerRunnable(this@HideTimerConsumer), 1500L)
        }
    }
}
