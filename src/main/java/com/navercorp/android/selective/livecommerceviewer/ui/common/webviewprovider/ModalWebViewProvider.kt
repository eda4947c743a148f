/*
 * Extends the base checks with modal show and hide operations, where only showing is required
 * because visibility defaults to false and hiding to a no-op.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider

import android.content.Context

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

interface ModalWebViewProvider : BaseWebViewProvider {
    fun isModalVisible(): Boolean {
        return false
    }

    fun hideModalWebView() { }

    fun showModalWebView(requestInfo : ShoppingLiveViewerModalWebViewRequestInfo, context: Context? = null)
}
