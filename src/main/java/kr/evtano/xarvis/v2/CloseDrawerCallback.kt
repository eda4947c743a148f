/*
 * Back-press handler that unregisters itself, then asks the page to close its campaign drawer if
 * the fragment is resumed, or otherwise passes the back press on to the remaining handlers.
 */
package kr.evtano.xarvis.v2

import androidx.activity.OnBackPressedCallback

class CloseDrawerCallback(
    private val fragment: XarvisFragment,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.closeDrawerCallback?.remove()
        if (fragment.isResumed) {
            fragment.binding.webView.postLoadUrl(
                "javascript:window.__OFFERWALL__.campaignDrawerClose();",
            )
        } else {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

}
