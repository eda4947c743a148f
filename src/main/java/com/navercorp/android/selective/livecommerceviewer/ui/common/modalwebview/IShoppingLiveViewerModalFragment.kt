/*
 * Calls a hosted child uses to drive its parent modal, covering close and back enabling, content,
 * URLs, title, state and dismissal. Only the close, attach, default-URL and dismiss members have
 * no default body.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveViewerWebModalTitleType

interface IShoppingLiveViewerModalFragment {
    fun setCloseEnabled(enable: Boolean)
    fun attachContentView(view: View)
    fun setDefaultUrl(url: String)
    fun setTitleInfo(titleInfo: ShoppingLiveViewerWebModalTitleType) {}
    fun loadUrl(url: String) {}
    fun setModalState(state: Int) {}
    fun dismissModal()
    fun setNaverLogoutRequest(isNaverLogoutRequest: Boolean) {}
    fun setBackEnabled(enable: Boolean) {}
}
