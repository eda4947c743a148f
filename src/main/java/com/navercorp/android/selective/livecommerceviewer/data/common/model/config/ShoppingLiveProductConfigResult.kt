/*
 * Holds the viewer's product configuration as a set of independent, nullable feature sections and
 * layers a content-specific configuration over it. Merging builds a new instance section by
 * section, delegating each section's merge to that section's own type, so the receiver and the
 * argument are not reassigned here. The instance being merged into acts as the base, and the
 * argument supplies the overrides.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

/**
 * All 21 sections are nullable, and null means the source did not provide that section. Eight of
 * them share ShoppingLiveUseFeatureResult, so those eight merge the same way.
 */
data class ShoppingLiveProductConfigResult(
    val logo: ShoppingLiveLogResult?,
    val channelProfile: ShoppingLiveChannelProfileResult?,
    val bridge: ShoppingLiveBridgeResult?,
    val notification: ShoppingLiveUseFeatureResult?,
    val comment: ShoppingLiveCommentResult?,
    val chat: ShoppingLiveChatResult?,
    val contact: ShoppingLiveContactResult?,
    val like: ShoppingLiveLikeResult?,
    val productItems: ShoppingLiveProductItemsResult?,
    val promotion: ShoppingLivePromotionResultInitConfigResult?,
    val otherLivesButton: ShoppingLiveUseFeatureResult?,
    val replayButton: ShoppingLiveUseFeatureResult?,
    val landscape: ShoppingLiveUseFeatureResult?,
    val share: ShoppingLiveUseFeatureResult?,
    val swipe: ShoppingLiveSwipeResult?,
    val coupon: ShoppingLiveUseFeatureResult?,
    val pip: ShoppingLiveUseFeatureResult?,
    val contentReport: ShoppingLiveLoginTypeUseFeatureResult?,
    val contentLayer: ShoppingLiveContentLayerResult?,
    val reward: ShoppingLiveViewerRewardResult?,
    val lounge: ShoppingLiveUseFeatureResult?,
) {
    // Merges each section of the given config over this one; sections missing in either keep this config's value.
    fun createByContentCustomConfig(new: ShoppingLiveProductConfigResult): ShoppingLiveProductConfigResult {
        // For each section, the incoming section is the receiver and this config's section is
        // passed as the base argument, which may itself be null. The elvis covers the whole
        // safe-call chain, so the base is kept both when the incoming section is null and when its
        // merge returns null. For example, if new.pip is null, the result's pip is this config's
        // pip unchanged. Adding a section requires a matching line here, or the new section would
        // be missing from the merged result.
        return ShoppingLiveProductConfigResult(
            logo = new.logo?.createByContentCustomConfig(logo) ?: logo,
            channelProfile = new.channelProfile?.createByContentCustomConfig(channelProfile) ?: channelProfile,
            bridge = new.bridge?.createByContentCustomConfig(bridge) ?: bridge,
            notification = new.notification?.createByContentCustomConfig(notification) ?: notification,
            comment = new.comment?.createByContentCustomConfig(comment) ?: comment,
            chat = new.chat?.createByContentCustomConfig(chat) ?: chat,
            contact = new.contact?.createByContentCustomConfig(contact) ?: contact,
            like = new.like?.createByContentCustomConfig(like) ?: like,
            productItems = new.productItems?.createByContentCustomConfig(productItems) ?: productItems,
            promotion = new.promotion?.createByContentCustomConfig(promotion) ?: promotion,
            otherLivesButton = new.otherLivesButton?.createByContentCustomConfig(otherLivesButton) ?: otherLivesButton,
            replayButton = new.replayButton?.createByContentCustomConfig(replayButton) ?: replayButton,
            landscape = new.landscape?.createByContentCustomConfig(landscape) ?: landscape,
            share = new.share?.createByContentCustomConfig(share) ?: share,
            swipe = new.swipe?.createByContentCustomConfig(swipe) ?: swipe,
            coupon = new.coupon?.createByContentCustomConfig(coupon) ?: coupon,
            pip = new.pip?.createByContentCustomConfig(pip) ?: pip,
            contentReport = new.contentReport?.createByContentCustomConfig(contentReport) ?: contentReport,
            contentLayer = new.contentLayer?.createByContentCustomConfig(contentLayer) ?: contentLayer,
            reward = new.reward?.createByContentCustomConfig(reward) ?: reward,
            lounge = new.lounge?.createByContentCustomConfig(lounge) ?: lounge,
        )
    }
}
