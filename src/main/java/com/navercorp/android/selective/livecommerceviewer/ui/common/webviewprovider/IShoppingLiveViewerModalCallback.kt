/*
 * Declares the hooks a host gives a modal web view: the host must supply a fragment manager and a
 * container id, and every event hook defaults to doing nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider

import androidx.fragment.app.FragmentManager

interface IShoppingLiveViewerModalCallback {
    /**
     * ShoppingLiveViewerModalWebViewProvider reads this once when it is built, and a null result
     * makes every later show request on it do nothing.
     */
    fun getModalFragmentManager(): FragmentManager?
    fun getContainerId(): Int

    fun onClose() {}
    fun onOpenUrl(url: String) {}
    fun onBack() {}
    fun onMessage(json: String) {}

    fun onPause() {}
    fun onResume() {}
    fun onFinish() {}

    fun onReceiveDataFromWeb(json: String) {}
    fun openViewer(url: String) {}
    fun onWebViewActivityOpened() {}
    fun onModalCancelled() {}
    fun onModalClosed() {}
    fun onModalOpened() {}
    fun onDismissOverlay() {}
}
