/*
 * Runs the given block only when the SDK configs manager reports an external viewer; otherwise it
 * does nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

internal fun runIfExternalViewer(block: () -> Unit) {
    if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) return
    block()
}
