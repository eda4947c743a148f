package com.naver.prismplayer.security

import android.net.Uri
import com.naver.prismplayer.utils.toUri

fun String.toSecureHlsDownloadUri(md5: String? = null): Uri {
    // An empty string gives Uri.EMPTY instead of a URI with an empty uri parameter.
    if (isEmpty()) {
        return Uri.EMPTY
    }
    val srcUri = toUri()
    if (srcUri.scheme == SHLS_URI_SCHEME && srcUri.host == SHLS_URI_HOST_DOWNLOAD) {
        return srcUri
    }
    return Uri.Builder().apply {
        scheme(SHLS_URI_SCHEME)
        authority(SHLS_URI_HOST_DOWNLOAD)
        appendQueryParameter(SHLS_URI_QUERY_URI, this@toSecureHlsDownloadUri)
        // A null or empty md5 leaves the parameter out, so parsing later returns null for it.
        if (!md5.isNullOrEmpty()) {
            appendQueryParameter(SHLS_URI_QUERY_MD5, md5)
        }
    }.build()
}

fun Uri.parseSecureHlsDownloadUri(): Pair<String?, String?> {
    // Any other scheme or host yields two nulls rather than an error.
    if (scheme != SHLS_URI_SCHEME || host != SHLS_URI_HOST_DOWNLOAD) {
        return null to null
    }
    return getQueryParameter(SHLS_URI_QUERY_URI) to getQueryParameter(SHLS_URI_QUERY_MD5)
}

private const val SHLS_URI_SCHEME = "shls"
private const val SHLS_URI_HOST_DOWNLOAD = "download"
private const val SHLS_URI_QUERY_URI = "uri"
private const val SHLS_URI_QUERY_MD5 = "md5"
