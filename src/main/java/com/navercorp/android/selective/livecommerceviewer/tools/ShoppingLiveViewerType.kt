/*
 * Maps each viewer type to its source type and to the default tr values for in-app and external
 * viewers, and its companion looks these up from a viewerType string.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

/**
 * 쇼핑라이브 broadcast 정보
 * - BROADCAST : viewerType 별 라이브/VOD
 * - SHORTCLIP : viewerType 별 숏클립
 */
enum class ShoppingLiveViewerType(
    val sourceType: String,
    val viewerType: String,
    val defaultTr: String?,
    val defaultTrExternal: String?,
) {
    LIVE("BROADCAST", "LIVE", "lim", "lisol"),
    REPLAY("BROADCAST", "REPLAY", "lim", "lisol"),
    SHORT_CLIP("SHORTCLIP", "SHORT_CLIP", "sclim", "scsol");


    companion object {
        /**
         * viewerType 으로부터 sourceType 값을 추출
         */
        fun resolveSourceType(viewerType: String): String {
            // An unmatched viewerType yields an empty string, e.g. "SHORT_CLIP" gives "SHORTCLIP"
            // while "VOD" gives "".
            return values().find { it.viewerType == viewerType }?.sourceType ?: ""
        }

        fun String.isBroadcast(): Boolean {
            return this == "BROADCAST"
        }

        fun resolveDefaultTr(viewerType: String?, isExternalViewer: Boolean): String {
            val type = values().find { it.viewerType == viewerType }
            // A null or unmatched viewerType gives "", e.g. ("LIVE", true) gives "lisol" and
            // ("LIVE", false) gives "lim".
            return (if (isExternalViewer) {
                type?.defaultTrExternal
            } else {
                type?.defaultTr
            }) ?: ""
        }
    }
}
