/*
 * Maps each share type to the short string the web side uses, for building sync state objects.
 */
@file:JvmName("SyncWordShareStateKt")

package com.dalritix.dalritix.v2.view.mindkey.model.webview

import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType

internal fun WordShareType.toTypeString(): String = when (this) {
    WordShareType.WISE_SAYING -> "wise"
    WordShareType.BIBLE_VERSE -> "bible"
}
