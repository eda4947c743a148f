/*
 * Holds endpoint URIs and mock payloads, each read lazily from a native key through the
 * application context, and picks the endpoint for an API stage.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.toSafeUri

internal object QoePolicyUri {

    private val DEV by lazy {
        NativeSupport.getKey(context, 65).toSafeUri()
    }

    private val STAGE by lazy {
        NativeSupport.getKey(context, 66).toSafeUri()
    }

    private val REAL by lazy {
        NativeSupport.getKey(context, 67).toSafeUri()
    }

    val MOCK_QUALITY by lazy {
        NativeSupport.getKey(context, 68) ?: ""
    }

    val MOCK_ERROR by lazy {
        NativeSupport.getKey(context, 69) ?: ""
    }

    /**
     * DEVELOPMENT and CANDIDATE have their own endpoints; any other stage falls back to REAL.
     */
    fun uriOf(apiStage: MediaApi.Stage): Uri {
        return when (apiStage) {
            MediaApi.Stage.DEVELOPMENT -> DEV
            MediaApi.Stage.CANDIDATE -> STAGE
            else -> REAL
        }
    }
}
