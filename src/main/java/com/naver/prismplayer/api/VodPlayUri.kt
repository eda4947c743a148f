/*
 * Chooses the VOD play endpoint for an API stage, version and region from three lazily built maps
 * of native keys. Version 3 has one map. Any other version uses a version 2 map, and the region
 * picks between the Japan map and the default map.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.defaultRegionOf
import com.naver.prismplayer.utils.isJapanRegion
import com.naver.prismplayer.utils.toSafeUri

internal object VodPlayUri {

    private val playApi2Map by lazy {
        mapOf(
            MediaApi.Stage.DEVELOPMENT to HmacUri(NativeSupport.getKey(context, 50).toSafeUri(), null),
            MediaApi.Stage.CANDIDATE to HmacUri(NativeSupport.getKey(context, 51).toSafeUri(), null),
            MediaApi.Stage.RELEASE to HmacUri(NativeSupport.getKey(context, 52).toSafeUri(), null)
        )
    }

    private val japanPlayApi2Map by lazy {
        mapOf(
            MediaApi.Stage.DEVELOPMENT to HmacUri(NativeSupport.getKey(context, 53).toSafeUri(), null),
            MediaApi.Stage.CANDIDATE to HmacUri(NativeSupport.getKey(context, 54).toSafeUri(), null),
            MediaApi.Stage.RELEASE to HmacUri(NativeSupport.getKey(context, 55).toSafeUri(), null)
        )
    }

    private val playApi3Map by lazy {
        mapOf(
            MediaApi.Stage.DEVELOPMENT to HmacUri(NativeSupport.getKey(context, 56).toSafeUri(), null),
            MediaApi.Stage.CANDIDATE to HmacUri(NativeSupport.getKey(context, 57).toSafeUri(), null),
            MediaApi.Stage.RELEASE to HmacUri(NativeSupport.getKey(context, 58).toSafeUri(), null)
        )
    }

    /**
     * Always looks up version 2 with the default region.
     */
    fun hmacOf(apiStage: MediaApi.Stage): String? {
        return uriOf(apiStage, 2)?.hmac
    }

    /**
     * Region is ignored for version 3. For example, version 2 with a Japan region on CANDIDATE
     * returns the CANDIDATE entry of the Japan map. A stage outside DEVELOPMENT, CANDIDATE and
     * RELEASE yields null.
     */
    fun uriOf(apiStage: MediaApi.Stage, version: Int, region: String? = defaultRegionOf()): HmacUri? {
        return when (version) {
            3 -> playApi3Map
            else -> if (region.isJapanRegion) japanPlayApi2Map else playApi2Map
        }[apiStage]
    }
}
