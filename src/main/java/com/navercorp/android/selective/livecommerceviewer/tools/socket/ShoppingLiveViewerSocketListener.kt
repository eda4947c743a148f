/*
 * Declares callbacks for socket events of a live viewer, covering chat replies, like and view
 * counts, banners, promotions, notices, products, playback and broadcast data. Every method has an
 * empty default body, so an implementer overrides only the events it cares about, and the others
 * do nothing. The interface keeps no state and sets no order of calls.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.socket

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveSessionIoPromotionWinnerDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveExternalProductSessionIoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveLiveBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoProductRefreshResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoRepresentProductResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoShareRebateResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerSessionIoNoticeResult

interface ShoppingLiveViewerSocketListener {

    /**
     * Carries no payload, so an override can react to the stop but gets no reason from this call.
     */
    fun onStopped() {}

    fun onReplyChat(replyChat: ShoppingLiveReplyChatSocketResult) {}

    /**
     * Counts arrive as Long, so storing them in an Int could truncate large values.
     */
    fun onLikeCountChanged(likeCount: Long) {}

    /**
     * The banner may be null, so an override must handle that case before reading it.
     */
    fun onLiveBanner(banner: ShoppingLiveLiveBannerResult?) {}

    fun onLiveChatList(result: ShoppingLiveViewerLiveChatListResult?) {}

    fun onPromotion(promotion: ShoppingLivePromotionDataResult?) {}

    fun onGroupLiveCount(result: ShoppingLiveViewerSocketGroupLiveCountResult) {}

    fun onGroupLiveInfo(result: ShoppingLiveViewerSocketGroupLiveInfoResult) {}

    fun onPromotionWinner(promotionResult: ShoppingLiveSessionIoPromotionWinnerDataResult) {}

    fun onViewCountChanged(viewCount: Long) {}

    /**
     * Both id and text are nullable here and in the update and delete callbacks below, so an
     * override should not assume either is present.
     */
    fun onNoticeAdded(id: Long?, notice: String?) {}

    fun onNoticeUpdated(id: Long?, notice: String?) {}

    fun onNoticeDeleted(id: Long?, notice: String?) {}

    fun onRepresentProduct(productInfo: ShoppingLiveSessionIoRepresentProductResult) {}

    fun onExternalProducts(externalProductsSessionIoInfo: ShoppingLiveExternalProductSessionIoResult) {}

    fun onRealTimeStatus(realTimeStatusResult: ShoppingLiveViewerRealTimeStatusResult) {}

    /**
     * The playback result is nullable, like the banner, so an override must check it before use.
     */
    fun onVideoPlayBack(playbackResult: ShoppingLiveVideoPlayBackResult?) {}

    fun onBroadcast(liveInfo: ShoppingLiveSessionIoBroadcastResult) {}

    fun onProductRefresh(event: ShoppingLiveSessionIoProductRefreshResult) {}

    fun onShareRebate(notice: ShoppingLiveSessionIoShareRebateResult) {}

    /**
     * Both this method and onNoticeRemoved take a single nullable result, unlike the id and text
     * pair that onNoticeAdded takes.
     */
    fun onNotice(result: ShoppingLiveViewerSessionIoNoticeResult?) {}

    fun onNoticeRemoved(result: ShoppingLiveViewerSessionIoNoticeResult?) {}

}
