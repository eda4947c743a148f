/*
 * Supplies two key strings fetched from native support on the first read of DEV or REAL. Both lazy
 * properties call init, which fills the shared hmac holder once, and a null key yields an empty
 * string.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer

object HmacKey {

    internal var hmac: Hmac? = null

    internal fun init(): Boolean {
        if (hmac == null) {
            hmac = Hmac().apply {
                realKey = NativeSupport.getKey(PrismPlayer.configuration.application, 0)
                devKey = NativeSupport.getKey(PrismPlayer.configuration.application, 1)
            }
        }
        // True once hmac is assigned; either key inside may still be null.
        return hmac != null
    }

    internal class Hmac {
        var devKey: String? = null
        var realKey: String? = null
    }

    @JvmStatic
    val DEV: String by lazy {
        init()
        hmac?.devKey ?: ""
    }

    @JvmStatic
    val REAL: String by lazy {
        init()
        hmac?.realKey ?: ""
    }
}
