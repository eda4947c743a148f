/*
 * Chooses between two URI strings read from native support, each fetched lazily on first use; a
 * missing key becomes an empty string before conversion to Uri.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.toUri

object GpopUri {
    private val DEV: String by lazy {
        NativeSupport.getKey(context, 70) ?: ""
    }
    private val REAL: String by lazy {
        NativeSupport.getKey(context, 71) ?: ""
    }

    fun uriOf(isReal: Boolean): Uri = (if (isReal) REAL else DEV).toUri()
}
