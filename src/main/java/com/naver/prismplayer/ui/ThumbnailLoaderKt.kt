/*
 * Picks the live loader when isLive is true, otherwise the VOD loader.
 */
@file:JvmName("ThumbnailLoaderKt")

package com.naver.prismplayer.ui

fun thumbnailLoaderOf(
    imageLoader: ImageLoader,
    isLive: Boolean = false
): ThumbnailLoader = if (isLive) {
    LiveThumbnailLoader(imageLoader)
} else {
    VodThumbnailLoader(imageLoader)
}
