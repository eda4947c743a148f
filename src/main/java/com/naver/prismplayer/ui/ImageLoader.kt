/*
 * Fetches an image by URL and reports a bitmap and any error to a callback.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap

interface ImageLoader {
    fun loadImage(url: String, callback: (bitmap: Bitmap, exception: Exception?) -> Unit)
}
