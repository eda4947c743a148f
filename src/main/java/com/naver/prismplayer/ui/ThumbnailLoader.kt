/*
 * Base for loaders that deliver a media thumbnail at a position through a callback, keeping an
 * ImageLoader for subclasses.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import com.naver.prismplayer.Media

abstract class ThumbnailLoader(
    private val imageLoader: ImageLoader
) {
    fun getImageLoader() = imageLoader

    abstract fun load(
        media: Media,
        position: Long,
        callback: (thumbnail: Bitmap, e: Exception?) -> Unit
    )
}
