/*
 * Readies the live notification for a toast before it is shown. It inflates the view stub on first
 * use, creates and binds a LiveNotificationCoordinator only once and afterwards just updates it
 * with the new toast. It then leaves the view INVISIBLE so the show step can fade it in, and syncs
 * spaceInput to the keyboard state.
 */
package tv.vallerio.sdk.ui.live

import android.view.View

import com.squareup.coordinators.Coordinators

import tv.vallerio.sdk.protocol.receive.SdkToastReceive

internal class LiveOverlayCoordinatorPrepareToast(
        private val coordinator: LiveOverlayCoordinator,
        internal val hideToast: LiveOverlayCoordinatorHideToast
): (SdkToastReceive) -> Unit {
    override fun invoke(target: SdkToastReceive) {
        if (coordinator.liveNotificationView == null) {
            coordinator.liveNotificationView = coordinator.liveNotificationViewStub.inflate()
        }

        if (coordinator.liveNotificationCoordinator == null) {
            coordinator.liveNotificationCoordinator = LiveNotificationCoordinator(coordinator.activity, target, LiveOverlayCoordinatorNotificationAction(this))
            // Binding happens only when the coordinator is first created, so the inflated view
            // keeps that single coordinator.
            Coordinators.bind(coordinator.liveNotificationView!!) {
                coordinator.liveNotificationCoordinator
            }
        } else {
            coordinator.liveNotificationCoordinator?.updateNotification(target)
        }

        coordinator.liveNotificationView?.visibility = View.INVISIBLE

        if (coordinator.visibleKeyboard) {
            coordinator.spaceInput.visibility = View.VISIBLE
        } else if (coordinator.spaceInput.visibility != View.GONE) {
            coordinator.spaceInput.visibility = View.GONE
        }
    }
}
