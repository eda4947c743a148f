/*
 * Event classes grouped as nested types; four carry a payload (a URL, notice info, a modal web
 * view request or a JSON string) and the rest carry no data, so a receiver can tell them apart
 * only by type.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.eventbus

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShowExternalNoticeInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

object Events {
    class ShoppingLiveLikeLottieEvent

    class ShowShoppingLiveFullViewer

    class FinishShoppingLiveViewer

    class ChangeLive(val url: String)

    class ShowPip

    class PausePip

    class ShowExternalNotice(val showExternalNoticeInfo: ShowExternalNoticeInfo)

    class ShowModalWebView(val modalWebViewRequestInfo: ShoppingLiveViewerModalWebViewRequestInfo)

    class FinishWebView

    class Logout

    class Login

    class WebModalData(val jsonString: String)
}
