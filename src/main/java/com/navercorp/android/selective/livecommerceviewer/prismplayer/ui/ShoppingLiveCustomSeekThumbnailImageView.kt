/*
 * A seek preview image view for a player UI: while the seek bar moves, it shows a thumbnail for
 * the seek position. bind subscribes to a PrismUiContext's sprite data, live thumbnail data and
 * player state, and these choose which of two paths later progress events take. When sprites are
 * set, progress is mapped to a part of the concatenated timeline and then to a tile inside a
 * sprite sheet that Picasso loads, and the image matrix crops that tile to fill the view.
 * Otherwise, progress is passed with the seek bar width to a LiveThumbnailLoader, which was built
 * with a callback that sets the bitmap.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import com.naver.prismplayer.ui.utils.dpToPx
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView

import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ShoppingLiveCustomSeekThumbnailImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), com.naver.prismplayer.ui.PrismPlayerUi, com.naver.prismplayer.ui.listener.UiEventListener, com.naver.prismplayer.player.EventListener {


    private var uiContext: com.naver.prismplayer.ui.PrismUiContext? = null
    private var thumbnailLoader: LiveThumbnailLoader? = null
    private var sprites: List<MediaSprite>? = null
    private var position: Long = 0
    /**
     * These 56dp and 72dp defaults are replaced in init by the prismplayer_default_size and
     * prismplayer_large_size attributes when the layout sets them.
     */
    private var defaultSize: Int = resources.displayMetrics.dpToPx(56f)
    private var largeSize: Int = resources.displayMetrics.dpToPx(72f)

    /**
     * One matrix is reset and reused for every tile instead of allocating a new one on each
     * progress event.
     */
    private val matrix: Matrix

    /**
     * These are offsets into the concatenated media, used to find a part and make a position
     * relative to it; the list is empty when no context is bound.
     */
    private val timelineList: List<Long>
        get() = uiContext?.player?.media?.concatenatedTimeline ?: emptyList()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SeekThumbnailImageView)
        defaultSize = a.getDimensionPixelSize(R.styleable.SeekThumbnailImageView_prismplayer_default_size, defaultSize)
        largeSize = a.getDimensionPixelSize(R.styleable.SeekThumbnailImageView_prismplayer_large_size, largeSize)
        a.recycle()
        matrix = Matrix()
    }

    /**
     * The position is always stored, but a tile is drawn only when sprites exist and the view is
     * visible. For example, with offsets [0, 60000] and ms 90000, part 1 is chosen, the tile time
     * becomes 30000, and sprite 1 is used.
     */
    private fun setPosition(ms: Long) {
        this.position = ms

        val sprites = sprites ?: return
        if (visibility == View.VISIBLE) {
            val timelineIndex = findTimelineIndex(ms)
            val timelineOffset = timelineList.getOrElse(timelineIndex) { 0 }
            sprites.getOrNull(timelineIndex)?.let { updateTile(ms - timelineOffset, it) }
        }
    }

    /**
     * Position is reset to 0 and the old image is cleared before the view switches to MATRIX
     * scaling, so a tile from the previous sprite set is not left on screen.
     */
    private fun setSprites(sprites: List<MediaSprite>?) {
        this.sprites = sprites
        setPosition(0)
        setImageDrawable(null)

        if (sprites == null) return

        // apply matrix scale type
        scaleType = ImageView.ScaleType.MATRIX

        val currentIndex = findTimelineIndex(position)
        val firstSprite = sprites[currentIndex]
    }


    override fun bind(uiContext: com.naver.prismplayer.ui.PrismUiContext) {
        this.uiContext = uiContext

        // subscribe sprite data
        uiContext.sprites.subscribe {
            // Only a non-empty list whose first sprite has URIs enables the sprite path; anything
            // else sets sprites to null, so progress goes to the thumbnail loader.
            if (it.isNotEmpty() && it[0].uris.isNotEmpty()) {
                setSprites(it)
            } else {
                setSprites(null)
            }
        }

        // subscribe liveThumbnails data
        uiContext.liveThumbnails.subscribe {
            // The smallest thumbnail by sizeHint is chosen; an empty list drops the loader, and
            // seeking then shows nothing new.
            val minThumbnail = it.minByOrNull { it.sizeHint }
            if (minThumbnail == null) {
                thumbnailLoader = null
                return@subscribe
            }
            // FIT_XY is used here because the loader delivers a whole bitmap, not a tile from a
            // sheet.
            this.scaleType = ImageView.ScaleType.FIT_XY
            this.thumbnailLoader = LiveThumbnailLoader(uiContext, minThumbnail) {
                setImageBitmap(it)
            }
        }

        uiContext.playerState.subscribe {
            // The loader cache is cleared each time the player enters LOADING.
            if (it == PrismPlayer.State.LOADING) {
                thumbnailLoader?.clearCache()
            }
        }
    }

    override fun unbind(uiContext: com.naver.prismplayer.ui.PrismUiContext) {
        // After this, timelineList is empty and findTimelineIndex returns 0.
        this.uiContext = null
    }

    private fun updateTile(ms: Long, sprite: MediaSprite) {
        // For example, with interval 2000 and 5x5 tiles, ms 130000 gives tile 65, sheet 65/25 = 2,
        // and tile 15 inside that sheet.
        val index = (ms / sprite.interval).toInt()
        val tileIndex = index / (sprite.tileRowCount * sprite.tileColCount)
        // A position past the last sheet leaves the current image unchanged.
        if (tileIndex >= sprite.uris.size) {
            return
        }
        val uri = sprite.uris[tileIndex]

        // load the sprite image holding this tile
        if (tag != uri) {
            tag = uri.toString()
            Picasso.get().load(uri).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    if (bitmap != null) {
                        setImageBitmap(bitmap)
                        // The bitmap is set before the matrix, so the crop applies to the new
                        // sheet.
                        setTileMatrix(index - tileIndex * sprite.tileRowCount * sprite.tileColCount, sprite)
                    }
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    ShoppingLiveViewerLogger.error(TAG, "onBitmapFailed target uri = $uri, e = ${e?.message}", e)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            })
        }
        // same sprite image, only move to the tile
        else {
            setTileMatrix(index - tileIndex * sprite.tileRowCount * sprite.tileColCount, sprite)
        }
    }

    // maps the tile's area of the sprite image onto the whole view
    private fun setTileMatrix(tileIndex: Int, sprite: MediaSprite) {
        // The row is the tile divided by the column count, and the column is the remainder. For
        // example, tile 15 with 5 columns and 160x90 thumbnails gives x 0 and y 270.
        val y = (tileIndex / sprite.tileColCount) * sprite.thumbnailHeight.toFloat()
        val x = (tileIndex % sprite.tileColCount) * sprite.thumbnailWidth.toFloat()
        val rectFrom = RectF(x, y, x + sprite.thumbnailWidth, y + sprite.thumbnailHeight)
        val rectTo = RectF(0f, 0f, width.toFloat(), height.toFloat())
        matrix.reset()
        matrix.setRectToRect(rectFrom, rectTo, Matrix.ScaleToFit.FILL)
        imageMatrix = matrix
    }

    private fun applyThumbnailRatio(ratio: Float) {
        val params = layoutParams
        if (ratio <= 1) {
            val size = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) largeSize
                else defaultSize

            params.height = size
            params.width = (size / ratio).toInt()
        } else {
            params.width = defaultSize
            params.height = (params.width * ratio).toInt()
        }
        layoutParams = params
    }

    // index of the concatenated timeline part that contains ms
    private fun findTimelineIndex(ms: Long): Int {
        // The parts are scanned from last to first, and the first one whose offset is strictly
        // below ms is returned. So with [0, 60000], ms 60000 still maps to part 0.
        if (uiContext?.player?.media?.concatenatedMedia != null && ms > 0) {
            for (i in timelineList.size - 1 downTo 0) {
                if (ms > timelineList[i]) return i
            }
        }
        return 0
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // do nothing
    }

    override fun onStopTrackingSeekBar() {
        // The loader's basePosition is reset to 0 when dragging ends.
        thumbnailLoader?.basePosition = 0
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, fromInitialization: Boolean) {
        // The sprite path takes priority; progress reaches the loader only when no sprites are
        // set.
        if (sprites != null) {
            setPosition(progress.toLong())
        } else {
            thumbnailLoader?.updateForSeek(seekBar.width, progress, fromInitialization)
        }
    }

    override fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, progress: Int, fromInitialization: Boolean) {
        // This works the same as the SeekBar overload, using the drawing seek bar's width.
        if (sprites != null) {
            setPosition(progress.toLong())
        } else {
            thumbnailLoader?.updateForSeek(drawingSeekBar.width, progress, fromInitialization)
        }
    }

    companion object {
        /**
         * This is used as the logger tag when a sprite sheet fails to load.
         */
        const val TAG = "ShoppingLiveCustomSeekThumbnailImageView"
    }
}
