/*
 * Holds the pager request parameters and builds them from a viewer request. makePagerRequestInfo
 * reads the viewer's swipe value as JSON into this class with Gson. When that value is blank or
 * fails to parse, it falls back to defaults built from the viewer id, the video type and the swipe
 * settings in the UI config manager. The companion helpers derive the referrer type, referrer key
 * and pager type from whether the SDK runs as an external viewer; getVideoType maps the short-clip
 * flag to a video type.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

/**
 * Gson fills these fields by JSON key name, so any key absent from the swipe JSON leaves its field
 * null.
 */
internal data class ShoppingLiveViewerPagerRequestInfo(
    val id: Long?,
    /**
     * 비디오 종류
     */
    val videoType: String?,

    /**
     * 리퍼러 종류
     */
    val referrerType: String?,
    /**
     * 리퍼러 키
     */
    val referrerKey: String?,

    /**
     * 정렬 타입
     */
    val sortType: String?,

    /**
     * 페이저 타입
     */
    val pagerType: String?,

    /**
     * 페이징 키
     */
    val pagingKey: String?,
) {
    companion object {
        private const val VIDEO_TYPE_LIVE = "LIVE"
        private const val VIDEO_TYPE_SHORT_CLIP = "SHORTCLIP"

        const val REFERRER_TYPE_LIVE = "LIVE"
        private const val REFERRER_TYPE_LIVE_SOLUTION = "LIVE_SOLUTION"
        private const val REFERRER_TYPE_VERTICAL = "VERTICAL"
        const val SORT_TYPE_LATEST = "LATEST"
        const val PAGER_TYPE_ALL = "ALL"
        private const val PAGER_TYPE_LIVE_REPLAY = "LIVE_REPLAY"
        private const val PAGER_TYPE_SHORT_CLIP = "SHORTCLIP"

        private const val TAG = "ShoppingLiveViewerPagerRequestInfo"

        /**
         * 뷰어 요청 정보로 기본 페이저 요청 정보를 생성
         */
        private fun makeDefaultValue(viewerRequestInfo: ShoppingLiveViewerRequestInfo): ShoppingLiveViewerPagerRequestInfo {
            // referrerKey and pagingKey always start null here. The other values come from the
            // viewer request or from the UI config manager's current swipe settings.
            return ShoppingLiveViewerPagerRequestInfo(
                id = viewerRequestInfo.getViewerId(),
                videoType = getVideoType(viewerRequestInfo.isShortClip()),
                referrerType = ShoppingLiveViewerSdkUiConfigsManager.swipeReferrerType,
                referrerKey = null,
                sortType = ShoppingLiveViewerSdkUiConfigsManager.swipeSortType,
                pagerType = ShoppingLiveViewerSdkUiConfigsManager.swipePagerType,
                pagingKey = null
            )
        }

        /**
         * - referrerType
         *
         *   * 외부일 경우는 LIVE_SOLUTION
         *   * 그 외의 경우는 LIVE
         */
        val referrerType: String
            get() = if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                REFERRER_TYPE_LIVE_SOLUTION
            } else {
                REFERRER_TYPE_LIVE
            }

        /**
         * - referrerKey
         *
         *   * 외부일 경우, 리퍼러가 VERTICAL이면서 리퍼러 키가 NULL이면 NULL
         *   * 외부일 경우, 리퍼러 키가 비어있으면 외부 서비스 ID
         *   * 그 외의 경우는 전달받은 리퍼러 키
         */
        fun getRefererKey(swipeRefererKey: String?, referrerType: String): String? {
            // Branch order matters: the VERTICAL case must run first, or the next branch would
            // replace its null key with the external service id. Examples: external, VERTICAL,
            // null key gives null; external, LIVE, "" gives the service id; a non-external viewer
            // returns the key unchanged, even when it is blank.
            return when {
                ShoppingLiveViewerSdkConfigsManager.isExternalViewer() &&
                    referrerType == REFERRER_TYPE_VERTICAL &&
                    swipeRefererKey == null -> {
                    null
                }

                // A blank key is replaced the same way as a null one, but only when the viewer is
                // external.
                ShoppingLiveViewerSdkConfigsManager.isExternalViewer() && (swipeRefererKey == null || swipeRefererKey.isBlank()) -> {
                    ShoppingLiveViewerSdkConfigsManager.externalServiceId
                }

                else -> {
                    swipeRefererKey
                }
            }
        }

        fun getVideoType(isShortClip: Boolean): String {
            return if (isShortClip) {
                VIDEO_TYPE_SHORT_CLIP
            } else {
                VIDEO_TYPE_LIVE
            }
        }

        fun getPagerType(): String {
            // For external viewers, the globally configured viewer request decides the result. If
            // it is null, that counts as not a short clip, so the result is LIVE_REPLAY.
            return if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                val isVideoTypeShortClip =
                    ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.isShortClip() == true
                if (isVideoTypeShortClip) PAGER_TYPE_SHORT_CLIP else PAGER_TYPE_LIVE_REPLAY
            } else {
                // A non-external viewer gets ALL no matter what the video type is.
                PAGER_TYPE_ALL
            }
        }

        /**
         * 뷰어 요청 정보의 swipe 값으로 페이저 요청 정보를 생성 (값이 없거나 파싱 실패시 기본값)
         */
        fun makePagerRequestInfo(
            viewerRequestInfo: ShoppingLiveViewerRequestInfo,
        ): ShoppingLiveViewerPagerRequestInfo {
            val swipeJson = viewerRequestInfo.getSwipe()
            // The lazy delegate builds the default only on the blank path or after a parse
            // failure.
            val defaultValue by lazy { makeDefaultValue(viewerRequestInfo) }

            return if (swipeJson.isNullOrBlank()) {
                defaultValue
            } else {
                // runCatching turns a Gson exception on malformed JSON into a failure. The failure
                // is logged first and then replaced by the default.
                runCatching {
                    Gson().fromJson(
                        swipeJson,
                        ShoppingLiveViewerPagerRequestInfo::class.java
                    )
                }.onFailure {
                    ShoppingLiveViewerLogger.error(
                        TAG,
                        "$TAG > makePagerRequestInfo() 실패 > viewerId:${viewerRequestInfo.getViewerId()} > swipe:${swipeJson} > message:${it.message}",
                        it
                    )
                }.getOrDefault(defaultValue)
            }
        }
    }
}
