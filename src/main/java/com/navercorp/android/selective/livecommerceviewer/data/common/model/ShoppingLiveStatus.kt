/*
 * Models eight broadcast states and maps each one to yes/no answers about what is shown, which
 * polling or socket work stops and what is allowed. No state is kept beyond the constant itself.
 * Every predicate is built from the single-state checks (isStarted, isPaused and so on) and three
 * composites: isLiveOnAir covers ONAIR and TEMPORARY, isLiveFinish covers END, BLOCK and ABORT,
 * and isBeforeLiveOnAir covers NONE and STANDBY. Five methods override
 * IShoppingLiveViewerProductStatus, and isIntroducingBandVisible simply calls the interface's own
 * body.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductStatus

enum class ShoppingLiveStatus : IShoppingLiveViewerProductStatus {
    NONE,
    STANDBY,
    ONAIR,
    TEMPORARY,
    END,
    BLOCK,
    ABORT,
    BLIND;

    /**
     * True only for a move from NONE to STANDBY or ONAIR, and a null previous status gives false.
     * Example: previous NONE with this ONAIR gives true, while previous STANDBY with this ONAIR
     * gives false.
     */
    fun isRequestPromotion(previousStatus: ShoppingLiveStatus?): Boolean {
        return (previousStatus != null && previousStatus.isNone() && isStandby())
                || (previousStatus != null && previousStatus.isNone() && isStarted())
    }

    fun isStarted(): Boolean {
        return this == ONAIR
    }

    fun isStandby(): Boolean {
        return this == STANDBY
    }

    fun isNone(): Boolean {
        return this == NONE
    }

    fun isPaused(): Boolean {
        return this == TEMPORARY
    }

    fun isEnded(): Boolean {
        return this == END
    }

    fun isAbort(): Boolean {
        return this == ABORT
    }

    fun isBlocked(): Boolean {
        return this == BLOCK
    }

    fun isBlind(): Boolean {
        return this == BLIND
    }

    /**
     * TEMPORARY counts as on air, so a paused broadcast passes every check built on this.
     */
    fun isLiveOnAir(): Boolean {
        return isStarted() || isPaused()
    }

    /**
     * BLIND is not in this set, so checks such as isHideMoreDialog add it separately.
     */
    fun isLiveFinish(): Boolean {
        return isEnded() || isBlocked() || isAbort()
    }

    fun isAddSeekbarHeight(): Boolean {
        return isStarted()
    }

    fun isBeforeLiveOnAir(): Boolean {
        return isNone() || isStandby()
    }

    fun isCoverImageVisible(): Boolean {
        return isPaused() || isBlind()
    }

    /**
     * STANDBY, ONAIR, TEMPORARY and END pass, while NONE, BLOCK, ABORT and BLIND fail. Several
     * predicates below repeat this exact set.
     */
    fun isGroupLivePolling(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded()
    }

    fun isLiveChatVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded()
    }

    fun isLiveLikeVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded()
    }

    fun isWatermarkVisibleLive(): Boolean {
        return isStarted()
    }

    /**
     * Includes ABORT and BLIND, unlike isWatermarkVisibleReplay, which stops at END and BLOCK.
     */
    fun isReplayBadgeVisible(): Boolean {
        return isEnded() || isBlocked() || isAbort() || isBlind()
    }

    fun isWatermarkVisibleReplay(): Boolean {
        return isEnded() || isBlocked()
    }

    fun isCardLiveLikeVisible(): Boolean {
        return isStarted()
    }

    fun isBrandyBannerVisible(): Boolean {
        // Expands to STANDBY, ONAIR, TEMPORARY, END and BLOCK, the set shared by several banner
        // checks.
        return isStandby() || isLiveOnAir() || isEnded() || isBlocked()
    }

    fun isNoticeHeadsUpLayerVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded()
    }

    fun isOnAirBenefitBannerVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded() || isBlocked()
    }

    fun isPlusLiveBenefitVisible(): Boolean {
        return isEnded() || isBlocked()
    }

    fun isCardBenefitBannerVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded() || isBlocked()
    }

    /**
     * Every state except ABORT and BLIND.
     */
    override fun isLoungeProductVisible(): Boolean {
        return isNone() || isStandby() || isLiveOnAir() || isPaused() || isEnded() || isBlocked()
    }

    fun isLoungeBannerVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded() || isBlocked()
    }

    /**
     * Adds no logic of its own, so the result is whatever the interface's body returns.
     */
    override fun isIntroducingBandVisible(): Boolean {
        return super.isIntroducingBandVisible()
    }

    fun isReplayAvailable(): Boolean {
        return isEnded() || isBlocked()
    }

    fun isPromotionButtonVisible(): Boolean {
        // Written as exclusions, so it is true for STANDBY, ONAIR, TEMPORARY and END only.
        return !isBlind() && !isNone() && !isBlocked() && !isAbort()
    }

    fun isRecommendPopupVisible(): Boolean {
        return isNone() || isStandby() || isStarted() || isPaused() || isEnded() || isBlocked()
    }

    fun isPromotionIsNotWinnerHeadsUpLayerVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded()
    }

    fun isPromotionBlindHeadsUpVisible(): Boolean {
        // This is the same set as isGroupLivePolling, because isLiveOnAir already includes
        // TEMPORARY.
        return isStandby() || isLiveOnAir() || isPaused() || isEnded()
    }

    fun isPromotionWinnerDialogVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded()
    }

    fun isLiveFaqVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded()
    }

    fun isBannerAutoFoldPossible(): Boolean {
        return isLiveOnAir()
    }

    fun isStopLiveInfoPolling(): Boolean {
        return isAbort() || isBlocked()
    }

    fun isStopLiveExtraPolling(): Boolean {
        return isAbort() || isBlocked()
    }

    fun isHideMoreDialog(): Boolean {
        // Expands to BLIND, TEMPORARY, END, BLOCK and ABORT.
        return isBlind() || isPaused() || isLiveFinish()
    }

    fun isLiveStatusViewVisible(): Boolean {
        return isNone() || isStandby() || isPaused() || isBlind()
    }

    fun isLiveDrawerEnabled(): Boolean {
        return isNone() || isStandby() || isStarted() || isPaused() || isEnded() || isBlocked()
    }

    fun isUpdatePlayBackInfo(): Boolean {
        return isStandby() || isStarted()
    }

    fun isStopChatPolling(): Boolean {
        // NONE stops chat polling here, while STANDBY keeps it running.
        return isAbort() || isBlind() || isBlocked() || isNone()
    }

    fun isStopCheckRewardPolling(): Boolean {
        // Polling continues only for ONAIR and TEMPORARY, and every other state stops it.
        return isNone() || isStandby() || isEnded() || isBlocked() || isAbort() || isBlind()
    }

    fun isStopExtraLongPolling(): Boolean {
        return isAbort() || isBlocked() || isNone()
    }

    fun isCloseSocket(): Boolean {
        // Uses the same three states as isStopExtraLongPolling: ABORT, BLOCK and NONE.
        return isAbort() || isBlocked() || isNone()
    }

    fun isReplyChatVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded()
    }

    fun isCloseRecommendPopup(): Boolean {
        return isPaused() || isBlind()
    }

    fun isCloseDrawer(): Boolean {
        return isPaused() || isBlind()
    }

    fun isCloseModalPager(): Boolean {
        return isBlind() || isPaused()
    }

    fun isCouponEnabledOnLive(): Boolean {
        return isStarted() || isPaused()
    }

    fun isCouponEnabledOnReplay(): Boolean {
        // Negative check that is true for every state but BLIND, including NONE and ABORT.
        return !isBlind()
    }

    fun isSameProductLiveOnAir(): Boolean {
        return isStarted() || isPaused()
    }

    fun isSameProductLiveStandby(): Boolean {
        return isNone() || isStandby()
    }

    fun isCustomBannerVisibleOnLive(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded() || isBlocked()
    }

    fun isCustomBannerVisibleOnReplay(): Boolean {
        return !isBlind()
    }

    override fun isArrivalGuaranteeVisible(): Boolean {
        return isNone()
                || isStandby()
                || isStarted()
                || isPaused()
                || isEnded()
                || isBlocked()
    }

    fun isProductVisible(): Boolean {
        // Unlike isArrivalGuaranteeVisible, this includes ABORT, so only BLIND fails.
        return isNone()
                || isStandby()
                || isStarted()
                || isPaused()
                || isEnded()
                || isBlocked()
                || isAbort()
    }

    override fun isShowTodayDispatch(): Boolean {
        return isNone() || isStandby() || isStarted() || isPaused() || isEnded() || isBlocked()
    }

    override fun isOutOfStockSoonVisible(): Boolean {
        // Only ONAIR, TEMPORARY and END.
        return isStarted() || isPaused() || isEnded()
    }

    fun isPromotionKeywordVisible(): Boolean {
        return isStarted() || isPaused()
    }

    fun isEventBannerRequestNeeded(): Boolean {
        // Expands to NONE, STANDBY, ONAIR and TEMPORARY.
        return isNone()
                || isStandby()
                || isLiveOnAir()
    }

    fun isReportEnable(): Boolean {
        return isStarted()
    }

    fun isShowEventBanner(): Boolean {
        return isLiveOnAir()
    }

    fun isHideWatchRealTimeButton(): Boolean {
        // Expands to NONE, STANDBY, TEMPORARY and BLIND, and isHideWatchRealTime below uses the
        // same set.
        return isBeforeLiveOnAir() || isPaused() || isBlind()
    }

    fun isHideWatchRealTime(): Boolean {
        return isBeforeLiveOnAir() || isPaused() || isBlind()
    }

    fun isShowAlarmTooltip(): Boolean {
        // The listed checks cover all eight states, so this returns true for every status.
        return isBeforeLiveOnAir()
                || isLiveOnAir()
                || isEnded()
                || isBlocked()
                || isAbort()
                || isBlind()
    }

    fun isLiveMoreButtonVisible(): Boolean {
        return isNone()
                || isStandby()
                || isLiveOnAir()
                || isEnded()
                || isBlocked()
    }

    fun isNoticeBannerVisible(): Boolean {
        return isStandby() || isLiveOnAir()
    }

    fun isRotationViewVisible(): Boolean {
        // Every state except ABORT and BLIND.
        return isBeforeLiveOnAir()
                || isLiveOnAir()
                || isEnded()
                || isBlocked()
    }

    fun isGroupLiveVisible(): Boolean {
        return isStandby() || isLiveOnAir() || isEnded()
    }
}
