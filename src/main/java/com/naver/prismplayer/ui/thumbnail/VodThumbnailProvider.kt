/*
 * Maps a playback position to one tile of a sprite-sheet thumbnail and reports that tile's
 * rectangle to the event listener. init builds one sprite per concatenated segment, or a single
 * sprite. Setting position picks the segment from the concatenated timeline and subtracts that
 * segment's start time. update then chooses the sheet URL and the tile index. A new sheet URL
 * starts a Picasso load, and its target reports the tile once the bitmap arrives; the same URL
 * reports the tile at once. lastTileIndex and currentTargetUrl persist between calls, and init and
 * release reset both.
 */
package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.ui.Null
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

internal class VodThumbnailProvider : ThumbnailProvider() {

    override var position: Long = 0
        set(value) {
            // The lookup uses the incoming value because the backing field is only assigned
            // afterwards; with no usable sprites the value is still stored.
            sprites
                ?.let { sprites ->
                    val spriteIndex = getCurrentSpriteIndex(position = value)
                    // When the timeline has no entry for the index, the offset is 0, so the
                    // position is used unshifted.
                    val offsetPosition = timelineList.getOrElse(spriteIndex) { 0L }
                    sprites.getOrNull(spriteIndex)?.let { sprite ->
                        update(
                            position = value - offsetPosition,
                            sprite = sprite
                        )
                    }
                }

            field = value
        }

    override var intervalMillis: Long = 1_000L

    override var contentDuration: Long = 0L

    private var sprites: List<MediaSprite>? = null

    /**
     * -1 means no tile has been reported yet; updateTile passes that fact to the listener as its
     * first-tile flag.
     */
    private var lastTileIndex: Int = -1

    private var currentTargetUrl: Uri = Uri.EMPTY

    private val timelineList: List<Long> get() = media?.concatenatedTimeline ?: emptyList()

    override fun init(media: Media?) {
        if (media == null) {
            return
        }

        this.media = media
        // A missing sprite or interval falls back to one thumbnail per second.
        this.intervalMillis = media.mediaResource.sprite?.interval?.toLong()
            ?: 1_000L

        this.contentDuration = media.durationInMsec

        // For concatenated media, segments without a sprite are dropped; otherwise the single
        // sprite, or Null.mediaSprite, is used.
        sprites = media.concatenatedMedia
            ?.mapNotNull { media -> media.mediaResource.sprite }
            ?.toMutableList()
            ?: listOf(
                media.mediaResource.sprite ?: Null.mediaSprite
            )

        // An empty list, or a first sprite with no URIs, leaves sprites null, which turns the
        // position setter into a plain store.
        sprites = sprites?.takeIf {
            it.isNotEmpty() && it[0].uris.isNotEmpty()
        }

        lastTileIndex = -1
        // Assigning through the setter runs the lookup for position 0 when sprites exist.
        position = 0
        currentTargetUrl = Uri.EMPTY

        super.init(media)
    }

    override fun release() {
        super.release()
        lastTileIndex = -1
        currentTargetUrl = Uri.EMPTY

    }

    // Index of the last concatenated segment whose start lies before [position], or 0.
    private fun getCurrentSpriteIndex(position: Long): Int {
        // Media that is not concatenated always maps to the first sprite.
        if (media == null || media?.concatenatedMedia == null) {
            return 0
        }

        return if (position > 0) {
            timelineList.indexOfLast { timeline -> position > timeline }.coerceAtLeast(0)
        } else {
            0
        }
    }

    private fun update(position: Long, sprite: MediaSprite) {
        // The frame number divided by tiles per sheet gives the sheet: with interval 1000 and a
        // 5x5 grid, 37000 ms gives frame 37 and sheet 37 / 25 = 1.
        val spriteIndex = (position / sprite.interval)
            .toInt()
            .div((sprite.tileRowCount * sprite.tileColCount))

        // Positions past the last sheet are ignored and the previous tile stays shown.
        if (spriteIndex >= sprite.uris.size) {
            return
        }

        val tileIndex = getTileIndex(position, sprite)
        val targetUrl = sprite.uris[spriteIndex]

        if (currentTargetUrl != targetUrl) {
            currentTargetUrl = targetUrl

            // tileIndex and sprite are captured now, so a late load reports the tile of the
            // position that requested it.
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    loaded = true
                    eventListener?.onBitmapLoaded(bitmap, true)
                    updateTile(tileIndex, sprite)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    eventListener?.onError(e)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            }
            // Picasso holds targets only weakly, so the target is kept in requestTargets to keep
            // it from being collected before the callback.
            requestTargets.add(target)

            picasso
                .load(targetUrl)
                .into(target)
        } else {
            updateTile(tileIndex, sprite)
        }
    }

    private fun updateTile(tileIndex: Int, sprite: MediaSprite) {
        // Row-major layout: in the 5x5 example, tile 12 is row 12 / 5 = 2 and column 12 % 5 = 2,
        // so top = 2 * height and left = 2 * width.
        val top = (tileIndex / sprite.tileColCount) * sprite.thumbnailHeight.toFloat()
        val left = (tileIndex % sprite.tileColCount) * sprite.thumbnailWidth.toFloat()
        val rect = RectF(left, top, left + sprite.thumbnailWidth, top + sprite.thumbnailHeight)

        // The listener is told only when the tile changes; the flag is true for the first tile
        // after a reset.
        if (lastTileIndex != tileIndex) {
            eventListener?.onUpdateImageDrawableRect(rect, lastTileIndex == -1)
        }

        lastTileIndex = tileIndex
    }

    // Position of the tile within its sprite sheet.
    private fun getTileIndex(position: Long, sprite: MediaSprite) = (position / sprite.interval)
        .toInt()
        .let { it - (it / (sprite.tileRowCount * sprite.tileColCount) * sprite.tileRowCount * sprite.tileColCount) }
}
