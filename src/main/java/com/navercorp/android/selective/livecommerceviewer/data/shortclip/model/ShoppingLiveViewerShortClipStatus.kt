/*
 * Turns a short clip's status into visibility and behavior flags for the viewer. Each flag is a
 * fixed OR of the four status checks, so it depends only on the enum value. Some flags override
 * IShoppingLiveViewerProductStatus methods, while the rest are plain properties.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductStatus

enum class ShoppingLiveViewerShortClipStatus : IShoppingLiveViewerProductStatus {

    /**
     * Adding a value here means checking every flag below, because none of them covers new values
     * by default.
     */
    READY, NOT_OPENED, OPENED, RESTRICT;

    val isReady: Boolean get() = this == READY
    val isNotOpened: Boolean get() = this == NOT_OPENED
    val isOpened: Boolean get() = this == OPENED
    val isRestrict: Boolean get() = this == RESTRICT

    /**
     * Flags written as isReady || isOpened are true only in those two states. For example,
     * NOT_OPENED gives false here.
     */
    override fun isShowTodayDispatch(): Boolean = isReady || isOpened
    val isShowLayoutBanner: Boolean get() = isReady || isOpened
    override fun isArrivalGuaranteeVisible(): Boolean = isReady || isOpened
    /**
     * These flags need OPENED alone, as do the report, rewards, event banner, auto fold and coupon
     * flags. A READY clip gets false for them.
     */
    override fun isOutOfStockSoonVisible(): Boolean = isOpened
    override fun isLoungeProductVisible(): Boolean = isReady || isOpened
    override fun isIntroducingBandVisible(): Boolean = isOpened
    val isShareVisible: Boolean get() = isReady || isOpened
    val isLoungeBannerVisible: Boolean get() = isReady || isOpened
    val isReportEnable: Boolean get() = isOpened
    val isTeaserVisible: Boolean get() = isOpened || isReady

    val isShortClipRewardsVisible: Boolean get() = isOpened
    val isTogglePossible: Boolean get() = isReady || isOpened
    /**
     * This covers all four values, as the title and 3G/LTE heads-up flags do, so the current enum
     * never hides these by status.
     */
    val isProfileVisible: Boolean get() = isReady || isOpened || isNotOpened || isRestrict
    val isFixedNoticeVisible: Boolean get() = isReady || isOpened
    val isCustomBannerVisible: Boolean get() = isReady || isOpened
    val isCardBenefitBannerVisible: Boolean get() = isReady || isOpened
    val isEventBannerVisible: Boolean get() = isOpened
    val isHotDealBadgeVisible: Boolean get() = isReady || isOpened
    val isDescriptionVisible: Boolean get() = isReady || isOpened
    val isBannerAutoFoldPossible: Boolean get() = isOpened
    val isCouponEnabled: Boolean get() = isOpened
    val isTitleVisible: Boolean get() = isReady || isOpened || isNotOpened || isRestrict
    val is3GLTEHeadsUpVisible: Boolean get() = isReady || isOpened || isNotOpened || isRestrict
    val isLikeVisible: Boolean get() = isReady || isOpened
    val isLayerHeadsUpVisible: Boolean get() = isReady || isOpened
    val isWatermarkVisible: Boolean get() = isReady || isOpened
    /**
     * This flag is true exactly where the READY/OPENED flags are false. For example, RESTRICT
     * gives true here but false for isCommentVisible.
     */
    val isRewardPopUpVisible: Boolean get() = isNotOpened || isRestrict
    val isShowRelatedLive: Boolean get() = isOpened || isReady
    val isCommentVisible: Boolean get() = isReady || isOpened
    /**
     * These four flags use the same NOT_OPENED or RESTRICT test, so those two states close the web
     * view, hide modals and hide the common dialog together.
     */
    val isCloseModalWebView: Boolean get() = isRestrict || isNotOpened
    val isHideMoreModal: Boolean get() = isRestrict || isNotOpened
    val isHideProductModal: Boolean get() = isRestrict || isNotOpened
    val isHideCommonDialog: Boolean get() = isRestrict || isNotOpened
    val isCommonCommentEnterOnceVisible: Boolean get() = isReady || isOpened
    val isRecommendPopupVisible: Boolean get() = isReady || isOpened
    val isDrawerEnabled: Boolean get() = isReady || isOpened

}
