/*
 * Sends a web message to the view model's handleWebMessage for every type except ALERT, which this
 * extension drops without any action.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.WebMessageInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.WebMessageType

internal fun ShoppingLiveViewerShortClipViewModel.showWebMessageIfNeeded(info: WebMessageInfo) {
    when (info.type) {
        WebMessageType.ALERT -> {}
        else -> handleWebMessage(info)
    }
}
