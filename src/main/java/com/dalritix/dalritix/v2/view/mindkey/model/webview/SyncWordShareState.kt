package com.dalritix.dalritix.v2.view.mindkey.model.webview

import android.os.Parcelable

import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType

import kotlinx.parcelize.Parcelize

/**
 * Parcelable share count for one item; type holds the web-side string, such as "wise" or "bible".
 */
@Parcelize
data class SyncWordShareState(
    val type: String,
    val id: Int,
    val shareCount: Int
) : Parcelable {
    /**
     * Lets callers write SyncWordShareState(WordShareType, id, count) as if it were a constructor.
     */
    companion object {
        // Builds a state from a share type, mapping it to its web-side type string
        operator fun invoke(type: WordShareType, id: Int, shareCount: Int): SyncWordShareState =
            SyncWordShareState(type.toTypeString(), id, shareCount)
    }
}
