/*
 * Floats a preview image above the seek bar and keeps it centred on the thumb while the user
 * drags. bind subscribes to the ui context: the sprite and live thumbnail streams choose the mode,
 * and player, ad, stream-type and picture-in-picture changes can only hide it. Each progress event
 * either positions into a sprite sheet or forwards to LiveThumbnailLoader, then moves x and
 * scale-animates the view in. In sprite mode, setPosition leads to update, which loads the sheet
 * with Picasso, and then to updateTile, which crops one tile through tileMatrix. bind must come
 * first, because the timeline, bottom overlay height and animation switch are all read from
 * uiContext.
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
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Shows a sprite tile or live thumbnail above the seek bar while the user is seeking.
 */
class Preview @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr),
    PrismPlayerUi, UiEventListener,
    EventListener {
    /**
     * Lazy because the ImageView exists only after init inflates the layout into this view.
     */
    private val previewThumbnail by lazy {
        findViewById<ImageView>(R.id.previewThumbnail)
    }
    /**
     * Minimum gap kept from both parent edges when onProgressChanged clamps x.
     */
    var horizontalMargin = 0F
    /**
     * When false, updateLayout always uses a bottom margin of 0.
     */
    private var includeForBottomOverlayHeight = false
    var portraitBottomMargin = 0
    var landscapeBottomMargin = 0
    /**
     * A value of zero or less makes scaleAnimate switch visibility at once, without animating.
     */
    var animateDurationMs = SCALE_ANIMATION_DURATION_MS
    private var uiContext: PrismUiContext? = null
    private var sprites: List<MediaSprite>? = null
    /**
     * Last position in ms given to setPosition; setSprites sets it to -1, which skips tile updates
     * until the next progress event.
     */
    private var position: Long = 0L
    /**
     * Reused for every tile, so updateTile resets it before setting a new mapping.
     */
    private val tileMatrix = Matrix()
    private var liveThumbnailLoader: LiveThumbnailLoader? = null
    /**
     * Picasso holds targets weakly, so this field keeps the current anonymous Target alive until
     * its bitmap arrives.
     */
    private var spriteTarget: Target? = null
    /**
     * Last visibility requested through scaleAnimate, so repeated VISIBLE calls during one drag
     * don't restart the grow animation.
     */
    private var lastAnimatedVisibility = GONE

    init {
        LayoutInflater.from(context).inflate(R.layout.prismplayer_preview, this, true)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        // Each attribute falls back to the field's initial value when it is absent from XML.
        context.obtainStyledAttributes(attributes, R.styleable.Preview).let {
            animateDurationMs = it.getInt(
                R.styleable.Preview_prismplayer_animate_durationMs,
                SCALE_ANIMATION_DURATION_MS.toInt()
            ).toLong()
            horizontalMargin = it.getDimension(
                R.styleable.Preview_prismplayer_horizontal_margin,
                horizontalMargin
            )

            includeForBottomOverlayHeight = it.getBoolean(
                R.styleable.Preview_prismplayer_include_for_bottom_overlay_height,
                includeForBottomOverlayHeight
            )
            portraitBottomMargin = it.getDimensionPixelSize(
                R.styleable.Preview_prismplayer_portrait_margin_bottom,
                portraitBottomMargin
            )
            landscapeBottomMargin = it.getDimensionPixelSize(
                R.styleable.Preview_prismplayer_landscape_margin_bottom,
                landscapeBottomMargin
            )
            it.recycle()
        }
        // Hidden until a drag shows it through scaleAnimate.
        visibility = GONE
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateLayout(resources.configuration.orientation)
        // Each combined emission recomputes the mode, so a later sprites or thumbnails update
        // replaces the earlier choice.
        uiContext.sprites.combineSubscribe(
            uiContext.liveThumbnails
        ) { (sprites, thumbnails) ->
            if (sprites.isEmpty() || sprites[0].uris.isEmpty()) {
                setSprites(null)
            } else {
                setSprites(sprites)
            }
            // Disabled only when neither usable sprites nor any thumbnails exist; a disabled
            // preview never animates in and is hidden immediately on stop.
            isEnabled = !((sprites.isEmpty() || sprites[0].uris.isEmpty()) && thumbnails.isEmpty())
            // Uses the thumbnail with the smallest sizeHint; a new loader replaces the old one on
            // every emission, and having no thumbnails clears it.
            thumbnails.minByOrNull { it.sizeHint }?.let {
                // Live frames are shown whole, unlike sprite sheets, which use the MATRIX crop.
                previewThumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
                liveThumbnailLoader = LiveThumbnailLoader(
                    uiContext,
                    it
                ) {
                    previewThumbnail.setImageBitmap(it)
                }
            } ?: run {
                liveThumbnailLoader = null
            }
        }
        // Every state change re-checks the hide conditions, and the loader is reset when playback
        // enters LOADING.
        uiContext.playerState.subscribe {
            updateVisibility()
            when (it) {
                PrismPlayer.State.LOADING -> {
                    liveThumbnailLoader?.reset()
                }
                else -> {

                }
            }
        }
        uiContext.isAdBreakNoticeVisible.subscribe {
            updateVisibility()
        }
        uiContext.streamType.subscribe {
            updateVisibility()
        }
        uiContext.isInPictureInPictureMode.subscribe {
            updateVisibility()
        }
        // The bottom margin may come from the overlay height, so it is recomputed whenever that
        // height changes.
        uiContext.bottomOverlayHeight.subscribe {
            updateLayout(resources.configuration.orientation)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = GONE
        this.uiContext = null
    }

    /**
     * Only hides the view; showing happens solely through scaleAnimate on a drag.
     */
    private fun updateVisibility() {
        val uiContext = this.uiContext ?: return
        if (uiContext.streamType.value == StreamType.AD
            || uiContext.isAdBreakNoticeVisible.value
            || uiContext.playerState.value == PrismPlayer.State.FINISHED
            || uiContext.isInPictureInPictureMode.value
        ) {
            visibility = GONE
        }
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Height-to-width ratio of the video, e.g. 1920x1080 gives 0.5625, which sizes the preview
        // to 81dp high and 144dp wide.
        updateLayoutParam(height.toFloat() / width)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait.
        updateLayout(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * With the flag on, both margins nonzero pick the margin by orientation; if either is 0, the
     * overlay height from uiContext is used, or 0 when unbound.
     */
    private fun updateLayout(orientation: Int) {
        val layoutParams = this.layoutParams
        val bottomMargin =
            if (includeForBottomOverlayHeight) {
                if (portraitBottomMargin != 0 && landscapeBottomMargin != 0) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        portraitBottomMargin
                    } else {
                        landscapeBottomMargin
                    }
                } else {
                    uiContext?.bottomOverlayHeight?.value ?: 0
                }
            } else {
                0
            }
        when (layoutParams) {
            is LinearLayout.LayoutParams -> layoutParams.bottomMargin = bottomMargin
            is RelativeLayout.LayoutParams -> layoutParams.bottomMargin = bottomMargin
            is FrameLayout.LayoutParams -> layoutParams.bottomMargin = bottomMargin
            is ConstraintLayout.LayoutParams -> layoutParams.bottomMargin = bottomMargin
        }
        // Reassigned so the new margin triggers a layout pass.
        this.layoutParams = layoutParams
    }

    /**
     * Start positions in ms of each concatenated item; empty when unbound or the player has no
     * media.
     */
    private fun getTimelineList() = uiContext?.player?.media?.concatenatedTimeline ?: emptyList()

    override fun onProgressChanged(
        seekBar: SeekBar,
        position: Int,
        fromUser: Boolean,
        isInitial: Boolean
    ) {
        // Sprite mode positions inside a sheet; otherwise the live loader gets the bar width and
        // position.
        if (sprites != null) {
            setPosition(position.toLong())
        } else {
            liveThumbnailLoader?.onProgressChanged(seekBar.width, position, isInitial)
        }
        // Thumb centre in the seek bar's parent coordinates, capped at the bar's right edge, minus
        // half the preview width and the parent's x. E.g. centre 500, width 200, parent x 0 gives
        // 400, then clamped to [horizontalMargin, parentWidth - width - horizontalMargin].
        x = (seekBar.thumb.bounds.run { right - width() / 2 + seekBar.left }
            .coerceAtMost(seekBar.right)
                - layoutParams.width / 2 - (parent as ViewGroup).x)
            .coerceAtLeast(horizontalMargin)
            .coerceAtMost((parent as ViewGroup).width - width - horizontalMargin)
        // Initial progress events position the view but never show it.
        if (!isInitial && isEnabled) {
            scaleAnimate(VISIBLE, animateDurationMs)
        }
    }

    override fun onProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar,
        position: Int,
        isInitial: Boolean
    ) {
        if (sprites != null) {
            setPosition(position.toLong())
        } else {
            liveThumbnailLoader?.onProgressChanged(drawingSeekBar.width, position, isInitial)
        }
        // Same clamping as the SeekBar overload, but the bar supplies its thumb centre directly.
        x = (drawingSeekBar.thumbCenterX - layoutParams.width / 2 - (parent as ViewGroup).x)
            .coerceAtLeast(horizontalMargin)
            .coerceAtMost((parent as ViewGroup).width - width - horizontalMargin)
        if (!isInitial && isEnabled) {
            scaleAnimate(VISIBLE, animateDurationMs)
        }
    }

    /**
     * Hides with the shrink animation when enabled, otherwise at once; the loader's seek start is
     * reset for the next drag.
     */
    override fun onStopTrackingSeekBar() {
        if (isEnabled) {
            scaleAnimate(GONE, animateDurationMs)
        } else {
            visibility = GONE
        }
        liveThumbnailLoader?.seekInitialPosition = 0L
    }

    private fun scaleAnimate(visibility: Int, duration: Long) {
        // Already shown by an earlier grow, so later progress ticks of the same drag don't restart
        // it.
        if (visibility == VISIBLE && this.visibility == VISIBLE && lastAnimatedVisibility == VISIBLE) {
            return
        }
        lastAnimatedVisibility = visibility
        // The listener is removed before cancelling, so a pending hide animation can't set GONE
        // after this new request.
        animation?.setAnimationListener(null)
        animation?.cancel()
        clearAnimation()
        // Without animation, visibility is applied directly, and the pivot math below is skipped.
        if (duration <= 0 || uiContext?.isRichAnimationEnabled == false) {
            this.visibility = visibility
            return
        }
        val animate =
            if (visibility == VISIBLE) {
                // Made VISIBLE before growing so the animation is drawn. The pivot is half the
                // layout width and the bottom edge, so the view grows upward from the seek bar.
                this.visibility = visibility
                ScaleAnimation(
                    0f, 1f, 0f, 1f,
                    Animation.ABSOLUTE,
                    layoutParams.width / 2f,
                    Animation.RELATIVE_TO_SELF,
                    1f
                )
            } else {
                ScaleAnimation(
                    1f, 0f, 1f, 0f,
                    Animation.ABSOLUTE,
                    layoutParams.width / 2f,
                    Animation.RELATIVE_TO_SELF,
                    1f
                )
            }
        animate.duration = duration
        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Hiding waits until the shrink ends so it stays visible while shrinking; showing
                // was already applied before the start.
                if (visibility != VISIBLE) {
                    this@Preview.visibility = visibility
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        this.startAnimation(animate)
    }

    private fun setSprites(value: List<MediaSprite>?) {
        sprites = value
        // -1 makes setPosition store it without touching the image, so the next progress event
        // picks the tile.
        setPosition(-1L)
        previewThumbnail.setImageDrawable(null)

        value?.let {
            if (it.isNotEmpty()) {
                previewThumbnail.scaleType = ImageView.ScaleType.MATRIX
                // position is -1 here after the reset, so getCurrentSpriteIndex returns 0 and the
                // first sprite sizes the view.
                val sprite = it[getCurrentSpriteIndex(position)]
                updateLayoutParam(sprite.thumbnailHeight.toFloat() / sprite.thumbnailWidth)
            }
        }
    }

    private fun setPosition(value: Long) {
        position = value
        sprites?.takeIf {
            // Tiles change only while visible. The first progress event of a drag arrives before
            // scaleAnimate shows the view, so that event only stores the position.
            value >= 0 && visibility == VISIBLE
        }?.let { sprites ->
            val spriteIndex = getCurrentSpriteIndex(value)
            val timelineList = getTimelineList()
            // Position relative to its own item, e.g. timeline [0, 60000] and value 90000 give
            // index 1 and spritePosition 30000.
            val spritePosition =
                value - if (spriteIndex in 0..timelineList.lastIndex) timelineList[spriteIndex] else 0L
            val sprite = sprites[spriteIndex]
            update(spritePosition, sprite)
        }
    }

    private fun update(positionMs: Long, sprite: MediaSprite) {
        // E.g. interval 10000 ms, a 5x5 grid and 270000 ms give thumbnail 27, page 27 / 25 = 1,
        // and tile 2 within that sheet.
        val thumbnailIndex = (positionMs / sprite.interval).toInt()
        val page = thumbnailIndex / (sprite.tileRowCount * sprite.tileColCount)
        // Positions past the last sheet are logged and leave the current image unchanged.
        if (page >= sprite.uris.size) {
            Logger.w(TAG, "page >= sprite.uris.size")
            return
        }
        val uri = sprite.uris[page]
        // The tag holds the string of the sheet last requested; on a match, the current bitmap is
        // reused and only the crop moves.
        if (previewThumbnail.tag != uri) {
            Logger.d(TAG, "prepare image = $uri")
            previewThumbnail.tag = uri.toString()
            // Loads asynchronously; the tile index is captured now and applied once the bitmap
            // arrives, and a failed load leaves the old image.
            Picasso.get().load(uri).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    bitmap?.let {
                        previewThumbnail.setImageBitmap(it)
                        updateTile(
                            thumbnailIndex - page * sprite.tileRowCount * sprite.tileColCount,
                            sprite
                        )
                    }
                }

                override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }.also { spriteTarget = it })
        } else {
            updateTile(thumbnailIndex - page * sprite.tileRowCount * sprite.tileColCount, sprite)
        }
    }

    private fun updateTile(tileIndex: Int, sprite: MediaSprite) {
        Logger.d(TAG, "updateTile: tileIndex = $tileIndex")
        updateLayoutParam(sprite.thumbnailHeight.toFloat() / sprite.thumbnailWidth)

        // Row is tileIndex / tileColCount and column is tileIndex % tileColCount; e.g. tile 2 with
        // 160px tiles gives left 320 and top 0.
        val top = sprite.thumbnailHeight * (tileIndex / sprite.tileColCount) * 1f
        val left = sprite.thumbnailWidth * (tileIndex % sprite.tileColCount) * 1f
        val bitmapCropArea = RectF(
            left,
            top,
            left + sprite.thumbnailWidth,
            top + sprite.thumbnailHeight
        )
        tileMatrix.reset()
        // FILL maps the crop exactly onto the view bounds, stretching the tile if the aspects
        // differ.
        tileMatrix.setRectToRect(
            bitmapCropArea,
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.FILL
        )
        previewThumbnail.imageMatrix = tileMatrix
    }

    /**
     * The shorter side is fixed at PREVIEW_DEFAULT_SIZE dp. E.g. a ratio of 2 gives 81dp wide and
     * 162dp high; a ratio up to 1 fixes the height instead.
     */
    private fun updateLayoutParam(thumbnailRatio: Float) {
        with(layoutParams) {
            if (thumbnailRatio <= 1f) {
                height = resources.displayMetrics.dpToPx(PREVIEW_DEFAULT_SIZE)
                width = (height / thumbnailRatio).toInt()
            } else {
                width = resources.displayMetrics.dpToPx(PREVIEW_DEFAULT_SIZE)
                height = (width * thumbnailRatio).toInt()
            }
            this@Preview.layoutParams = this
        }
    }

    /**
     * Returns the last item whose start is strictly below the position, e.g. starts [0, 60000]
     * give 0 for 60000 and 1 for 60001. Non-concatenated media, a position of 0 or less, or no
     * match give 0.
     */
    private fun getCurrentSpriteIndex(positionMs: Long): Int {
        if (uiContext?.player?.media?.concatenatedMedia != null) {
            if (positionMs > 0) {
                for (index in getTimelineList().size - 1 downTo 0) {
                    if (positionMs > getTimelineList()[index]) {
                        return index
                    }
                }
            }
        }
        return 0
    }

    companion object {
        private const val TAG = "Preview"
        private const val PREVIEW_DEFAULT_SIZE = 81F
        private const val SCALE_ANIMATION_DURATION_MS = 150L
    }
}
