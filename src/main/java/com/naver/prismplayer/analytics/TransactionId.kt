/*
 * Produces random identifiers by encoding 16 bytes from one shared SecureRandom as URL-safe Base64
 * without padding, giving 22 characters. On API 26 and above java.util.Base64 encodes the bytes;
 * on older devices the encoder is null and the Android Base64 fallback is used.
 */
package com.naver.prismplayer.analytics

import java.security.SecureRandom
import java.util.Base64

private val RANDOM = SecureRandom()
private val ENCODER: Base64.Encoder? by lazy {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) Base64.getUrlEncoder().withoutPadding() else null
}

private fun generateV26(): String? {
    // Locking on RANDOM means concurrent callers draw their bytes one at a time.
    return synchronized(RANDOM) {
        ByteArray(16).also { RANDOM.nextBytes(it) }.let {
            ENCODER?.encodeToString(it)
        }
    }
}

private fun generateDefault(): String {
    return synchronized(RANDOM) {
        ByteArray(16).also { RANDOM.nextBytes(it) }.let {
            // NO_WRAP keeps the output free of line breaks, matching the java.util encoder.
            android.util.Base64.encodeToString(it, android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
        }
    }
}

fun generateTransactionId(): String {
    // A null result from generateV26 selects the fallback.
    return generateV26() ?: generateDefault()
}
