package kr.evtano.xarvis.v2

import androidx.activity.OnBackPressedCallback

/**
 * Created enabled, so it intercepts back as soon as it is added.
 */
class NotClosedPopupCallback(
    private val fragment: XarvisFragment,
) : OnBackPressedCallback(true) {

    // Consumes the back press while registered, so the popup stays open.
    override fun handleOnBackPressed() {
        fragment.upperTabEnabled
    }

}
