/*
 * Picks the replay profile thumbnail URL from the live info result; a null result yields null
 * instead of throwing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult

object ProfileThumbnailSelector : Function1<ShoppingLiveViewerLiveInfoResult?, String?> {

    // 다시보기 프로필 썸네일 처리
    override fun invoke(liveInfoResult: ShoppingLiveViewerLiveInfoResult?): String? =
        liveInfoResult?.profileUrl

}
