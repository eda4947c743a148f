/*
 * Holds the latest like count in a StateFlow that is exposed read-only. On each received value it
 * decides whether to store it and whether to post the like animation event.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.like

import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isIncreased
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** 좋아요 수 상태를 관리한다. */
class ShoppingLiveViewerLikeCountViewModelHelper {
    /** 안 읽으면 null */
    private val likeCountFlow: MutableStateFlow<Long?> = MutableStateFlow(null)
    private val publicLikeCount: StateFlow<Long?> = likeCountFlow

    fun getLikeCount(): StateFlow<Long?> {
        return publicLikeCount
    }

    /** 좋아요 수 값을 수신했을 때 처리한다 */
    fun setLikeCount(value: Long) {
        val oldValue = likeCountFlow.value
        // The first count ever received finds oldValue null, so it never triggers the animation.
        // For example, null then 10 posts nothing, while 10 then 12 posts the event, provided
        // isIncreased passes.
        val needToAnimate = oldValue != null && value > 0
        if (value.isIncreased(oldValue)) {
            if (needToAnimate) {
                EventBus.post(Events.ShoppingLiveLikeLottieEvent())
            }
            // When isIncreased does not pass, the stored count stays as it was and no event is
            // posted.
            likeCountFlow.value = value
        }
    }
}
