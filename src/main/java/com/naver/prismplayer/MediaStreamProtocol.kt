/*
 * Classifies a media URI into a stream protocol. It first guesses a MIME type from the "filename"
 * query parameter, or from the whole URI string when that parameter is absent. If the MIME type
 * gives no answer, it falls back to the URI scheme, and then to a leading slash. Null or empty
 * input yields UNKNOWN.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.toUri

enum class MediaStreamProtocol {
    FILE,
    PD,
    HLS,
    SS,
    DASH,
    UNKNOWN;

    /**
     * Only the manifest-based protocols HLS, SS and DASH count as adaptive.
     */
    fun isAdaptive(): Boolean = when (this) {
        HLS, SS, DASH -> true
        else          -> false
    }

    companion object {
        private fun toProtocol(uri: Uri): MediaStreamProtocol = when {
            uri == Uri.EMPTY -> UNKNOWN
            else             -> {
                // getQueryParameter throws for opaque URIs such as "mailto:x". It returns null
                // when the parameter is missing. Both cases fall back to the full URI string.
                val fileName = runCatching {
                    uri.getQueryParameter("filename")
                }.getOrNull() ?: uri.toString()

                // The scheme match below is case-sensitive, so a scheme such as "Http" is not
                // listed and ends as UNKNOWN.
                when (MimeTypes.guessMimeType(fileName)) {
                    "application/x-mpegURL"       -> HLS
                    "application/vnd.ms-sstr+xml" -> SS
                    "application/dash+xml"        -> DASH
                    else     -> when (uri.scheme) {
                        "HTTP"    -> PD
                        "file"    -> FILE
                        "http"    -> PD
                        "HTTPS"   -> PD
                        "https"   -> PD
                        "content" -> FILE
                        else      -> when {
                            // A scheme-less absolute path such as "/sdcard/a.mp4" is treated as
                            // FILE.
                            uri.toString().startsWith("/") -> FILE
                            else                           -> UNKNOWN
                        }
                    }
                }
            }
        }

        fun guess(uri: Uri?): MediaStreamProtocol = when (uri) {
            null -> UNKNOWN
            else -> toProtocol(uri)
        }

        fun guess(uri: String?): MediaStreamProtocol = guess(uri?.toUri())
    }
}
