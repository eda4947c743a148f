/*
 * Holds download settings for DRM-protected audio and turns them into a query string through
 * UriQueryStringBuilder.
 */
package com.naver.prismplayer.offline

import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.utils.UriQueryStringBuilder

/**
 * urlExpirationTime defaults to 3600 and minStorageSpacePercentage to 10; userId and drmType have
 * no defaults and must be supplied.
 */
data class DrmAudioDownloadParams(
    override val minStorageSpacePercentage: Int = 10,
    override val downloadCoverImage: Boolean = true,
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600,
    val userId: String,
    val drmType: ProtectionSystem,
    val drmExpirationTimestamp: Long? = null
) : AudioSourceDownloadParams {

    override fun toQueryString(): String {
        val sb = UriQueryStringBuilder()
        // An empty codec list leaves out the acceptCodecs key; otherwise the codecs form one
        // comma-separated value.
        if (acceptCodecs.isNotEmpty()) {
            sb.appendEncoded("acceptCodecs", acceptCodecs.joinToString(separator = ","))
        }
        sb.appendEncoded("quality", quality)
        sb.appendEncoded("urlExpirationTime", urlExpirationTime)
        sb.appendEncoded("userId", userId)
        sb.appendEncoded("drmType", drmType)
        // Only this field uses appendNotNull rather than appendEncoded, and it defaults to null.
        sb.appendNotNull("drmExpirationTimestamp", drmExpirationTimestamp)
        return sb.toString()
    }
}
