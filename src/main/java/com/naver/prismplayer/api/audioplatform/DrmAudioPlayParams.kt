/*
 * Builds the query string for a DRM audio play request by adding the user and the DRM system to
 * the shared audio cloud parameters.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.utils.UriQueryStringBuilder

/**
 * Expiration defaults are 3600 and 2f, while userId and drmType have no default and must always be
 * supplied.
 */
data class DrmAudioPlayParams(
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600,
    override val urlExpirationRatio: Float = 2f,
    val userId: String,
    val drmType: ProtectionSystem,
    val drmExpirationTimestamp: Long? = null
) : AudioCloudParams {
    override fun toQueryString(): String {
        return UriQueryStringBuilder().apply {
            // An empty codec list drops the parameter entirely; otherwise the codecs are joined
            // with commas into one value.
            if (acceptCodecs.isNotEmpty()) {
                appendEncoded("acceptCodecs", acceptCodecs.joinToString(","))
            }
            appendEncoded("quality", quality)
            appendEncoded("urlExpirationTime", urlExpirationTime)
            appendEncoded("urlExpirationRatio", urlExpirationRatio)
            appendEncoded("userId", userId)
            appendEncoded("drmType", drmType)
            appendNotNull("drmExpirationTimestamp", drmExpirationTimestamp)
        }.toString()
    }
}
