package com.naver.prismplayer.utils

import android.net.Uri

data class HmacUri(val uri: Uri, val getHmac: (() -> String?)) {
    /**
     * HMAC 정보를 초기화한다.
     *
     * @param uri URI
     * @param hmac HMAC 문자열
     */
    constructor(uri: Uri, hmac: String?) : this(uri, {hmac})

    /**
     * Calls getHmac on every access. The value is not cached.
     */
    val hmac: String? get() = getHmac.invoke()
}
