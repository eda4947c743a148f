/*
 * Holds the next video's title, thumbnail and ad flag. It counts as present when either the title
 * or the thumbnail is set.
 */
package com.naver.prismplayer.ui

import android.net.Uri

data class NextVideoMeta @JvmOverloads constructor(
        val title: String = "",
        val thumbnailUrl: Uri = Uri.EMPTY,
        val isOutStreamAd: Boolean = false
)
{
    fun exist(): Boolean {
        return title.isNotEmpty() || thumbnailUrl != Uri.EMPTY
    }

}
