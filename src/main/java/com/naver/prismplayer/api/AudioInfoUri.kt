package com.naver.prismplayer.api

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.toSafeUri

/**
 * Base uri of the audio platform (manifests, tokens, play logs and play history) per stage, read
 * from the native key table like the other endpoints; the development stage signs with the
 * development key.
 */
object AudioInfoUri {

    private val DEV: HmacUri by lazy {
        HmacUri(NativeSupport.getKey(context, 59).toSafeUri(), { HmacKey.DEV })
    }

    private val STAGE: HmacUri by lazy {
        HmacUri(NativeSupport.getKey(context, 60).toSafeUri(), { HmacKey.REAL })
    }

    private val RELEASE: HmacUri by lazy {
        HmacUri(NativeSupport.getKey(context, 61).toSafeUri(), { HmacKey.REAL })
    }

    fun uriOf(apiStage: MediaApi.Stage): HmacUri = when (apiStage) {
        MediaApi.Stage.DEVELOPMENT -> DEV
        MediaApi.Stage.CANDIDATE -> STAGE
        else -> RELEASE
    }
}
