/*
 * Holds the state of one pager page: its stable id, the request that builds its fragment, a weak
 * handle to that fragment once it is created, its selected flag and its on-screen ratio. Writing
 * pageOffset pushes the new value straight into the fragment, if it is still alive.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.pager

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import java.lang.ref.WeakReference

class PagerItemInfo(
    val itemId: Long, // Pager의 아이템 Id값
    val requestInfo: ShoppingLiveViewerRequestInfo // Pager내 Fragment 생성 초기화 요청 정보
) {
    val viewerId = requestInfo.getViewerId()
    var fragmentRef: WeakReference<ShoppingLiveViewerFragment>? = null
    var selected: Boolean = false
    /**
     * Starts as NaN until the first scroll. After that it runs from 0 (away from the scroll
     * position) to 1 (fully shown).
     */
    var pageOffset: Float = Float.NaN
        set(value) {
            field = value
            fragmentRef?.get()?.onExposureRatioChanged(value)
        }

    override fun toString(): String {
        return "PagerItemInfo[$itemId, $viewerId, $pageOffset, $selected]"
    }
}
