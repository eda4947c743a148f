/*
 * Carries audio playback request options with defaults and renders them as an encoded query string
 * through UriQueryStringBuilder's appendEncoded calls.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.utils.UriQueryStringBuilder

data class PdAudioPlayParams (
        override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
        override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
        override val urlExpirationTime: Int = 3600,
        override val urlExpirationRatio: Float = 2f

) : AudioCloudParams {
    override fun toQueryString(): String = UriQueryStringBuilder().apply {
        // An empty codec list drops the parameter entirely; otherwise the codecs are comma-joined
        // into a single value, so two codecs give one "first,second" entry.
        if (acceptCodecs.isNotEmpty()) {
            appendEncoded("acceptCodecs", acceptCodecs.joinToString(","))
        }
        // Quality and both expiration values are always appended, falling back to their defaults
        // when not supplied.
        appendEncoded("quality", quality)
        appendEncoded("urlExpirationTime", urlExpirationTime)
        appendEncoded("urlExpirationRatio", urlExpirationRatio)
    }.toString()
}
