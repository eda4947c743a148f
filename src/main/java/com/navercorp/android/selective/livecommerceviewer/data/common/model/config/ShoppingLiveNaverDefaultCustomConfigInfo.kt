/*
 * Supplies a full default configuration for the NAVER account type: a service config naming that
 * type and a product config that turns on the feature flags it lists, with the logo watermark off
 * and login-only rules where a login type applies. No outside state is read, so each construction
 * holds the same values.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

/**
 * Fixed configuration for the NAVER service; every instance builds its own copies of both
 * properties.
 */
internal class ShoppingLiveNaverDefaultCustomConfigInfo {
    /**
     * authAccountType takes text, so the NAVER constant is passed by its name.
     */
    val serviceConfig = ShoppingLiveServiceConfigResult(
        authAccountType = ShoppingLiveServiceConfigAuthAccountType.NAVER.name,
    )
    /**
     * The arguments are positional, and several neighbouring parameters share
     * ShoppingLiveUseFeatureResult, so moving or inserting one still compiles but shifts flags
     * onto other features. The order must follow the constructor. Login rules are written as
     * lowercase "login", which needToLogin matches case-insensitively, so each such entry requires
     * login. Both swipe entries use identical LIVE, LATEST and ALL settings.
     */
    val productConfig = ShoppingLiveProductConfigResult(
        ShoppingLiveLogResult(
            link = "",
            imgSrc = "",
            useWatermark = false,
        ),
        ShoppingLiveChannelProfileResult(
            useProfileLink = true,
        ),
        ShoppingLiveBridgeResult(
            useDetailButton = true,
            useOriginalLink = true,
        ),
        ShoppingLiveUseFeatureResult(useFeature = true),
        ShoppingLiveCommentResult(
            useFeature = true,
        ),
        ShoppingLiveChatResult(
            useFeature = true,
            loginType = "login",
            report = ShoppingLiveLoginTypeUseFeatureResult(
                useFeature = true,
                loginType = "login",
            ),
        ),
        ShoppingLiveContactResult(
            talktalk = ShoppingLiveLoginTypeUseFeatureResult(
                useFeature = true,
                loginType = "login",
            ),
        ),
        ShoppingLiveLikeResult(
            loginType = "login",
        ),
        ShoppingLiveProductItemsResult(
            useDetail = true,
            useCart = true,
            useModal = true,
            external = null,
        ),
        ShoppingLivePromotionResultInitConfigResult(true, true, true),
        ShoppingLiveUseFeatureResult(
            useFeature = true,
        ),
        ShoppingLiveUseFeatureResult(
            useFeature = true,
        ),
        ShoppingLiveUseFeatureResult(
            useFeature = true,
        ),
        ShoppingLiveUseFeatureResult(
            useFeature = true,
        ),
        ShoppingLiveSwipeResult(
            broadcast = ShoppingLiveSwipeTypeUseFeatureResult(
                useFeature = true,
                referrerType = "LIVE",
                sortType = "LATEST",
                pagerType = "ALL",
            ),
            shortclip = ShoppingLiveSwipeTypeUseFeatureResult(
                useFeature = true,
                referrerType = "LIVE",
                sortType = "LATEST",
                pagerType = "ALL",
            ),
        ),
        ShoppingLiveUseFeatureResult(
            useFeature = true,
        ),
        ShoppingLiveUseFeatureResult(
            useFeature = true,
        ),
        ShoppingLiveLoginTypeUseFeatureResult(
            useFeature = true,
            loginType = "login",
        ),
        ShoppingLiveContentLayerResult(
            ShoppingLiveUseFeatureResult(
                useFeature = true,
            ),
            ShoppingLiveUseFeatureResult(
                useFeature = true,
            ),
        ),
        ShoppingLiveViewerRewardResult(
            useDurationReward = true
        ),
        ShoppingLiveUseFeatureResult(
            useFeature = true
        ),
    )
}
