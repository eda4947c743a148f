/*
 * Draws a thin seek bar that shows during double-tap seeking, with a played segment, a buffered
 * segment and the unplayed track, optionally split into chapters. Player events feed duration,
 * buffered position and position through setters that call update(), which turns them into pixel
 * rects inside progressBar and invalidates. bind() hooks the view to a PrismUiContext whose stream
 * type, player state and scale bias drive colour, visibility and layout. Fullscreen mode makes the
 * view as tall as the thumb, adds outer margins and draws a round thumb. onLayout must run before
 * update() gives useful rects, because every rect is derived from progressBar.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.chapter.ChapterProvider
import com.naver.prismplayer.ui.listener.UiEventListener
class DoubleTapProgressBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributes, defStyleAttr), PrismPlayerUi, UiEventListener, EventListener {

    /**
     * Read through uiContext on each access, so it is null before bind and after unbind, and the
     * drawing code then takes the no-chapter path.
     */
    private val chapterProvider: ChapterProvider?
        get() = uiContext?.chapterProvider

    /**
     * True when the scale bias is exactly 1f or the device is in landscape; with no uiContext only
     * orientation counts.
     */
    private val fullscreen: Boolean
        get() = uiContext?.scaleBias?.value == 1f ||
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Reads thumbPadding, so it only gives the intended value after updateLayout has assigned
     * thumbPadding for the current mode.
     */
    private val horizontalMargin: Int
        get() = resources.displayMetrics.dpToPx(18f) - thumbPadding
    /**
     * Subtracts half the extra height of the fullscreen bar, so it depends on fullscreenBarHeight
     * having been set first.
     */
    private val bottomMargin: Int
        get() = resources.displayMetrics.dpToPx(20f) - ((fullscreenBarHeight - barHeight) / 2)

    /**
     * All three progress values redraw only when the value actually changes, so repeated equal
     * events cost nothing.
     */
    private var bufferedPosition = 0L
        set(value) {
            if (field != value) {
                field = value
                update()
            }
        }
    private var duration = 0L
        set(value) {
            if (field != value) {
                field = value
                update()
            }
        }
    private var position = 0L
        set(value) {
            if (field != value) {
                field = value
                update()
            }
        }
    private var uiContext: PrismUiContext? = null
    /**
     * Played colour used while the stream type is CONTENT; other stream types use their own
     * primary colour instead, see bind().
     */
    private var contentProgressColor = ContextCompat.getColor(context,
        StreamType.CONTENT.getPrimaryColor())

    private val path = Path()
    /**
     * Whole drawable area inside the horizontal padding, as tall as fullscreenBarHeight; only used
     * to place progressBar.
     */
    private val seekBounds = Rect()
    /**
     * Track rect, inset by thumbPadding on both sides so a thumb centred at either end stays
     * inside seekBounds.
     */
    private val progressBar = Rect()
    /**
     * bufferedBar and scrubberBar share progressBar's left, top and bottom; update() only moves
     * their right edges.
     */
    private val bufferedBar = Rect()
    private val scrubberBar = Rect()
    private val playedPaint: Paint
    private val bufferedPaint: Paint
    private val unplayedPaint: Paint
    private val transparentPaint: Paint
    private val eraserPaint: Paint
    private val thumbPaint: Paint

    private var thumbSize = 0
    private var thumbPadding = 0

    private var barCornerRadius: Float = 0f
    private var barHeight = 0
    /**
     * Height the view asks for: thumbSize in fullscreen, barHeight otherwise (set in
     * updateLayout).
     */
    private var fullscreenBarHeight = 0
    private val chapterBarMargin: Float

    init {
        playedPaint = Paint().apply {
            isAntiAlias = true
            color = 0x00F889
        }
        bufferedPaint = Paint().apply {
            isAntiAlias = true
            color = 0x33FFFFFF
        }
        unplayedPaint = Paint().apply {
            isAntiAlias = true
            color = 0x33FFFFFF
        }
        transparentPaint = Paint().apply {
            isAntiAlias = true
            color = Color.TRANSPARENT
        }
        eraserPaint = Paint().apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        thumbPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#00F889")
            setShadowLayer(
                4f,
                0f,
                0f,
                Color.parseColor("#66000000")
            )
        }

        val metrics = resources.displayMetrics
        thumbSize = metrics.dpToPx(DEFAULT_SCRUBBER_SIZE_DP)
        // Half the thumb rounded up, e.g. a 39 px thumb gives 20 px; updateLayout later sets it to
        // 0 outside fullscreen.
        thumbPadding = (thumbSize + 1) / 2
        barCornerRadius = metrics.dpToPx(DEFAULT_BAR_RADIUS_DP).toFloat()
        barHeight = metrics.dpToPx(DEFAULT_BAR_HEIGHT_DP)
        fullscreenBarHeight = thumbSize
        chapterBarMargin = metrics.dpToPx(CHAPTER_BAR_MARGIN).toFloat()

        // Returning true consumes every touch on this view, so touches on the bar do not reach
        // views beneath it.
        setOnTouchListener { _, _ -> true }

        // Attribute values override the defaults; each default is the colour or size already set
        // above, so the paints must exist first.
        val array =
            context.obtainStyledAttributes(attributes, R.styleable.DrawingSeekProgressBar)
        contentProgressColor =
            array.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_played_color, contentProgressColor)
        setBufferedColor(
            array.getColor(
                R.styleable.DrawingSeekProgressBar_prismplayer_buffered_color, bufferedPaint.color
            )
        )
        setUnplayedColor(
            array.getColor(
                R.styleable.DrawingSeekProgressBar_prismplayer_unplayed_color, unplayedPaint.color
            )
        )
        barHeight =
            array.getDimensionPixelSize(R.styleable.DrawingSeekProgressBar_prismplayer_bar_height, barHeight)
        barCornerRadius =
            array.getDimension(R.styleable.DrawingSeekProgressBar_prismplayer_bar_corner_radius, barCornerRadius)
        array.recycle()
    }

    /**
     * updateLayout runs at once so margins match the current mode, then each subscription keeps
     * colour, visibility and layout in step with the context.
     */
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateLayout()
        uiContext.streamType.subscribe {
            updateVisibility()
            setPlayedColor(if (it == StreamType.CONTENT) contentProgressColor else ContextCompat.getColor(
                context, it.getPrimaryColor()
            ))
            update()
        }
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.scaleBias.subscribe { updateLayout() }
    }

    /**
     * Only drops the reference; later reads of chapterProvider and scaleBias see null.
     */
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * Only ever hides the bar, for ads or a finished player; the double-tap handlers are what make
     * it visible again.
     */
    private fun updateVisibility() {
        if (uiContext?.streamType?.value == StreamType.AD || uiContext?.playerState?.value == PrismPlayer.State.FINISHED) {
            visibility = View.INVISIBLE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    /**
     * Applies fullscreen or inline sizing; thumbPadding and fullscreenBarHeight are assigned
     * before the margin getters are read, because those getters use them.
     */
    private fun updateLayout() {
        val params = layoutParams
        val fullscreen = fullscreen

        fullscreenBarHeight = if (fullscreen) thumbSize else barHeight
        thumbPadding = if (fullscreen) (thumbSize + 1) / 2 else 0
        val bottomMargin = if (fullscreen) this.bottomMargin else 0
        val horizontalMargin = if (fullscreen) this.horizontalMargin else 0

        // Only these four LayoutParams types get margins; any other type, or null, is passed back
        // unchanged.
        when (params) {
            is LinearLayout.LayoutParams -> {
                params.bottomMargin = bottomMargin
                params.leftMargin = horizontalMargin
                params.rightMargin = horizontalMargin
            }
            is RelativeLayout.LayoutParams -> {
                params.bottomMargin = bottomMargin
                params.leftMargin = horizontalMargin
                params.rightMargin = horizontalMargin
            }
            is FrameLayout.LayoutParams -> {
                params.bottomMargin = bottomMargin
                params.leftMargin = horizontalMargin
                params.rightMargin = horizontalMargin
            }
            is ConstraintLayout.LayoutParams -> {
                params.bottomMargin = bottomMargin
                params.leftMargin = horizontalMargin
                params.rightMargin = horizontalMargin
            }
        }

        // Reassigning layoutParams makes the view request a new layout, so onMeasure and onLayout
        // pick up the new heights.
        layoutParams = params
        update()
    }

    /**
     * Copies duration, buffered and current position from the player before showing, so the bar
     * opens at the player's real progress.
     */
    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        uiContext?.player?.run {
            this@DoubleTapProgressBar.duration = this.duration
            this@DoubleTapProgressBar.bufferedPosition = this.bufferedPosition
            this@DoubleTapProgressBar.position = currentPosition
        }
        visibility = View.VISIBLE
    }

    /**
     * Same behaviour as the two-argument overload; seekTimeSecond is not used.
     */
    override fun onStartDoubleTap(
        doubleTapAction: DoubleTapAction,
        horizontalOffset: Float,
        seekTimeSecond: Int
    ) {
        uiContext?.player?.run {
            this@DoubleTapProgressBar.duration = this.duration
            this@DoubleTapProgressBar.bufferedPosition = this.bufferedPosition
            this@DoubleTapProgressBar.position = currentPosition
        }
        visibility = View.VISIBLE
    }

    /**
     * Buffered is set equal to the target, so drawBufferedBar has nothing to draw beyond the
     * scrubber until newer data arrives.
     */
    override fun onSeekStarted(
        targetPosition: Long,
        currentPosition: Long,
        isSeekByUser: Boolean
    ) {
        position = targetPosition
        bufferedPosition = targetPosition
    }

    /**
     * Same as onSeekStarted with the final position, collapsing the buffered segment onto the
     * scrubber.
     */
    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        this.position = position
        this.bufferedPosition = position
    }

    private fun setPlayedColor(playedColor: Int) {
        playedPaint.color = playedColor
        invalidate()
    }

    fun setBufferedColor(bufferedColor: Int) {
        bufferedPaint.color = bufferedColor
        invalidate()
    }

    fun setUnplayedColor(unplayedColor: Int) {
        unplayedPaint.color = unplayedColor
        invalidate()
    }

    /**
     * Order matters: the time bar and chapter gaps are drawn before the thumb, so the gap eraser
     * never cuts into the thumb.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawTimeBar(canvas)
        drawThumb(canvas)
        canvas.restore()
    }

    /**
     * EXACTLY keeps the given height, UNSPECIFIED uses fullscreenBarHeight, and AT_MOST uses the
     * smaller of the limit and fullscreenBarHeight; width is always the given size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec)
        var barHeight = MeasureSpec.getSize(heightMeasureSpec)
        when (heightMeasureMode) {
            MeasureSpec.EXACTLY -> {
            }
            MeasureSpec.UNSPECIFIED -> barHeight = fullscreenBarHeight
            else -> barHeight = barHeight.coerceAtMost(fullscreenBarHeight)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), barHeight)
    }

    /**
     * Centres both rects vertically. Example: a 40 px tall view, fullscreenBarHeight 20 and
     * barHeight 6 give verticalPadding 10, verticalBarPadding 10 + 7 = 17, and a track from 17 to
     * 23.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val height = fullscreenBarHeight
        val verticalPadding = (bottom - top - height) / 2
        val verticalBarPadding = verticalPadding + (height - barHeight) / 2
        seekBounds.set(paddingLeft, verticalPadding, right - left - paddingRight, verticalPadding + fullscreenBarHeight)
        progressBar.set(
            seekBounds.left + thumbPadding,
            verticalBarPadding,
            seekBounds.right - thumbPadding,
            verticalBarPadding + barHeight
        )
        update()
    }

    /**
     * Right edge is left + width * value / duration, capped at the track end. Example: width 1000,
     * duration 60000, position 15000 gives a 250 px played segment; with no duration both segments
     * are empty.
     */
    private fun update() {
        bufferedBar.set(progressBar)
        scrubberBar.set(progressBar)
        if (duration > 0) {
            val bufferedBarWidth = (progressBar.width() * bufferedPosition / duration).toInt()
            bufferedBar.right = (progressBar.left + bufferedBarWidth).coerceAtMost(progressBar.right)
            val scrubberBarWidth = (progressBar.width() * position / duration).toInt()
            scrubberBar.right = (progressBar.left + scrubberBarWidth).coerceAtMost(progressBar.right)
        } else {
            bufferedBar.right = progressBar.left
            scrubberBar.right = progressBar.left
        }
        invalidate()
    }

    /**
     * The unplayed track is drawn even without a duration; the remaining layers and chapter gaps
     * need duration > 0.
     */
    private fun drawTimeBar(canvas: Canvas) {
        drawUnplayedBar(canvas)
        if (duration <= 0) {
            return
        }
        drawProgressBar(canvas)
        drawBufferedBar(canvas)
        drawScrubberBar(canvas)
        eraseChapterSpace(canvas)
    }

    private fun drawUnplayedBar(canvas: Canvas) {
        val top = progressBar.top
        val left = progressBar.left.toFloat()
        val right = progressBar.right.toFloat()
        // With no chapters the track is one rounded rect; with chapters each chapter is a
        // square-cornered rect from its start x to its end x.
        if (chapterProvider?.chapters.isNullOrEmpty()) {
            path.addRoundRect(
                left,
                top.toFloat(),
                right,
                progressBar.bottom.toFloat(),
                barCornerRadius,
                barCornerRadius,
                Path.Direction.CW
            )
            canvas.drawPath(path, unplayedPaint)
            path.reset()
        } else {
            chapterProvider?.chapters?.forEach {
                // Chapter x is progressBar.left + progressBar.width() * time / duration. A chapter
                // starting at 0 is pinned to progressBar.left. Example: left 0, width 1000, start
                // 30000 and duration 60000 give x = 500.
                val chapterLeft = if (it.startTime == 0L) progressBar.left.toFloat() else progressBar.left + progressBar.width().toFloat() * it.startTime / duration
                val chapterRight = progressBar.left + progressBar.width().toFloat() * it.endTime / duration
                canvas.drawRect(
                    chapterLeft,
                    progressBar.top.toFloat(),
                    chapterRight,
                    progressBar.bottom.toFloat(),
                    unplayedPaint
                )
            }
        }
    }

    /**
     * Starts at the furthest of the track start, buffered end and played end, then paints to the
     * track end with transparentPaint.
     */
    private fun drawProgressBar(canvas: Canvas) {
        val progressLeft = bufferedBar.right.coerceAtLeast(progressBar.left).coerceAtLeast(scrubberBar.right)
        if (progressLeft < progressBar.right) {
            canvas.drawRect(
                progressLeft.toFloat().coerceAtLeast(0f),
                progressBar.top.toFloat(),
                progressBar.right.toFloat(),
                progressBar.bottom.toFloat(),
                transparentPaint
            )
        }
    }

    /**
     * Draws only the buffered part ahead of the scrubber. Example: scrubber right 250 and buffered
     * right 400 draw 250 to 400; buffered at or behind 250 draws nothing.
     */
    private fun drawBufferedBar(canvas: Canvas) {
        val lowerLeft = bufferedBar.left.coerceAtLeast(scrubberBar.right).toFloat()
        val lowerRight = bufferedBar.right.toFloat()
        if (lowerRight <= lowerLeft) {
            return
        }
        path.addRoundRect(
            lowerLeft.coerceAtLeast(0f),
            progressBar.top.toFloat(),
            lowerRight,
            progressBar.bottom.toFloat(),
            barCornerRadius,
            barCornerRadius,
            Path.Direction.CW
        )
        canvas.drawPath(path, bufferedPaint)
        path.reset()
    }

    /**
     * Without chapters the played part is a single rounded rect; with chapters it is drawn per
     * chapter so the gaps stay aligned with the track.
     */
    private fun drawScrubberBar(canvas: Canvas) {
        val top = progressBar.top
        // Starts barCornerRadius left of the track, clamped at 0; with the default radius of 0
        // this equals scrubberBar.left.
        val startedLeft = (scrubberBar.left - barCornerRadius).coerceAtLeast(0f)
        if (chapterProvider?.chapters.isNullOrEmpty()) {
            if (scrubberBar.width() > 0) {
                path.addRoundRect(
                    startedLeft.coerceAtLeast(0f),
                    progressBar.top.toFloat(),
                    scrubberBar.right.toFloat(),
                    progressBar.bottom.toFloat(),
                    barCornerRadius,
                    barCornerRadius,
                    Path.Direction.CW
                )
                canvas.drawPath(path, playedPaint)
                path.reset()
            }
        } else {
            // Only chapters that began before position are filled, each cut off at the scrubber.
            // Example: chapters 0–30000 and 30000–60000, width 1000, position 45000 fill 0–500 and
            // 500–750.
            chapterProvider?.chapters
                ?.filter { it.startTime < position }
                ?.forEach {
                    val chapterLeft = if (it.startTime == 0L) startedLeft else progressBar.left + progressBar.width().toFloat() * it.startTime / duration
                    val chapterRight = progressBar.left + progressBar.width().toFloat() * it.endTime / duration
                    canvas.drawRect(
                        chapterLeft,
                        (progressBar.centerY() - progressBar.height() / 2).toFloat(),
                        chapterRight.coerceAtMost(scrubberBar.right.toFloat()),
                        progressBar.bottom.toFloat(),
                        playedPaint
                    )
                }
        }
    }

    /**
     * Runs after all bar layers, so the CLEAR strips cut through unplayed, buffered and played
     * colour alike.
     */
    private fun eraseChapterSpace(canvas: Canvas) {
        chapterProvider?.chapters?.let { chapters ->
            val top = progressBar.top
            // The CLEAR eraser only punches through on a software layer
            if (canvas.isHardwareAccelerated && chapters.isNotEmpty()) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
            // The chapter ending at duration gets no gap. Example: end 30000 of 60000 on a 1000 px
            // track clears a strip from 500 to 500 + 2 * chapterBarMargin.
            chapters.filter { it.endTime != duration }
                .forEach {
                    val chapterLeft = progressBar.left + progressBar.width().toFloat() * it.endTime / duration
                    canvas.drawRect(
                        chapterLeft,
                        top.toFloat(),
                        chapterLeft + chapterBarMargin * 2,
                        progressBar.bottom.toFloat(),
                        eraserPaint
                    )
                }
        }
    }

    /**
     * Shown only in fullscreen with a known duration; its centre uses the same x formula as
     * scrubberBar.right, clamped to the track, and its radius is half of thumbSize.
     */
    private fun drawThumb(canvas: Canvas) {
        if (fullscreen && duration > 0) {
            val scrubberBarWidth = (progressBar.width() * position / duration).toInt()
            canvas.drawCircle(
                (progressBar.left + scrubberBarWidth)
                    .coerceAtLeast(scrubberBar.left)
                    .coerceAtMost(progressBar.right)
                    .toFloat(),
                (scrubberBar.centerY()).toFloat(),
                (thumbSize / 2).toFloat(),
                thumbPaint
            )
        }
    }

    /**
     * All sizes are in dp and converted to pixels with dpToPx in init.
     */
    companion object {
        private const val CHAPTER_BAR_MARGIN = 1.5f
        private const val DEFAULT_BAR_HEIGHT_DP = 3.0f
        private const val DEFAULT_BAR_RADIUS_DP = 0.0f
        private const val DEFAULT_SCRUBBER_SIZE_DP = 13.0f
    }
}
