/*
 * Cuts single thumbnail tiles out of a VOD's sprite sheet images for a given playback position.
 * load finds which sheet URI holds the position's frame and has the image loader fetch it when the
 * URI changes. It then crops the tile with Bitmap.createBitmap. The sprite, the sheet URI being
 * loaded, the loaded sheet bitmap and the last returned tile index persist across calls, and that
 * index stops repeat callbacks for an unchanged tile.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSprite

class VodThumbnailLoader(
    imageLoader: ImageLoader
) : ThumbnailLoader(imageLoader) {

    private var sprite: MediaSprite? = null
    private var lastTileIndex = -1
    private var currentSpriteBitmap: Bitmap? = null
    private var currentTargetUrl: Uri = Uri.EMPTY

    /**
     * Setting a different sprite clears the tile and URI tracking, so the next load fetches a
     * sheet again.
     */
    private var spriteSetter: MediaSprite?
        get() = sprite
        set(value) {
            if (sprite != value) {
                sprite = value
                lastTileIndex = -1
                currentTargetUrl = Uri.EMPTY
            }
        }

    override fun load(media: Media, position: Long, callback: (Bitmap, Exception?) -> Unit) {
        if (spriteSetter != media.mediaResource.sprite) {
            media.mediaResource.sprite?.let { sprite ->
                if (sprite.uris.isNullOrEmpty().not())
                    spriteSetter = sprite
                else spriteSetter = null
            } ?: run { spriteSetter = null }
        }
        val sprite = sprite ?: return
        // With interval 1000, 5x5 tiles and position 62000, frame 62 falls on sheet 2, since 62 /
        // 25 = 2.
        val uriIndex = ((position / sprite.interval).toInt() / (sprite.tileRowCount * sprite.tileColCount))
        if (uriIndex >= sprite.uris.size) return
        val tileIndex = sprite.getTileIndex(position)
        val targetUrl = sprite.uris[uriIndex]
        if (currentTargetUrl != targetUrl) {
            currentTargetUrl = targetUrl
            lastTileIndex = -1
            currentSpriteBitmap = null
            // A result for a URI that a newer request has replaced is dropped, so a slow download
            // cannot overwrite the current sheet.
            getImageLoader().loadImage(targetUrl.toString()) { spriteBitmap, error ->
                if (currentTargetUrl != targetUrl) return@loadImage
                currentSpriteBitmap = spriteBitmap
                sprite.tileBitmapOf(tileIndex)?.let {
                    callback.invoke(it, error)
                }
            }
        } else if (currentSpriteBitmap != null) {
            sprite.tileBitmapOf(tileIndex)?.let {
                callback.invoke(it, null)
            }
        }
    }

    private fun MediaSprite.getTileIndex(positionMs: Long): Int {
        val spriteIndex = positionMs / interval
        // This is the frame number modulo the tiles per sheet, so frame 62 on a 5x5 sheet gives
        // tile 12.
        return spriteIndex.toInt() - ((spriteIndex.toInt() / (tileRowCount * tileColCount)) * tileRowCount * tileColCount)
    }

    private fun MediaSprite.tileBitmapOf(tileIndex: Int): Bitmap? {
        val top = (tileIndex / tileColCount) * thumbnailHeight.toFloat()
        val left = (tileIndex % tileColCount) * thumbnailWidth.toFloat()
        // A tile equal to the last one yields null, so load calls back only when the tile changes.
        // Tile 12 with 5 columns sits at row 2, column 2.
        val newBitmap = if (lastTileIndex != tileIndex) {
            currentSpriteBitmap?.let {
                Bitmap.createBitmap(it, left.toInt(), top.toInt(), thumbnailWidth, thumbnailHeight)
            }
        } else null
        lastTileIndex = tileIndex
        return newBitmap
    }
}
