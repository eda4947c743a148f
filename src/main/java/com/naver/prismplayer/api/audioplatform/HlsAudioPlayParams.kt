/*
 * Builds the query string for an HLS audio play request from the shared codec, quality and
 * expiration parameters plus two optional flags.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.utils.UriQueryStringBuilder

data class HlsAudioPlayParams(
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600,
    override val urlExpirationRatio: Float = 2f,
    val watermark: Boolean = false,
    val dataFree: Boolean = false
) : AudioCloudParams {
    override fun toQueryString(): String {
        return UriQueryStringBuilder().apply {
            // An empty list sends no acceptCodecs key, and two codecs become one comma-separated
            // value.
            if (acceptCodecs.isNotEmpty()) {
                appendEncoded("acceptCodecs", acceptCodecs.joinToString(","))
            }
            appendEncoded("quality", quality)
            appendEncoded("urlExpirationTime", urlExpirationTime)
            appendEncoded("urlExpirationRatio", urlExpirationRatio)
            // Both flags are written only when true, so their default false values never appear in
            // the query.
            if (watermark) {
                append("watermark", watermark)
            }
            if (dataFree) {
                append("dataFree", dataFree)
            }
        }.toString()
    }
}
