/*
 * Back-press handler that unregisters itself. While the fragment is resumed, it asks the page to
 * close its popup and, if the drawer is open, re-adds the drawer callback so the next back press
 * closes the drawer; otherwise it passes the back press on.
 */
package kr.evtano.xarvis.v2

import androidx.activity.OnBackPressedCallback

@Suppress("DEPRECATION")
class CloseOfferwallCallback(
    private val fragment: XarvisFragment,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.closeOfferwallCallback?.remove()
        if (fragment.isResumed) {
            fragment.binding.webView.postLoadUrl(
                "javascript:window.__OFFERWALL__.offerwallClosePopup();",
            )
            if (fragment.drawerEnabled) {
                fragment.closeDrawerCallback?.let { callback ->
                    fragment.activity?.onBackPressedDispatcher?.addCallback(callback)
                }
            }
        } else {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

}
