/*
 * Hides the live notification view by starting the fade_out animation on it and then setting it
 * GONE; both steps are skipped while the view is still null.
 */
package tv.vallerio.sdk.ui.live

import android.view.View
import android.view.animation.AnimationUtils

import tv.vallerio.sdk.R

internal class LiveOverlayCoordinatorHideToast(private val coordinator: LiveOverlayCoordinator) : () -> Unit {
    override fun invoke() {
        coordinator.liveNotificationView?.startAnimation(
                AnimationUtils.loadAnimation(coordinator.context, R.anim.fade_out)
        )
        coordinator.liveNotificationView?.visibility = View.GONE
    }
}
