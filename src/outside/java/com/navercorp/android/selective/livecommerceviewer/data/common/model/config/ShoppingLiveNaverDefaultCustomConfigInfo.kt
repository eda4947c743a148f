package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

/**
 * Fixed configuration for serviceKey "naver"; every instance builds its own copies of both
 * properties.
 */
internal class ShoppingLiveNaverDefaultCustomConfigInfo {
    val serviceConfig = ShoppingLiveServiceConfigResult(
        serviceKey = "naver",
    )
    /**
     * Arguments are positional and several share the type ShoppingLiveUseFeatureResult, so they
     * must follow the constructor's parameter order; swapping two still compiles but moves a
     * setting to another feature. The lowercase "login" values still require login because
     * needToLogin ignores case. The logo's link and imgSrc are empty strings, not null.
     */
    val productConfig = ShoppingLiveProductConfigResult(
        ShoppingLiveLogResult(
            link = "",
            imgSrc = "",
            useWatermark = false,
        ),
        ShoppingLiveChannelProfileResult(
            showProfileImage = true,
        ),
        ShoppingLiveBridgeResult(
            useScrap = true,
            useView = true,
        ),
        ShoppingLiveUseFeatureResult(useFeature = true),
        ShoppingLiveCommentResult(
            showReaction = true,
        ),
        ShoppingLiveChatResult(
            hideProfileImage = true,
            messageSendLoginType = "login",
            showImage = ShoppingLiveLoginTypeUseFeatureResult(
                useFeature = true,
                loginType = "login",
            ),
        ),
        ShoppingLiveContactResult(
            showImage = ShoppingLiveLoginTypeUseFeatureResult(
                useFeature = true,
                loginType = "login",
            ),
        ),
        ShoppingLiveLikeResult(
            loginType = "login",
        ),
        ShoppingLiveProductItemsResult(
            showOption = true,
            showBenefit = true,
            showHashtag = true,
            usePreviousUnitPrice = null,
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
            down = ShoppingLiveSwipeTypeUseFeatureResult(
                useFeature = true,
                contentType = "LIVE",
                sortType = "LATEST",
                displayType = "ALL",
            ),
            up = ShoppingLiveSwipeTypeUseFeatureResult(
                useFeature = true,
                contentType = "LIVE",
                sortType = "LATEST",
                displayType = "ALL",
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
            useFeature = true
        ),
        ShoppingLiveUseFeatureResult(
            useFeature = true
        ),
    )
}
