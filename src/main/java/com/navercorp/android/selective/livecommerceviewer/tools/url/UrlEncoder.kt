/*
 * Percent-encodes strings as UTF-8 for URLs, writing spaces as %20 rather than "+".
 */
package com.navercorp.android.selective.livecommerceviewer.tools.url

import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal object UrlEncoder {

    fun encode(string: String): String {
        return encodeOrDefault(string)
    }

    // 공백은 %20 으로 인코딩합니다.
    fun encodeOrDefault(string: String, defaultValue: String = string): String {
        return try {
            URLEncoder.encode(string.replace("\u00A0", " "), "UTF-8").replace("+", "%20")
        } catch (e: UnsupportedEncodingException) {
            Logger.error("UrlEncoder", "input string :: $string", e)
            // On failure, encode returns the unencoded input.
            defaultValue
        }
    }
}
