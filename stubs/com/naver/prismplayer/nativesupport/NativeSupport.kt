// Stand-in for the player's native support library (a JNI .so that hands out the service keys and endpoints
// by index). The library is not part of this build: it hands out no keys, so the calls that need one fall back
// to their empty values.
package com.naver.prismplayer.nativesupport

import android.content.Context

object NativeSupport {
    @JvmStatic
    fun getKey(context: Context, index: Int): String? = null
}
