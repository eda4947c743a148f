/*
 * Defines the parameters for a token request. Implementations supply the query string that
 * AudioCloud2.requestToken appends, and may override the defaults: AAC codec, HIGH quality, an
 * expiration ratio of 2 and an expiration time of 3600.
 */
package com.naver.prismplayer.api.audioplatform

interface AudioCloudParams {
    enum class Codec {
        AAC,
        MP3
    }

    enum class Quality {
        HIGH,
        MIDDLE,
        LOW
    }

    val acceptCodecs: List<Codec>
        get() = DEFAULT_ACCEPT_CODECS
    val quality: Quality
        get() = DEFAULT_QUALITY
    val urlExpirationRatio: Float
        get() = DEFAULT_URL_EXPIRATION_RATIO
    val urlExpirationTime: Int
        get() = DEFAULT_URL_EXPIRATION_TIME

    fun toQueryString(): String

    companion object {
        const val DEFAULT_URL_EXPIRATION_RATIO = 2f
        const val DEFAULT_URL_EXPIRATION_TIME = 3600
        val DEFAULT_ACCEPT_CODECS = listOf(Codec.AAC)
        val DEFAULT_QUALITY = Quality.HIGH
    }
}
