/*
 * Signs a URL with a key derived from the given HMAC value. A null or empty value, or any failure,
 * returns the input unchanged.
 */
package com.naver.prismplayer.utils

import android.net.Uri
import com.naver.api.security.HmacUtil

fun Uri.encrypt(hmac: String?): Uri {
    return runCatching { Uri.parse(toString().encrypt(hmac)) }.getOrDefault(this)
}

fun String.encrypt(hmac: String?): String {
    if (hmac.isNullOrEmpty()) return this
    return runCatching {
        val key = HmacUtil.getMac(hmac)
        HmacUtil.makeEncryptUrl(key, this)
    }.getOrDefault(this)
}
