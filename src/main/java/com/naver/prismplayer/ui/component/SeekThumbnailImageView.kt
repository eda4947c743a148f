/*
 * Shows a preview thumbnail above a seek bar for the position being dragged. For sprite media,
 * Picasso loads a sprite sheet and a matrix crops the one tile that covers the position. For live
 * media, a LiveThumbnailLoader hands bitmaps to the view, which draws them with FIT_CENTER. bind
 * subscribes to the context streams and must run before the progress callbacks, since sprite and
 * timeline lookups read the bound context. Both paths size the view through updateLayoutParam from
 * the thumbnail's height-to-width ratio.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView

import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.NmssTimestamp
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.listener.UiEventListener
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class SeekThumbnailImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener,
    EventListener {
    /**
     * Used when the styled attributes leave the sizes unset; largeSize replaces defaultSize as the
     * height of wide thumbnails in landscape.
     */
    private var defaultSize = resources.displayMetrics.dpToPx(90f)
    private var largeSize = resources.displayMetrics.dpToPx(90f)
    /**
     * One matrix is reused for every tile, so each update resets it rather than allocating a new
     * one.
     */
    private val tileMatrix: Matrix

    private var uiContext: PrismUiContext? = null
    /**
     * Last requested position in ms; setSprites sets it to -1, which makes setPosition store it
     * without drawing.
     */
    private var position = 0L
    private var sprites: List<MediaSprite>? = null

    private var liveThumbnailLoader: LiveThumbnailLoader? = null
    /**
     * Set once an NmssTimestamp has been seen in player metadata; after that, onMetadataChanged
     * stops scanning.
     */
    private var liveTimeReady = false
    /**
     * Picasso holds a Target only weakly, so this field keeps the anonymous target alive until its
     * bitmap arrives.
     */
    private var spriteTarget: Target? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SeekThumbnailImageView
        ).also {
            defaultSize =
                it.getDimensionPixelSize(R.styleable.SeekThumbnailImageView_prismplayer_default_size, defaultSize)
            largeSize =
                it.getDimensionPixelSize(R.styleable.SeekThumbnailImageView_prismplayer_large_size, largeSize)
        }.run {
            // A TypedArray must be recycled after its values are read.
            recycle()
        }
        // Clips the image to the view outline, for example a rounded background.
        clipToOutline = true
        tileMatrix = Matrix()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Sprites are kept only if the first one has at least one URI; otherwise they are cleared.
        uiContext.sprites.subscribe { sprites ->
            if(sprites.isNotEmpty() && sprites[0].uris.isNotEmpty()) {
                setSprites(sprites)
            } else {
                setSprites(null)
            }
        }

        uiContext.liveThumbnails.subscribe { thumbnails ->
            val thumbnail = thumbnails.minByOrNull(LiveThumbnail::sizeHint)
            if (thumbnail == null) {
                liveThumbnailLoader = null
            } else {
                // Reads the current metadata because the timestamp may have arrived before this
                // loader was created.
                liveTimeReady = uiContext.player?.metadata?.any { it is NmssTimestamp } == true
                scaleType = ScaleType.FIT_CENTER
                liveThumbnailLoader = LiveThumbnailLoader(uiContext, thumbnail) {
                    setImageBitmap(it)
                }
            }
        }

        // Applies only to the loader that exists when a new track id is emitted.
        uiContext.liveThumbnailTrackId.subscribe { liveThumbnailLoader?.trackId = it }
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.LOADING) {
                liveThumbnailLoader?.reset()
            }
        }

    }

    override fun onMetadataChanged(metadata: List<Metadata>) {
        // Returns without work when no live loader exists, so sprite playback ignores metadata.
        val loader = liveThumbnailLoader ?: return
        if (liveTimeReady)
            return
        // Only the first metadata list that carries an NmssTimestamp triggers invalidate.
        liveTimeReady = metadata.any { it is NmssTimestamp }
        if (liveTimeReady) {
            loader.invalidate()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        updateLayoutParam(height / width.toFloat())
    }

    /**
     * Start offsets in ms of each concatenated media item; empty when nothing is bound.
     */
    private val timelineList: List<Long>
        get() = uiContext?.player?.media?.concatenatedTimeline ?: emptyList()

    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean, isInitial: Boolean) {
        setPosition(position.toLong())
        liveThumbnailLoader?.onProgressChanged(seekBar.width, position, isInitial)
    }

    override fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, position: Int, isInitial: Boolean) {
        setPosition(position.toLong())
        liveThumbnailLoader?.onProgressChanged(drawingSeekBar.width, position, isInitial)
    }

    override fun onStopTrackingSeekBar() {
        liveThumbnailLoader?.seekInitialPosition = 0
    }

    private fun setSprites(value: List<MediaSprite>?) {
        sprites = value
        // Passing -1 clears the position, so getCurrentSpriteIndex below returns 0 and the first
        // sprite sets the initial view size.
        setPosition(-1)
        setImageDrawable(null)
        if (!value.isNullOrEmpty()) {
            scaleType = ScaleType.MATRIX
            value[getCurrentSpriteIndex(position)].run {
                updateLayoutParam(thumbnailHeight / thumbnailWidth.toFloat())
            }
        }
    }

    private fun setPosition(value: Long) {
        position = value
        sprites?.also {
            if (value >= 0 && visibility == VISIBLE) {
                val index = getCurrentSpriteIndex(value)
                val concatenatedTimeline = timelineList
                // An index outside the timeline, such as with an empty timeline, falls back to an
                // offset of 0.
                val timelineIndex = if (index in 0..concatenatedTimeline.lastIndex) {
                    concatenatedTimeline[index]
                } else { 0L }
                // The position becomes relative to the start of its media item before the tile is
                // looked up.
                it.getOrNull(index)?.let { sprite -> update(value - timelineIndex, sprite) }
            }
        }
    }

    private fun update(positionMs: Long, sprite: MediaSprite) {
        // Example: interval 10000 ms, 5x5 tiles, positionMs 300000 gives thumbnail 30, which lies
        // on sheet 30 / 25 = 1.
        val thumbnailIndex = (positionMs / sprite.interval).toInt()
        // index of the sprite sheet that holds this thumbnail
        val position = thumbnailIndex / (sprite.tileRowCount * sprite.tileColCount)
        // A position past the last sheet leaves the current image unchanged.
        if (position >= sprite.uris.size) {
            return
        }

        val spriteUrl = sprite.uris[position].toString()
        // The tag holds the URL of the sheet currently shown, so moves within the same sheet only
        // shift the matrix.
        if (tag != spriteUrl) {
            tag = spriteUrl
            Picasso.get()
                .load(spriteUrl)
                .into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        bitmap?.let {
                            setImageBitmap(bitmap)
                            // Tile index within the sheet; in the example, 30 - 1 * 25 = 5.
                            updateTile(thumbnailIndex - position * sprite.tileRowCount * sprite.tileColCount, sprite)
                        }
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

                    }
                }.also { spriteTarget = it })
        } else {
            updateTile(thumbnailIndex - position * sprite.tileRowCount * sprite.tileColCount, sprite)
        }
    }

    // Maps the tile's area within the sprite sheet onto the view bounds.
    private fun updateTile(tileIndex: Int, sprite: MediaSprite) {
        updateLayoutParam(sprite.thumbnailHeight / sprite.thumbnailWidth.toFloat())
        // With 5 columns and 160x90 tiles, tile 5 is row 1 and column 0, so top = 90 and left = 0.
        val top = (tileIndex / sprite.tileColCount) * sprite.thumbnailHeight.toFloat()
        val left = (tileIndex % sprite.tileColCount) * sprite.thumbnailWidth.toFloat()
        val source = RectF(
            left, top, left + sprite.thumbnailWidth, top + sprite.thumbnailHeight
        )
        val destination = RectF(
            0f, 0f, width.toFloat(), height.toFloat()
        )
        with(tileMatrix) {
            reset()
            // FILL stretches the tile rectangle to the whole view, ignoring aspect, because the
            // view has already been sized to the tile's ratio.
            setRectToRect(source, destination, Matrix.ScaleToFit.FILL)
        }
        imageMatrix = tileMatrix
    }

    private fun updateLayoutParam(thumbnailRatio: Float) {
        val layoutParams = layoutParams

        // Wide or square thumbnails fix the height and derive the width; for example, ratio 0.5625
        // with a 90 px height gives a width of 160 px.
        if (thumbnailRatio <= 1.0f) {
            layoutParams.height = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                largeSize
            } else {
                defaultSize
            }
            layoutParams.width = (layoutParams.height / thumbnailRatio).toInt()

        } else {
            // Tall thumbnails fix the width at defaultSize and derive the height.
            layoutParams.width = defaultSize
            layoutParams.height = (layoutParams.width * thumbnailRatio).toInt()
        }

        // Assigning layoutParams back makes the view request a new layout.
        this.layoutParams = layoutParams
    }

    private fun getCurrentSpriteIndex(position: Long): Int {
        uiContext?.run {
            player?.run {
                media?.run {
                    // Only concatenated media can choose a sprite other than 0; every other case
                    // falls through to 0.
                    concatenatedMedia?.let {
                        if (position > 0) {
                            // Scans from the last item backward for the last start offset strictly
                            // below position; with offsets [0, 60000], position 90000 gives 1 and
                            // position 60000 gives 0.
                            for (index in timelineList.size - 1 downTo 0) {
                                if (position > timelineList[index]) {
                                    return index
                                }
                            }
                        }
                    }
                }
            }
        }
        return 0
    }
}
