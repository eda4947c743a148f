/*
 * Gives page JavaScript two methods under BRIDGE_NAME: sendUrl passes a URL to the listener, and
 * getAppVersion returns a fixed version string.
 */
package com.dalritix.dalritix.view.hotdeal

import android.webkit.JavascriptInterface

class AndroidBridge(private val eventListener: EventListener) {

    companion object{
        const val BRIDGE_NAME = "__DALRITIX_APP__"
    }

    interface EventListener {
        fun onReceiveUrl(url: String?)
    }

    @JavascriptInterface
    fun sendUrl(url: String?) {
        eventListener.onReceiveUrl(url)
    }


    @JavascriptInterface
    fun getAppVersion(): String {
        return "1.16.18"
    }

}
