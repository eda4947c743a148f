/*
 * Decides whether external products are shown for a viewer type: the live type needs ONAIR or
 * ONAIR_REPLAY, and every other type needs REPLAY or ONAIR_REPLAY.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult

import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType

enum class ExternalProductExposeArea {
    ONAIR,
    REPLAY,
    ONAIR_REPLAY,
    NONE;

    companion object {
        /**
         * 방송 및 다시 보기 영역에서, 외부 몰 영역 여부 체크
         *
         */
        fun isExternalProductExpose(
            type: String,
            productExposeArea: ExternalProductExposeArea?
        ): Boolean {
            // The type match is case-sensitive. A null area or NONE gives false on both branches.
            return if (type.equals(ShoppingLiveViewerType.LIVE.viewerType, ignoreCase = false)) {
                productExposeArea == ONAIR || productExposeArea == ONAIR_REPLAY
            } else {
                productExposeArea == REPLAY || productExposeArea == ONAIR_REPLAY
            }
        }
    }
}
