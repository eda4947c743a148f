/*
 * Adds a size type parameter to image URLs, chosen by LayoutUtils.isHighResolution, and builds
 * thumbnail-service URLs that wrap a source URL in encoded quotes with service=selective.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.UrlEncoder
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils

/**
 * 이미지 url의 사이즈를 자동으로 줄여줌.
 * */
object ThumbnailResizer {

    const val DTHUMB_TYPE = "dthumb"
    const val LOW_SIZE = "f180_180_q90"
    const val HIGH_SIZE = "f180_180_q90"
    private const val NULL_SIZE = "null"
    private const val QUERY_START = "?"
    private const val PARAM_SEPARATOR = "&"
    private const val TYPE_PREFIX = "type="
    const val DEFAULT_FLAG = 0

    fun resizeUrl(url: String?, lowSize: String, highSize: String = lowSize): String? {
        // Null or blank URLs come back as they are, as do URLs without service=selective that
        // already carry type=; a selective URL gets a size appended even if it has one.
        if (url == null || url.isBlank() || isNotSelectiveService(url) && containsTypeParam(url)) {
            return url
        }
        // URLs containing dthumb get & and others get ?, e.g. at low resolution .../a.jpg becomes
        // .../a.jpg?type=f180_180_q90.
        return url.plus(if (url.contains(DTHUMB_TYPE)) PARAM_SEPARATOR else QUERY_START)
            .plus(if (LayoutUtils.isHighResolution()) buildSizeParam(highSize) else buildSizeParam(lowSize))
    }

    fun buildThumbnailUrl(url: String, type: String): String {
        if (url.isEmpty()) {
            return url
        }
        // The source URL sits between two URL-encoded double quotes after src=, under the
        // thumbnailBase path with the given type.
        return StringBuilder(ShoppingLiveViewerUrl.thumbnailBase())
            .append("/?$TYPE_PREFIX$type")
            .append("&src=${UrlEncoder.encodeOrDefault("\"", "UTF-8")}")
            .append(url)
            .append("${UrlEncoder.encodeOrDefault("\"", "UTF-8")}")
            .append("&service=selective")
            .toString()
    }

    private fun containsTypeParam(url: String): Boolean {
        return url.contains(TYPE_PREFIX)
    }

    private fun isNotSelectiveService(url: String): Boolean {
        return !url.contains("service=selective")
    }

    private fun buildSizeParam(size: String): String {
        return if (size.isEmpty() || NULL_SIZE == size) "" else "$TYPE_PREFIX$size"
    }
}
