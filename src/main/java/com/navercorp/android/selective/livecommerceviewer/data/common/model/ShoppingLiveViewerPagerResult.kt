/*
 * Holds one paged viewer response, an optional current page between optional previous and next
 * page lists, and flattens it into one ordered list. It can also tell whether the current page's
 * link, adjusted for external viewers, differs from the active request.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker

data class ShoppingLiveViewerPagerResult(
    val current: ShoppingLiveViewerPageResult?,
    val prevPager: ShoppingLiveViewerPagerListResult?,
    val nextPager: ShoppingLiveViewerPagerListResult?
) {
    /**
     * Equals the index of the current entry in getList's result, since previous contents come
     * first; e.g. 3 previous items put current at index 3. Zero when prevPager or its contents are
     * null.
     */
    val prevSize: Int
        get() = prevPager?.contents?.size ?: 0

    fun hasNextKey(): Boolean = nextPager?.pagingKey != null

    fun hasPrevKey(): Boolean = prevPager?.pagingKey != null

    fun getList(viewerRequestInfo: ShoppingLiveViewerRequestInfo): List<ShoppingLiveViewerPageResult> {
        // Fallback built from the request, so the middle slot is filled even without a current
        // page.
        val cleanViewer = ShoppingLiveViewerPageResult(
            standByImageUrl = viewerRequestInfo.standByImageUrl,
            vid = viewerRequestInfo.vidForPreview,
            linkUrl = viewerRequestInfo.url,
            recommend = viewerRequestInfo.recommend,
            recommendTooltip = viewerRequestInfo.recommendTooltip,
            event = viewerRequestInfo.isEventViewer,
            id = viewerRequestInfo.getViewerId(),
            backgroundImageUrl = viewerRequestInfo.backgroundImageUrl
        )

        val list = arrayListOf<ShoppingLiveViewerPageResult>()
        // Order is previous, one current entry, then next; e.g. 2 previous and 3 next give 6
        // items.
        list.addAll(prevPager?.contents ?: emptyList())
        list.add(current ?: cleanViewer)
        list.addAll(nextPager?.contents ?: emptyList())

        return list
    }

    fun isCurrentViewerUrlChanged(currentViewerRequestInfo: ShoppingLiveViewerRequestInfo): Boolean {
        val currentViewerUrl = current?.linkUrl?.let {
            // External viewers get the link rewritten with the external service id before it is
            // compared.
            if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                ShoppingLiveViewerUrlMaker.instance.makeExternalViewerUrl2(
                    it,
                    ShoppingLiveViewerSdkConfigsManager.externalServiceId
                )
            } else {
                it
            }
        }
        val newViewerUrl = currentViewerUrl?.let {
            ShoppingLiveViewerRequestInfo(it)
        }
        // False when there is no current page or it has no link.
        return if (newViewerUrl != null) {
            currentViewerRequestInfo.isViewerUrlChanged(newViewerUrl)
        } else {
            false
        }
    }
}
