package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

/**
 * 전면 쉐도우 노출 여부를 계산한다. 두 값이 모두 false 일 때만 true 를 반환한다.
 */
internal class ShoppingLiveViewerLiveChatViewModelFullShadowVisibleEvent : (Boolean, Boolean) -> Boolean {

    override fun invoke(isFullShadowVisible: Boolean, isPartialShadowVisible: Boolean): Boolean {
        // A visible full shadow always gives false; otherwise the result is true only when the
        // partial shadow is hidden, e.g. (false, false) gives true.
        return if (isFullShadowVisible) {
            false
        } else {
            !isPartialShadowVisible
        }
    }
}
