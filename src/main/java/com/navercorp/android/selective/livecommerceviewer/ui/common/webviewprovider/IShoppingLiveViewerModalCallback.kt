package com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider

import androidx.fragment.app.FragmentManager

/**
 * Every event method defaults to a no-op, so implementers override only what they need.
 */
interface IShoppingLiveViewerModalCallback {
    val fragmentManager: FragmentManager
    val containerId: Int

    fun onClose() {}
    fun onOpenUrl(url: String) {}
    fun onBack() {}
    fun onMessage(json: String) {}

    fun onPause() {}
    fun onResume() {}
    fun onFinish() {}
}
