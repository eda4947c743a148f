/*
 * Wraps a service-level and a product-level config and answers feature questions for the viewer,
 * reading only the product part. Every query walks a null-safe chain into productConfig. Queries
 * compared with true treat any missing link as off. The String getters return null in the same
 * case. Swipe queries pick the shortclip or broadcast sub-config from a caller flag, and a
 * companion factory builds an instance from default values.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

data class ShoppingLiveCustomConfigResult(
    val serviceConfig: ShoppingLiveServiceConfigResult?,
    val productConfig: ShoppingLiveProductConfigResult?,
) {
    companion object {
        /**
         * Each call creates a new default info object and takes both its service and product
         * configs, so the result mirrors whatever that default type supplies.
         */
        fun newNaverDefaultCustomConfigResult(): ShoppingLiveCustomConfigResult {
            val defaultCustomConfigInfo = ShoppingLiveNaverDefaultCustomConfigInfo()
            return ShoppingLiveCustomConfigResult(
                serviceConfig = defaultCustomConfigInfo.serviceConfig,
                productConfig = defaultCustomConfigInfo.productConfig
            )
        }
    }

    fun isCommentEnable(): Boolean =
        productConfig?.comment?.useFeature == true

    /**
     * Unlike most neighbours, this goes through the isNullOrTrue extension instead of == true, so
     * a null chat config or flag is not forced to false here; check that extension before changing
     * the expression.
     */
    fun isChatEnable(): Boolean =
        productConfig?.chat?.useFeature.isNullOrTrue()

    fun isChatWriteNeedToLogin(): Boolean =
        productConfig?.chat?.needToLogin() == true

    fun isChatReportEnable(): Boolean =
        productConfig?.chat?.report?.useFeature == true

    fun isChatReportNeedToLogin(): Boolean =
        productConfig?.chat?.reportNeedToLogin() == true

    fun isContentReportReportEnable(): Boolean =
        productConfig?.contentReport?.useFeature == true

    fun isContentReportNeedToLogin(): Boolean =
        productConfig?.contentReport?.needToLogin() == true

    /**
     * Uses the isTrue extension rather than == true, so its result for a missing lounge config
     * depends on that extension.
     */
    fun isLoungeEnable(): Boolean =
        productConfig?.lounge?.useFeature.isTrue()

    fun isRelativeContentsEnable(): Boolean =
        productConfig?.otherLivesButton?.useFeature == true

    fun isReplayButtonShow(): Boolean =
        productConfig?.replayButton?.useFeature == true

    fun isSolutionWatermarkShow(): Boolean =
        productConfig?.logo?.useWatermark == true

    fun isProductDetailModalLandingEnable(): Boolean =
        productConfig?.productItems?.useModal == true

    /**
     * The login decision is delegated to the nested external config's own method; a null
     * productItems or external yields false.
     */
    fun isExternalProductDetailNeedToLogin(): Boolean =
        productConfig?.productItems?.external?.externalProductDetailNeedToLogin() == true

    fun isCartShow(): Boolean =
        productConfig?.productItems?.useCart == true

    fun isCouponEnable(): Boolean =
        productConfig?.coupon?.useFeature == true

    fun isLikeNeedToLogin(): Boolean =
        productConfig?.like?.needToLogin() == true

    fun isPromotionBannerEnable(): Boolean =
        productConfig?.promotion?.useBanner == true

    fun isPromotionEventEnable(): Boolean =
        productConfig?.promotion?.useEvent == true

    fun isPromotionCustomBannerEnable(): Boolean =
        productConfig?.promotion?.useCustom == true

    fun isChannelProfileShow(): Boolean =
        productConfig?.notification?.useFeature == true

    fun isChannelProfileLinkShow(): Boolean =
        productConfig?.channelProfile?.useProfileLink == true

    /**
     * The flag chooses exactly one branch with no fallback: isSwipeEnable(true) with shortclip
     * null returns false even when broadcast.useFeature is true.
     */
    fun isSwipeEnable(isShortClip: Boolean): Boolean =
        if (isShortClip) productConfig?.swipe?.shortclip?.useFeature == true else productConfig?.swipe?.broadcast?.useFeature == true

    /**
     * Returns null when swipe, the chosen branch or its pagerType is missing; callers must supply
     * their own default.
     */
    fun getSwipePagerType(isShortClip: Boolean): String? =
        if (isShortClip) productConfig?.swipe?.shortclip?.pagerType else productConfig?.swipe?.broadcast?.pagerType

    fun getSwipeSortType(isShortClip: Boolean): String? =
        if (isShortClip) productConfig?.swipe?.shortclip?.sortType else productConfig?.swipe?.broadcast?.sortType

    fun getSwipeReferrerType(isShortClip: Boolean): String? =
        if (isShortClip) productConfig?.swipe?.shortclip?.referrerType else productConfig?.swipe?.broadcast?.referrerType

    /**
     * Passes the logo link through unchanged, null when logo config is absent.
     */
    fun getServiceLogLink(): String? =
        productConfig?.logo?.link

    fun isShareEnable(): Boolean =
        productConfig?.share?.useFeature == true

    fun isDurationRewardEnable(): Boolean =
        productConfig?.reward?.useDurationReward == true

    fun isPipEnable(): Boolean =
        productConfig?.pip?.useFeature == true

    /**
     * Both contentLayer and its close entry must be present and useFeature true; any missing level
     * gives false.
     */
    fun isContentLayerCloseEnable(): Boolean =
        productConfig?.contentLayer?.close?.useFeature == true

    fun isContentLayerRightEnable(): Boolean =
        productConfig?.contentLayer?.right?.useFeature == true

    fun isBridgeGoToButtonShowInWeb(): Boolean =
        productConfig?.bridge?.useDetailButton == true
}
