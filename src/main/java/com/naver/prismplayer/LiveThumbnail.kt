/*
 * Builds thumbnail URIs for a live stream from a URL template, putting the live position into the
 * template and adding chosen request parameters as query parameters.
 */
package com.naver.prismplayer

import android.net.Uri

import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.toUri

data class LiveThumbnail(
        val template: String,
        val sizeHint: Int,
        val timeHint: Long,
        val timeDefinition: String,
        val requestParams: Map<String, Pair<String, String>>
) {
    /**
     * Replaces [timeDefinition] in [template] with [livePositionInSeconds] and appends the
     * [requestParams] named by [requestParamKeys] as query parameters.
     */
    fun toUri(livePositionInSeconds: Int, vararg requestParamKeys: String): Uri {
        // Every occurrence of timeDefinition is replaced: for example, template "a/{t}.jpg" with
        // timeDefinition "{t}" and position 90 gives "a/90.jpg". When timeDefinition is empty, the
        // template is used as it is.
        val uri = if (timeDefinition.isNotEmpty()) {
            template.replace(timeDefinition, livePositionInSeconds.toString()).toUri()
        } else {
            template.toUri()
        }
        return if (requestParamKeys.isNotEmpty()) {
            uri.build {
                for (key in requestParamKeys) {
                    // Keys not found in requestParams are skipped; the pair's first value is the
                    // query name and its second value is the query value.
                    val param = requestParams[key]
                    if (param != null) {
                        appendQueryParameter(param.first, param.second)
                    }
                }
            }
        } else {
            uri
        }
    }

    @Deprecated("Use `toUri()` instead.", ReplaceWith("toUri()"))
    fun thumbnailAt(second: Int): String {
        return toUri(second).toString()
    }
}
