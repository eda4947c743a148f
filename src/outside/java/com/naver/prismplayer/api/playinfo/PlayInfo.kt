package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.metadata.MetaPolicy
import com.naver.prismplayer.utils.enclosed
import java.lang.reflect.Type

open class PlayInfo(
    @Expose
    val errorCode: String?,
    @Expose
    val errorMessage: String?,
    @Expose
    val countryCode: String?,
    @Expose
    val meta: Meta?,
    @Expose
    val videos: Videos?,
    @Expose
    val streams: List<Stream>?,
    @Expose
    val captions: Captions?,
    @Expose
    val thumbnails: Thumbnails?,
    @Expose
    val trackings: Trackings?,
    @Expose
    val tId: String? = null,
    @Expose
    val transactionCreatedTime: Long? = null,
    @Expose
    val externalFeature: ExternalFeatures? = null,
    @Expose
    val metaPolicy: List<MetaPolicy>? = null,
    @Expose
    val serverTime: String? = null,
    @Expose
    val expireTime: String? = null
) {
    companion object {
        @JvmStatic
        fun from(json: String): List<PlayInfo> {
            // Trim first so surrounding whitespace does not defeat the brace and bracket checks.
            val trimJson = json.trim()
            // A single object becomes a one-element list, so callers always receive a list. Input
            // that is neither an object nor an array gives an empty list.
            return if (trimJson.enclosed("{", "}")) {
                listOf(parseJson(trimJson, PlayInfo::class.java))
            } else if (trimJson.enclosed("[", "]")) {
                // TypeToken keeps the List<PlayInfo> element type, which erasure would otherwise
                // lose.
                val type: Type = object : TypeToken<List<PlayInfo>>() {}.type
                parseJson(trimJson, type)
            } else emptyList<PlayInfo>()
        }
    }
}
