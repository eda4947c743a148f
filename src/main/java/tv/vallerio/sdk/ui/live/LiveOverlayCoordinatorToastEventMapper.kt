/*
 * Maps each toast message to an Observable of EventTimeSpec steps scheduled from the toast's
 * eventTime, routing the prepare, show and hide phases to PrepareToast, ShowToast and HideToast.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.Observable
import io.reactivex.functions.Function

import tv.vallerio.sdk.domain.EventTimeSpec
import tv.vallerio.sdk.protocol.receive.SdkToastReceive

internal class LiveOverlayCoordinatorToastEventMapper(
        private val prepareToast: LiveOverlayCoordinatorPrepareToast,
        private val showToast: LiveOverlayCoordinatorShowToast,
        private val hideToast: LiveOverlayCoordinatorHideToast
): Function<SdkToastReceive, Observable<EventTimeSpec.Step>> {
    override fun apply(toastReceive: SdkToastReceive): Observable<EventTimeSpec.Step> {
        // The same toast instance is the target for every phase, so PrepareToast receives the
        // message whose content the notification will display.
        return EventTimeSpec.observableOf(toastReceive.eventTime, toastReceive, object: EventTimeSpec.AsyncSpec<SdkToastReceive> {
            override fun onPrepare(target: SdkToastReceive) = prepareToast(target)
            override fun onShow(target: SdkToastReceive) = showToast()
            override fun onHide(target: SdkToastReceive) = hideToast()
            // Clearing needs no work because hiding already sets the view GONE.
            override fun onClear(target: SdkToastReceive) = Unit
        })
    }
}
