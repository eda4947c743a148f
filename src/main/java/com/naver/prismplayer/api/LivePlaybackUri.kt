/*
 * Maps a media API stage to one of three HmacUri endpoints. Each endpoint is created lazily, only
 * once, from a natively stored key converted to a Uri.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.toSafeUri

object LivePlaybackUri {

    private val DEV: HmacUri by lazy {
        HmacUri(NativeSupport.getKey(context, 62).toSafeUri(), null as String?)
    }

    private val STAGE: HmacUri by lazy {
        HmacUri(NativeSupport.getKey(context, 63).toSafeUri(), { HmacKey.REAL })
    }

    private val RELEASE: HmacUri by lazy {
        HmacUri(NativeSupport.getKey(context, 64).toSafeUri(), { HmacKey.REAL })
    }

    /**
     * CANDIDATE selects STAGE, DEVELOPMENT selects DEV, and every other stage falls back to
     * RELEASE. Only DEV is created without HmacKey.REAL.
     */
    internal fun uriOf(apiStage: MediaApi.Stage): HmacUri {
        return when (apiStage) {
            MediaApi.Stage.DEVELOPMENT -> DEV
            MediaApi.Stage.CANDIDATE -> STAGE
            else -> RELEASE
        }
    }
}
