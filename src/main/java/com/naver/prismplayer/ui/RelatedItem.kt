/*
 * Describes one related video. The play count, like count and adult-content description are
 * optional and default to empty strings.
 */
package com.naver.prismplayer.ui

import android.net.Uri

data class RelatedItem @JvmOverloads constructor(
        val title: String,
        val thumbnailImageUrl: Uri,
        val duration: Long,
        val playCount: String? = "",
        var likeCount: String? = "",
        var adultContentDescription: String? = ""
)
