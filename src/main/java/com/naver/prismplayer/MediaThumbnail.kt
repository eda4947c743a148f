/*
 * Thumbnail reference whose id defaults to its URI string.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaThumbnail(
        val uri: Uri,
        val id: String = uri.toString(),
        val time: Long = Long.MAX_VALUE,
        val size: Int = -1
)
