package com.navercorp.android.selective.livecommerceviewer.tools.scheme

import android.net.Uri

internal enum class ShoppingLiveViewerSchemeType(private val scheme: String) {
    NONE("none"),
    UNSUPPORTED("unsupported"),
    START_SHOPPING_LIVE("startshoppinglive"),
    ;

    companion object {
        /**
         * The type is chosen by exact match on the host, not the scheme; a missing or unknown host
         * gives NONE.
         */
        fun fromUri(uri: Uri): ShoppingLiveViewerSchemeType {
            return ShoppingLiveViewerSchemeType.entries.find { it.scheme == uri.host } ?: NONE
        }

        fun fromUrl(url: String): ShoppingLiveViewerSchemeType {
            val uri = Uri.parse(url)
            return fromUri(uri)
        }
    }
}
