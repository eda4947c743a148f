/*
 * Exposes methods that JavaScript in a WebView can call. Each @JavascriptInterface method passes
 * its arguments unchanged to the matching optional constructor lambda, so a host wires only the
 * actions it supports, and calls to unset lambdas do nothing. fireBaseEvent is the exception: it
 * goes to a FirebaseEventBridgeDelegate. No method returns a value, so answers to the page must
 * come back through separately named JS callbacks. WebView calls these methods on a background
 * thread, so the lambdas run off the main thread.
 */
package com.dalritix.dalritix.view.cpq.cashreview

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate

class CashReviewBridgeImpl(
    private val openExperienceEvent: ((String,String) -> Unit)? = null,
    private val destoryView:(() -> Unit)? = null,
    private val ignoreBackButton:((Boolean) -> Unit)? = null,
    private val shareText:((String) -> Unit)? = null,
    private val overrideBackButton:((Boolean, String, String) -> Unit)? = null,
    private val reportError:(() -> Unit)? = null,
    private val toggleExpEventSubscription:((Boolean) -> Unit)? = null,
    private val togglePushSubscription:((String, Boolean) -> Unit)? = null,
    private val openScreen:((String) -> Unit)? = null,
    private val openInAppBrowser:((String) -> Unit)? = null,
    private val closeScreen:(() -> Unit)? = null,
    private val getPushSubscription:((String) -> Unit)? = null,
    private val isKakaoTalkSharingAvailable:(() -> Unit)? = null) : FirebaseEventBridge {

    /**
     * Each bridge instance gets its own delegate, which handles only fireBaseEvent.
     */
    private val delegate = FirebaseEventBridgeDelegate()

    @JavascriptInterface
    fun openExperienceEvent(link: String, cookie: String) {
        openExperienceEvent?.invoke(link, cookie)
    }

    @JavascriptInterface
    fun destoryView(){
        destoryView?.invoke()
    }

    @JavascriptInterface
    fun ignoreBackButton(isIgnore:Boolean){
        ignoreBackButton?.invoke(isIgnore)
    }

    @JavascriptInterface
    fun shareText(text:String){
        shareText?.invoke(text)
    }

    @JavascriptInterface
    fun overrideBackButton(isOverride:Boolean, source:String, param:String){
        overrideBackButton?.invoke(isOverride, source, param)
    }

    @JavascriptInterface
    fun reportError(){
        reportError?.invoke()
    }

    @JavascriptInterface
    fun toggleExpEventSubscription(isSubscribe:Boolean){
        toggleExpEventSubscription?.invoke(isSubscribe)
    }

    /**
     * The JS-visible name differs from the lambda it calls; renaming this method changes what the
     * page must call.
     */
    @JavascriptInterface
    fun csrvTogglePushSubscription(pushType:String, isSubscribe: Boolean){
        togglePushSubscription?.invoke(pushType, isSubscribe)
    }

    @JavascriptInterface
    fun csrvOpenScreen(url: String){
        openScreen?.invoke(url)
    }

    @JavascriptInterface
    fun csrvOpenInAppBrowser(url: String){
        openInAppBrowser?.invoke(url)
    }

    @JavascriptInterface
    fun csrvCloseScreen(){
        closeScreen?.invoke()
    }

    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) {
        delegate.fireBaseEvent(name, jsonParams)
    }

    @JavascriptInterface //Callback name : csrvGetPushSubscriptionCallback
    fun csrvGetPushSubscription(pushType:String){
        getPushSubscription?.invoke(pushType)
    }

    /**
     * The lambda gets no package name, so the host must supply the one to check.
     */
    @JavascriptInterface //Callback name : csrvIsKakaoTalkSharingAvailableCallback
    fun csrvIsKakaoTalkSharingAvailable(){ //카카오톡 True or false
        isKakaoTalkSharingAvailable?.invoke()
    }
}
