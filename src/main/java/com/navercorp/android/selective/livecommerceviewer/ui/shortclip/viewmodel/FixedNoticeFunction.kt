/*
 * Wraps the fixed-chat notice lookup as a function object: given a short clip result, it asks that
 * result for its notice of type FIXED_CHAT. A null result skips the lookup and yields null, so
 * callers get one nullable notice.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

internal object FixedNoticeFunction :
    (ShoppingLiveViewerShortClipResult?) -> ShoppingLiveViewerShortClipNoticeResult? {
    override fun invoke(p1: ShoppingLiveViewerShortClipResult?): ShoppingLiveViewerShortClipNoticeResult? {
        return p1?.getNoticeResult(ShoppingLiveViewerShortClipNoticeType.FIXED_CHAT)
    }
}
