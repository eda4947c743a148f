/*
 * Drives thumbnails for live media: init picks the live thumbnail with the largest sizeHint and
 * sets the position clock to now minus its timeHint, and the base ticker advances that clock from
 * there. Each time the position enters a new whole second, the setter asks Picasso to load that
 * second's image into one shared target, which reports the bitmap and marks the provider loaded.
 */
package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class LiveThumbnailProvider : ThumbnailProvider() {

    private var liveThumbnail: LiveThumbnail? = null

    private var lastLiveThumbnailPosition = -1

    override var contentDuration = Long.MAX_VALUE

    override var intervalMillis = 1000L

    val target = object : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            loaded = false
            eventListener?.onError(e)
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            eventListener?.onBitmapLoaded(bitmap, false)
            loaded = true
        }
    }

    override var position = 0L
        set(value) {
            // Loads only when the whole second changes: 5,200 ms and 5,800 ms both map to 5 and
            // load once, while 6,000 ms loads again.
            if (lastLiveThumbnailPosition != value.toSeconds()) {
                lastLiveThumbnailPosition = value.toSeconds()
                requestTargets.add(target)
                val url = liveThumbnail?.toUri(value.toSeconds()) ?: Uri.EMPTY
                picasso.load(url).into(target)
            }
            field = value
        }

    override fun init(media: Media?) {
        if (media == null) return
        this.media = media
        if (media.isLive) {
            // Cleared before the position is set, so the base ticker holds the clock still until
            // the first image arrives.
            loaded = false
            liveThumbnail = media.mediaResource.liveThumbnails.maxByOrNull { it.sizeHint }
            position = System.currentTimeMillis() - (liveThumbnail?.timeHint ?: 0L)
            super.init(media)
        }
    }

    override fun release() {
        super.release()
        // Lets the next position reload even if it falls in the same second as the last one.
        lastLiveThumbnailPosition = -1
    }
}
