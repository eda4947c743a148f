/*
 * Callbacks for a full-screen ad's load, display, click, hide and timeout events. Every method
 * defaults to doing nothing, so implementers override only what they need.
 */
package com.dalritix.dalritix.util.mediationad

interface FullScreenMaxAdListener {
    fun onAdReady() {}
    fun onAdLoadFailed() {}
    fun onAdDisplayed() {}
    fun onAdDisplayFailed() {}
    fun onAdHidden() {}
    fun onTimeout() {}
    fun onClicked() {}
}
