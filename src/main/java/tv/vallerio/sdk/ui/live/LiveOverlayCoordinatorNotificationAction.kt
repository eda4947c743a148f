package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Action

/**
 * Closing the notification hides the toast, as its timer would.
 */
internal class LiveOverlayCoordinatorNotificationAction(private val prepareToast: LiveOverlayCoordinatorPrepareToast) : Action {
    override fun run() {
        prepareToast.hideToast()
    }
}
