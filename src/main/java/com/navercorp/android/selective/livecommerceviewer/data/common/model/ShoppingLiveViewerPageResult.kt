/*
 * Turns one page result into a viewer type, into a copy whose link points at an external viewer,
 * or into a PagerItemInfo entry. makePagerItemInfo builds a request info from this result's fields
 * and the current viewer's request. It then picks the item id: the caller's candidate id when the
 * video matches the filter id or the selected pager item, or when the viewer URL changed, and
 * otherwise the video's own id. A result with no id or no linkUrl yields null and an error log.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendSwipe
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.PagerItemInfo

data class ShoppingLiveViewerPageResult(
    val id: Long?,
    val standByImageUrl: String?,
    val vid: String?,
    val linkUrl: String?,
    val backgroundImageUrl: String?,
    val recommend: Boolean?,
    val recommendTooltip: String?,
    val event: Boolean?,
) {
    /**
     * 미리보기 영상 사용 여부
     */
    private val isPreviewEnabled: Boolean
        get() = vid != null

    /**
     * Parses linkUrl into a request info. The checks run live, then replay, then short clip, so
     * the first match wins; a null linkUrl or no match gives null.
     */
    fun getViewerType(): ShoppingLiveViewerType? {
        val requestInfo = linkUrl?.let { url ->
            ShoppingLiveViewerRequestInfo(url)
        }

        return when {
            requestInfo?.isLive() == true -> ShoppingLiveViewerType.LIVE
            requestInfo?.isReplay() == true -> ShoppingLiveViewerType.REPLAY
            requestInfo?.isShortClip() == true -> ShoppingLiveViewerType.SHORT_CLIP
            else -> null
        }
    }


    /**
     * 외부에서 라이브 시청 시, 외부 서비스 id 처리
     */
    fun makeExternalUrlPageResult(externalServiceId: String): ShoppingLiveViewerPageResult {
        // Only linkUrl changes in the copy; a null linkUrl stays null, so externalServiceId is
        // then ignored.
        return this.copy(
            linkUrl = this.linkUrl?.let {
                ShoppingLiveViewerUrlMaker.makeExternalViewerUrl2(it, externalServiceId)
            },
        )
    }

    /**
     * 페이지 결과로 페이저 아이템 정보를 생성
     */
    fun makePagerItemInfo(
        isCurrentViewerUrlChanged: Boolean,
        currentPagerList: List<PagerItemInfo>?,
        pagerItemIdForFilter: Long?,
        candidateForPagerItemId: Long,
        currentViewerRequestInfo: ShoppingLiveViewerRequestInfo,
        vid: String?,
    ): PagerItemInfo? = if (this.id != null && this.linkUrl != null) {
        // The vid parameter, not this.vid, becomes vidForPreview; this.vid only sets
        // isPreviewEnabled. prevUrl keeps the URL the user is swiping from.
        val pageRequestInfo = ShoppingLiveViewerRequestInfo(
            url = this.linkUrl.appendSwipe(currentViewerRequestInfo),
            standByImageUrl = this.standByImageUrl,
            prevUrl = currentViewerRequestInfo.url,
            isEventViewer = this.event,
            backgroundImageUrl = this.backgroundImageUrl,
            recommend = this.recommend,
            recommendTooltip = this.recommendTooltip,
            isPreviewEnabled = this.isPreviewEnabled,
            vidForPreview = vid,
        )

        // 현재 플레이어와 페이지 아이템 결과 정보의 영상 id
        val videoId = pageRequestInfo.getViewerId()

        // 현재 플레이어 페이지 아이템 id
        val currentPagerItemId = currentPagerList?.find {
            // A null list or no selected item leaves currentPagerItemId null.
            it.selected
        }?.itemId

        // 현재 플레이어와 페이지 아이템 결과값의 영상 id 및 페이지 아이템 id 체크
        val isMatchedPlayVidAndPageVid = videoId == pagerItemIdForFilter ||
            videoId == currentPagerItemId

        // 현재 플레이어 id 혹은 페이지 아이템 id 변경 대상 아이템 id 설정
        val overwritePageItemId = if (isMatchedPlayVidAndPageVid || isCurrentViewerUrlChanged) {
            candidateForPagerItemId
        } else {
            null
        }

        val pagerItemId = overwritePageItemId ?: videoId
        PagerItemInfo(itemId = pagerItemId, requestInfo = pageRequestInfo)
    } else {
        // Both the id and the linkUrl are logged, so the log shows which one was missing; the
        // caller gets null.
        ShoppingLiveViewerLogger.error(
            TAG,
            "$TAG > makePagerItemInfo error id:${this.id} > linkUrl:${this.linkUrl}"
        )

        null
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerPageResult"
    }
}
