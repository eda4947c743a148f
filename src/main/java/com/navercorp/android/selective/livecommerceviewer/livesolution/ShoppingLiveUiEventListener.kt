/*
 * Every callback has an empty default body, so implementers override only the events they need.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

interface ShoppingLiveUiEventListener {
    fun onServiceAppWebViewOpenRequested(url: String) {}
    fun onServiceLogoClicked(url: String) {}
    fun onBridgeGoToButtonInWebClicked(broadcastId: Long, link: String) {}
}
