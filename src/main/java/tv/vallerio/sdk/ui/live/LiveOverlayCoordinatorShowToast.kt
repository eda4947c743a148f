/*
 * Reveals the live notification view by starting the jamsdk_fade_in animation and making it
 * VISIBLE; both steps are skipped while the view has not been inflated.
 */
package tv.vallerio.sdk.ui.live

import android.view.View
import android.view.animation.AnimationUtils

import tv.vallerio.sdk.R

internal class LiveOverlayCoordinatorShowToast(private val coordinator: LiveOverlayCoordinator) : () -> Unit {
    override fun invoke() {
        coordinator.liveNotificationView?.startAnimation(
                AnimationUtils.loadAnimation(coordinator.context, R.anim.jamsdk_fade_in)
        )
        coordinator.liveNotificationView?.visibility = View.VISIBLE
    }
}
