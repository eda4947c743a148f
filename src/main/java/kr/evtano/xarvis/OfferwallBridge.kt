/*
 * Receives calls from JavaScript in a WebView page and forwards each one to a callback given at
 * construction. Each method passes its argument unchanged to the matching lambda, or no argument
 * for the click events. A null lambda makes that call a no-op. The bridge keeps no state of its
 * own. WebView runs these methods off the main thread, so callbacks that touch views must post to
 * it.
 */
package kr.evtano.xarvis

import android.webkit.JavascriptInterface

internal class OfferwallBridge(
    private val onAgreeInfoCollection: ((Boolean) -> Unit)?,
    private val onDrawerIsOpen: ((Boolean) -> Unit)?,
    private val onOpenLandingUrl: ((String) -> Unit)?,
    private val onSendAppScheme: ((String) -> Unit)?,
    private val onTriggerEvent: ((String) -> Unit)?,
    private val onOpenBroadcast: ((String) -> Unit)?,
    private val onShouldPreventBackgroundActivity: ((Boolean) -> Unit)?,
    private val onPopupIsOpened: ((Boolean) -> Unit)?,
    private val onBannerClick: (() -> Unit)?,
    private val onJoinButtonClick: (() -> Unit)?,
    private val onLoginButtonClick: (() -> Unit)?
) {
    /**
     * Only methods with this annotation can be called from page script, and script calls them by
     * these exact Kotlin names.
     */
    @JavascriptInterface
    fun offerwallAgreeInfoCollection(isAgree: Boolean) {
        onAgreeInfoCollection?.invoke(isAgree)
    }

    @JavascriptInterface
    fun offerwallDrawerIsOpen(isOpen: Boolean) {
        onDrawerIsOpen?.invoke(isOpen)
    }

    @JavascriptInterface
    fun offerwallOpenLandingUrl(landingUrl: String) {
        onOpenLandingUrl?.invoke(landingUrl)
    }

    @JavascriptInterface
    fun offerwallSendAppScheme(appSchemeUrl: String) {
        onSendAppScheme?.invoke(appSchemeUrl)
    }

    @JavascriptInterface
    fun offerwallTriggerEvent(event: String) {
        onTriggerEvent?.invoke(event)
    }

    @JavascriptInterface
    fun offerwallOpenBroadcast(broadcastId: String) {
        onOpenBroadcast?.invoke(broadcastId)
    }

    @JavascriptInterface
    fun offerwallShouldPreventBackgroundActivity(prevent: Boolean) {
        onShouldPreventBackgroundActivity?.invoke(prevent)
    }

    @JavascriptInterface
    fun offerwallPopupIsOpened(isOpen: Boolean) {
        onPopupIsOpened?.invoke(isOpen)
    }

    @JavascriptInterface
    fun offerwallOnBannerClick() {
        onBannerClick?.invoke()
    }

    /**
     * Page script must call this with the exact spelling and case offerWallOnJoinButtonClick, so
     * renaming it breaks the JavaScript side.
     */
    @JavascriptInterface
    fun offerWallOnJoinButtonClick() {
        onJoinButtonClick?.invoke()
    }

    @JavascriptInterface
    fun offerwallOnLoginButtonClick() {
        onLoginButtonClick?.invoke()
    }
}
