package com.naver.prismplayer.offline

import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.utils.UriQueryStringBuilder

/**
 * 오디오 PD 컨텐츠의 다운로드를 위한 파라미터 설정.
 *
 * @param minStorageSpacePercentage 다운로드 실패를 방지하기 위해 무슨 용량을 비워놔야 하는가.
 * @param downloadCoverImage 커버 이미지를 다운로드 하는가.
 * @param acceptCodecs 수용 가능한 코덱
 * @param quality 오디오 퀄리티
 * @param urlExpirationTime 오디오 소스 URL 수명(단위: 초)
 */
data class PdAudioDownloadParams(
    override val minStorageSpacePercentage: Int = 10,
    override val downloadCoverImage: Boolean = true,
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600
) : AudioSourceDownloadParams {

    override fun toQueryString() = UriQueryStringBuilder().apply {
        // An empty list leaves the acceptCodecs key out entirely instead of sending an empty
        // value.
        if (acceptCodecs.isNotEmpty()) {
            // Codecs are comma-joined before encoding, so two codecs become one value such as
            // "a,b".
            appendEncoded("acceptCodecs", acceptCodecs.joinToString(","))
        }
        appendEncoded("quality", quality)
        // Seconds; the default 3600 is one hour.
        appendEncoded("urlExpirationTime", urlExpirationTime)
    }.toString()
}
