package com.navercorp.android.selective.livecommerceviewer.tools.scheme

import android.net.Uri

/**
 * The kind of link a web page opens, told by its scheme: an Android intent link, the viewer's close
 * link, a link into the portal app, one the viewer refuses, or any other (NONE).
 */
internal enum class CommonSchemeType(private val scheme: String) {
    NONE(""),
    INTENT("intent"),
    CLOSE("close"),
    NAVERAPP("naverapp"),
    UNSUPPORTED("unsupported"),
    ;

    val isClose: Boolean
        get() = this == CLOSE

    companion object {
        fun fromUrl(url: String): CommonSchemeType {
            val scheme = Uri.parse(url).scheme ?: return NONE
            return entries.find { it != NONE && it.scheme.equals(scheme, ignoreCase = true) } ?: NONE
        }
    }
}
