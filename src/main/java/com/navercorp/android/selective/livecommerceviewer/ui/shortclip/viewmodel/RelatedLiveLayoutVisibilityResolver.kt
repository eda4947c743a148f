package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

/**
 * 연관 라이브 레이아웃 표시 여부를 판단하는 Resolver.
 *
 * 종료 상태가 아니고 이용 불가 상태가 아니며
 * 연관 라이브가 활성화되어 있을 때 레이아웃을 보여준다.
 */
class RelatedLiveLayoutVisibilityResolver {

    /**
     * Shown only when all three hold; an ended or unavailable live always hides it.
     */
    suspend operator fun invoke(
        isLiveEnded: Boolean,
        isLiveUnavailable: Boolean,
        isRelatedLiveEnabled: Boolean,
    ): Boolean = !isLiveEnded && !isLiveUnavailable && isRelatedLiveEnabled
}
