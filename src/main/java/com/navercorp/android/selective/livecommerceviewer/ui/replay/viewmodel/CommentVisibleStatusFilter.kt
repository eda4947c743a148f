/*
 * Decides whether a replay status allows the chat panel: null and BLIND give false, and every
 * other status gives true.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus

/**
 * 채팅창 보이기 여부를 결정하는 상태 필터
 * */
internal object CommentVisibleStatusFilter: Function1<ShoppingLiveStatus?, Boolean> {

    override fun invoke(it: ShoppingLiveStatus?): Boolean {
        return it != null && it != ShoppingLiveStatus.BLIND
    }
}
