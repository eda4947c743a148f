/*
 * Draws a player seek bar as a custom view and lets the user drag or key-step it to seek. While
 * the overlay is visible, a self-reposting runnable reads the player's position, buffer and
 * duration, optionally animates between readings, and maps them through update() into pixel
 * rectangles that onDraw paints with optional chapter segments and a thumb. Touch and D-pad input
 * move a separate scrubPosition; the thumb follows it while pressed or seeking. When scrubbing
 * stops without cancellation, the player seeks there. Player state, stream type, seekability and
 * overlay visibility from the bound PrismUiContext decide colors, visibility and whether seeking
 * is allowed.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.pxToDp
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.chapter.ChapterProvider
import com.naver.prismplayer.ui.listener.UiEventListener
/**
 * The seek bar.
 *
 * @property duration Duration of video that's on playing.
 *
 * @property position Get the position of seek bar that is showing played area of video.
 *
 * @property bufferedPosition Get the position of seek bar indicating buffered position.
 *
 * @property scrubPosition Get the position where the playback position should be jumped.
 *
 * @property seekEnabled Get or set if the user is allowed to change the position by interacting with this view.
 *
 * @property finishSeekable Whether seeking stays enabled when the playback is finished.
 *
 * @property smoothProgressBar Set whether the progress bar uses the animation when the
 * played position has changed.
 */
open class DrawingSeekProgressBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributes, defStyleAttr), PrismPlayerUi, UiEventListener, EventListener {

    /**
     * Buffered end in the bar's time base. Only a real change runs update(), so repeated identical
     * readings do not re-layout the rectangles.
     */
    protected var bufferedPosition: Long = 0L
        set(value) {
            if (field != value) {
                field = value
                update()
            }
        }

    /**
     * Length of the bar's time base; -1 and values of zero or less are treated as having no usable
     * length by the drawing, scrubbing and delay code.
     */
    protected var duration: Long = 0L
        set(value) {
            if (field != value) {
                field = value
                // A duration of -1 arriving mid-drag cancels the drag, so no seek is issued
                // against a timeline that has no length.
                if (isPressed && field == -1L) {
                    stopScrubbing(true)
                }
                update()
            }
        }

    /**
     * False right after startScrubbing; updateScrubbing reports this value with its first progress
     * change and then sets it, so listeners can tell the first change of a drag from later ones.
     */
    private var isInitialProgressChanged = false

    /**
     * Stays true after a committed scrub until onSeekFinished, so the thumb keeps showing
     * scrubPosition instead of jumping back to the old playback position while the seek completes.
     */
    var isSeeking = false

    /**
     * X of the last move handled at normal speed; fine-scrub moves are measured from it.
     */
    private var lastCoarseScrubXPosition = 0

    /**
     * Played position in the bar's time base; in time-machine mode it is offset so that 0 is the
     * start of the visible window.
     */
    protected var position: Long = 0L
        set(value) {
            if (field != value) {
                field = value
                update()
            }
        }

    /**
     * Position the thumb shows and the seek targets while pressed or seeking, in the same time
     * base as position.
     */
    protected var scrubPosition: Long = 0L

    /**
     * Setting this to true ends any scrub as canceled through onScrubStop and, while bound,
     * dispatches onStopTrackingSeekBar even if no scrub was active. While true, scrub changes are
     * not reported and no seek is made.
     */
    var seekCanceled = false
        set(value) {
            field = value
            if (value) {
                onScrubStop(true)
            }
        }

    /**
     * Null while unbound; most methods return early or do nothing without it.
     */
    protected var uiContext: PrismUiContext? = null

    /**
     * Thumb color restored whenever seekEnabled turns on; 0 keeps the thumb invisible.
     */
    private var currentThumbColor: Int = ContextCompat.getColor(context, StreamType.CONTENT.getPrimaryColor())
    /**
     * Polling tick; updateProgress reposts it, and stopUpdateSeekBar removes it.
     */
    private val updateProgressRunnable = Runnable { updateProgress() }
    private var contentProgressColor = ContextCompat.getColor(context, StreamType.CONTENT.getPrimaryColor())
    private var contentThumbColor = ContextCompat.getColor(context, StreamType.CONTENT.getPrimaryColor())
    /**
     * With rich animation enabled, lets successive readings animate instead of jumping.
     */
    private var smoothProgressBar = true
    /**
     * Visibility used when the bar is hidden in updateVisibility; can be overridden from XML.
     */
    private var hideVisibility = View.INVISIBLE

    /**
     * Scratch path shared by the rounded-rect draws; each draw resets it after use.
     */
    private val path: Path = Path()
    /**
     * Whole touch target area; a touch-down outside it does not start a drag.
     */
    private val seekBounds: Rect = Rect()
    /**
     * Thin bar track, inset from seekBounds by thumbPadding on both sides so a thumb at either end
     * stays inside the view.
     */
    protected val progressBar: Rect = Rect()
    /**
     * Both start as copies of progressBar in update() with their right edge moved to the buffered
     * or played end.
     */
    protected val bufferedBar: Rect = Rect()
    protected val scrubberBar: Rect = Rect()
    protected val playedPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0x00F889
    }
    protected val bufferedPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0x33FFFFFF
    }
    protected val unplayedPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0x33FFFFFF
    }
    protected val transparentPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.TRANSPARENT
    }
    protected val thumbPaint: Paint = Paint().apply {
        isAntiAlias = true
        Color.parseColor("#00F889")
        setShadowLayer(4.0f, 0f, 0f, 0x66000000)
    }
    protected val chapterHighlightPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }
    protected val eraserPaint: Paint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    protected var barCornerRadius = resources.displayMetrics.dpToPx(DEFAULT_BAR_RADIUS_DP).toFloat()
    protected var barHeight = resources.displayMetrics.dpToPx(DEFAULT_BAR_HEIGHT_DP)
    protected var touchTargetHeight = resources.displayMetrics.dpToPx(DEFAULT_TOUCH_TARGET_HEIGHT_DP)
    protected var thumbSize = resources.displayMetrics.dpToPx(DEFAULT_SCRUBBER_SIZE_DP)
    protected var thumbDragSize = resources.displayMetrics.dpToPx(DEFAULT_SCRUBBER_DRAGGED_SIZE_DP)
    /**
     * Half of the larger thumb diameter, rounded up, used as horizontal inset of the track.
     */
    private val thumbPadding = (thumbSize.coerceAtLeast(thumbDragSize) + 1) / 2
    /**
     * Move events with y above this line, in view coordinates, use fine scrubbing.
     */
    private val fineScrubYThreshold = resources.displayMetrics.dpToPx(FINE_SCRUB_Y_THRESHOLD_DP)
    private val chapterBarMargin = resources.displayMetrics.dpToPx(CHAPTER_BAR_MARGIN).toFloat()
    private val chapterHighlightTopMargin = resources.displayMetrics.dpToPx(CHAPTER_HIGHLIGHT_TOP_MARGIN)
    /**
     * Commits a key-driven scrub once no D-pad step has arrived for STOP_SCRUBBING_TIMEOUT_MS.
     */
    private val stopScrubbingRunnable = Runnable { stopScrubbing(canceled = false) }
    /**
     * Reused buffers for converting raw touch coordinates, so no allocation happens per touch
     * event.
     */
    private val locationOnScreen = IntArray(2)
    private val touchPosition = Point()
    /**
     * Number of D-pad steps that span the whole duration.
     */
    private val keyCountIncrement = DEFAULT_INCREMENT_COUNT

    /**
     * Running position/buffer animation, kept so stopUpdateSeekBar can cancel it.
     */
    private var animator = AnimatorSet()
    /**
     * When true, the next updateProgress jumps straight to the reading instead of animating from a
     * stale position.
     */
    private var isInitialUpdate = true

    /**
     * Turning seeking off mid-drag cancels the drag without seeking, and the thumb is drawn with
     * color 0 while disabled.
     */
    var seekEnabled = true
        set(value) {
            field = value
            if (!value && isPressed) {
                onScrubStop(canceled = true)
            }
            setThumbColor(if (value) currentThumbColor else 0)
            // A touch listener that returns true consumes the event before onTouchEvent, so while
            // disabled touches never reach the scrubbing code.
            setOnTouchListener { _, _ -> !value }
        }

    /**
     * When false, the FINISHED state disables seeking and hides the thumb.
     */
    private var finishSeekable = false

    /**
     * XML attributes override the defaults; attributes that are absent keep the current field or
     * paint value.
     */
    init {
        // Read xml attributes
        val array: TypedArray = context.obtainStyledAttributes(attributes, R.styleable.DrawingSeekProgressBar)
        contentProgressColor = array.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_played_color, contentProgressColor)
        contentThumbColor = array.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_thumb_color, contentThumbColor)
        setBufferedColor(array.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_buffered_color, bufferedPaint.color))
        setUnplayedColor(array.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_unplayed_color, unplayedPaint.color))
        barHeight = array.getDimensionPixelSize(R.styleable.DrawingSeekProgressBar_prismplayer_bar_height, barHeight)
        barCornerRadius = array.getDimension(R.styleable.DrawingSeekProgressBar_prismplayer_bar_corner_radius, barCornerRadius)
        touchTargetHeight = array.getDimensionPixelSize(R.styleable.DrawingSeekProgressBar_prismplayer_touch_target_height, touchTargetHeight)
        thumbSize = array.getDimensionPixelSize(R.styleable.DrawingSeekProgressBar_prismplayer_thumb_size, thumbSize)
        thumbDragSize = array.getDimensionPixelSize(R.styleable.DrawingSeekProgressBar_prismplayer_thumb_dragging_size, thumbDragSize)
        finishSeekable = array.getBoolean(R.styleable.DrawingSeekProgressBar_prismplayer_finish_seekable, finishSeekable)
        smoothProgressBar = array.getBoolean(R.styleable.DrawingSeekProgressBar_prismplayer_smooth_progress, smoothProgressBar)
        hideVisibility = array.getInt(R.styleable.DrawingSeekProgressBar_prismplayer_hide_visibility, hideVisibility)
        array.recycle()
    }

    /**
     * Thumb end of the played bar in the parent's coordinates (adds this view's left), never past
     * the view's right edge.
     */
    val thumbCenterX: Int
        get() = (scrubberBar.right + left).coerceAtMost(right)

    /**
     * Null while unbound, which the drawing code treats like having no chapters.
     */
    private val chapterProvider: ChapterProvider?
        get() = uiContext?.chapterProvider

    // PrismPlayerUi

    override fun bind(uiContext: PrismUiContext) {
        // Binding stores the context first so the subscriptions below and the chapter provider can
        // reach it.
        this.uiContext = uiContext
        chapterProvider?.bind(uiContext)
        uiContext.playerState.subscribe { state ->
            when (state) {
                // On finish: end any scrub, stop polling, color the played bar for the stream
                // type, optionally disable seeking, then pin position and duration to the content
                // duration so the bar shows as full.
                PrismPlayer.State.FINISHED -> {
                    seekCanceled = true
                    stopUpdateSeekBar()
                    setPlayedColor(
                        if (uiContext.streamType.value == StreamType.OUT_STREAM_AD) {
                            ContextCompat.getColor(context, StreamType.OUT_STREAM_AD.getPrimaryColor())
                        } else {
                            contentProgressColor
                        }
                    )
                    // currentThumbColor is also cleared so a later seekEnabled = true does not
                    // bring the thumb back.
                    if (!finishSeekable) {
                        seekEnabled = false
                        currentThumbColor = 0
                        setThumbColor(0)
                    }
                    position = uiContext.player?.contentDuration ?: 0L
                    duration = uiContext.player?.contentDuration ?: 0L
                }
                PrismPlayer.State.STOPPED, PrismPlayer.State.ERROR -> seekCanceled = true
                else -> Unit
            }
        }
        uiContext.isSeekable.combineSubscribe(uiContext.streamType) { (_, type) ->
            if (uiContext.playerState.value == PrismPlayer.State.FINISHED) {
                // After finish the colors and seekability set above are kept; later seekability or
                // stream-type changes are ignored.
                return@combineSubscribe
            }
            // Content uses the live green or the configured thumb color; other stream types use
            // their own primary color, or 0 when seeking is off.
            currentThumbColor = if (type == StreamType.CONTENT) {
                if (uiContext.isLive.value) {
                    ContextCompat.getColor(context, R.color.prismplayer_primary_color_green)
                } else {
                    contentThumbColor
                }
            } else {
                if (seekEnabled) ContextCompat.getColor(context, type.getPrimaryColor()) else 0
            }
            setPlayedColor(
                if (type == StreamType.CONTENT) contentProgressColor
                else ContextCompat.getColor(context, type.getPrimaryColor())
            )
            // Seekability is recomputed before visibility and redraw, since the seekEnabled setter
            // also repaints the thumb.
            updateSeekability()
            updateVisibility()
            update()
        }
        // An ad break notice blocks seeking while it is shown.
        uiContext.isAdBreakNoticeVisible.subscribe {
            updateSeekability()
        }
        // Polling runs only while the overlay is visible; showing it also clears seekCanceled so a
        // new drag can seek again.
        uiContext.isOverlayVisible.subscribe { visible ->
            if (visible) {
                updateSeekability()
                seekCanceled = false
                startUpdateSeekBar()
            } else {
                stopUpdateSeekBar()
            }
        }
        // A stream type change mid-drag cancels the drag without seeking.
        uiContext.streamType.subscribe {
            if (isPressed || isSeeking) {
                onScrubStop(true)
            }
        }
    }

    /**
     * seekCanceled is set while uiContext is still set, so the stop-tracking event is still
     * dispatched before unbinding.
     */
    override fun unbind(uiContext: PrismUiContext) {
        seekCanceled = true
        chapterProvider?.unbind(uiContext)
        this.uiContext = null
    }

    /**
     * Seeking is blocked and polling stops while a double-tap action runs.
     */
    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        seekEnabled = false
        stopUpdateSeekBar()
    }

    override fun onCompleteDoubleTap() {
        // Seeking comes back only if the player is in a playback state and no ad break notice is
        // shown; otherwise it stays off.
        if (uiContext?.player?.isPlaybackState == true && uiContext?.isAdBreakNoticeVisible?.value == false) {
            seekEnabled = true
        }
        // Polling resumes only if the overlay is still visible.
        if (uiContext?.isOverlayVisible?.value == true) {
            startUpdateSeekBar()
            return
        }
        stopUpdateSeekBar()
    }

    /**
     * Polling resumes only while the view is visible; clearing isSeeking makes the thumb follow
     * the played position again.
     */
    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        if (visibility == View.VISIBLE) {
            startUpdateSeekBar()
        }
        isSeeking = false
    }

    /**
     * Seeking is allowed only for non-AD streams that are seekable, with the player not finished
     * and no ad break notice.
     */
    protected open fun updateSeekability() {
        val uiContext = this.uiContext ?: return
        seekEnabled = uiContext.streamType.value != StreamType.AD &&
            uiContext.isSeekable.value &&
            uiContext.player?.state != PrismPlayer.State.FINISHED &&
            !uiContext.isAdBreakNoticeVisible.value
    }

    /**
     * The bar is hidden only when the stream is not seekable, not fake on-air and not an ad; ads
     * keep it visible.
     */
    protected open fun updateVisibility() {
        val uiContext = this.uiContext ?: return
        visibility = if (!uiContext.isSeekable.value &&
            !uiContext.isFakeOnAir.value &&
            uiContext.streamType.value != StreamType.AD
        ) hideVisibility else View.VISIBLE
    }

    /**
     * Stopping first removes any pending tick, so two polling loops never run at once. The first
     * reading is applied without animation, and later ticks may animate.
     */
    private fun startUpdateSeekBar() {
        stopUpdateSeekBar()
        updateProgress()
        isInitialUpdate = false
    }

    /**
     * Also sets isInitialUpdate, so the next start jumps to the real position.
     */
    private fun stopUpdateSeekBar() {
        isInitialUpdate = true
        animator.cancel()
        removeCallbacks(updateProgressRunnable)
    }

    /**
     * Reads the player, maps the reading to the bar's time base, applies it (animated or not) and
     * always reposts itself while bound.
     */
    protected open fun updateProgress() {
        val uiContext = this.uiContext ?: return
        val player = uiContext.player
        if (player != null) {
            // With no known duration yet and the player not in a playback state, the bar is left
            // as is and the reading retried later.
            if (player.duration < 0L && !player.isPlaybackState) {
                postDelayed(updateProgressRunnable, preferredUpdateDelay)
                return
            }
            val currentPosition: Long
            if (uiContext.isTimeMachine.value && player.duration > uiContext.maxTimeMachineDuration) {
                // Show only the last part of the time machine window
                duration = player.duration.coerceAtMost(uiContext.maxTimeMachineDuration)
                // Example: max window 3,600,000 ms, player duration 5,000,000 and current
                // 4,500,000 give duration 3,600,000 and position 3,100,000.
                currentPosition = player.currentPosition - (player.duration - uiContext.maxTimeMachineDuration)
            } else {
                duration = player.duration
                currentPosition = player.currentPosition
            }
            // Both values animate over one update delay, so each animation roughly ends when the
            // next reading arrives.
            if (!isInitialUpdate && uiContext.isRichAnimationEnabled && smoothProgressBar) {
                val animatorSet = AnimatorSet()
                val positionAnimator = ValueAnimator.ofInt(position.toInt(), currentPosition.toInt())
                positionAnimator.addUpdateListener {
                    position = (it.animatedValue as Int).toLong()
                    // Each animation frame reports the player's live position and duration, not
                    // the animated value.
                    uiContext.dispatch { onUpdateSeekBar(player.currentPosition, player.duration) }
                }
                val bufferedAnimator = ValueAnimator.ofInt(bufferedPosition.toInt(), player.bufferedPosition.toInt())
                bufferedAnimator.addUpdateListener {
                    bufferedPosition = (it.animatedValue as Int).toLong()
                }
                animatorSet.playTogether(positionAnimator, bufferedAnimator)
                animatorSet.duration = preferredUpdateDelay
                animatorSet.start()
                animator = animatorSet
            } else {
                // Buffered is set before position so update() sees the new buffer along with the
                // new position.
                bufferedPosition = player.bufferedPosition
                position = currentPosition
                uiContext.dispatch { onUpdateSeekBar(player.currentPosition, player.duration) }
            }
        }
        // Keeps polling; stopUpdateSeekBar is the only place the tick is removed.
        postDelayed(updateProgressRunnable, preferredUpdateDelay)
    }

    /**
     * Aims at one tick per dp of bar width. Example: 300,000 ms over 400 dp gives 750 ms; 60,000
     * ms over 300 dp gives 200, raised to 500; 600,000 ms over 300 dp gives 2000, lowered to 1000.
     */
    protected open val preferredUpdateDelay: Long
        get() {
            val progressBarWidthDp = resources.displayMetrics.pxToDp(progressBar.width())
            val duration = this.duration
            // One update per dp of the bar, within the allowed interval range
            val delay = if (progressBarWidthDp != 0 && duration != 0L && duration != -1L) {
                duration / progressBarWidthDp
            } else {
                UPDATE_PROGRESS_TIME_INTERVAL
            }
            return delay.coerceIn(UPDATE_PROGRESS_TIME_INTERVAL, 1000L)
        }

    fun setPlayedColor(playedColor: Int) {
        playedPaint.color = playedColor
        invalidate()
    }

    /**
     * Color 0 clears the shadow too, so a hidden thumb leaves no shadow behind.
     */
    fun setThumbColor(thumbColor: Int) {
        thumbPaint.color = thumbColor
        if (thumbColor == 0) {
            thumbPaint.clearShadowLayer()
        } else {
            thumbPaint.setShadowLayer(4.0f, 0f, 0f, 0x66000000)
        }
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
     * The bar is drawn before the thumb so the thumb sits on top.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawTimeBar(canvas)
        drawThumb(canvas)
        canvas.restore()
    }

    /**
     * Recomputes the buffered and played rectangles from positions. Example: a 1000 px bar,
     * position 30,000 and duration 120,000 give a played width of 250 px; ends are capped at the
     * bar's right edge.
     */
    protected open fun update() {
        bufferedBar.set(progressBar)
        scrubberBar.set(progressBar)
        if (duration > 0L) {
            val bufferedWidth = (progressBar.width() * bufferedPosition / duration).toInt()
            bufferedBar.right = (progressBar.left + bufferedWidth).coerceAtMost(progressBar.right)
            val scrubberWidth = (progressBar.width() * position / duration).toInt()
            scrubberBar.right = (progressBar.left + scrubberWidth).coerceAtMost(progressBar.right)
        } else {
            // Without a usable duration both bars collapse to zero width.
            bufferedBar.right = progressBar.left
            scrubberBar.right = progressBar.left
        }
        invalidate()
    }

    /**
     * Order matters: unplayed track, buffered part, played part, then chapter gaps are cleared
     * through all of them.
     */
    private fun drawTimeBar(canvas: Canvas) {
        drawUnplayedBar(canvas)
        // With no usable duration only the empty track is shown.
        if (duration <= 0L) {
            return
        }
        drawProgressBar(canvas)
        drawBufferedBar(canvas)
        drawScrubberBar(canvas)
        eraseChapterSpace(canvas)
    }

    /**
     * With chapters each one is a separate plain rectangle scaled from its start and end times;
     * otherwise the whole track is one rounded rectangle.
     */
    protected open fun drawUnplayedBar(canvas: Canvas) {
        val barTop = progressBar.top
        val barLeft = progressBar.left.toFloat()
        val barRight = progressBar.right.toFloat()
        if (!chapterProvider?.chapters.isNullOrEmpty()) {
            chapterProvider?.chapters?.forEach { chapter ->
                val chapterLeft = if (chapter.startTime == 0L) {
                    progressBar.left.toFloat()
                } else {
                    progressBar.left + progressBar.width().toFloat() * chapter.startTime / duration
                }
                val chapterRight = progressBar.left + progressBar.width().toFloat() * chapter.endTime / duration
                var chapterTop = progressBar.top
                var paint = unplayedPaint
                // Highlight the chapter under the scrubber while dragging
                if (chapter == chapterProvider?.findCurrentChapter(scrubPosition) && isPressed) {
                    // The chapter under scrubPosition is drawn in the highlight color and raised
                    // by chapterHighlightTopMargin while the bar is pressed.
                    paint = chapterHighlightPaint
                    chapterTop -= chapterHighlightTopMargin
                }
                canvas.drawRect(chapterLeft, chapterTop.toFloat(), chapterRight, progressBar.bottom.toFloat(), paint)
            }
        } else {
            path.addRoundRect(
                barLeft, barTop.toFloat(), barRight, progressBar.bottom.toFloat(),
                barCornerRadius, barCornerRadius, Path.Direction.CW
            )
            canvas.drawPath(path, unplayedPaint)
            path.reset()
        }
    }

    /**
     * Covers the part of the track right of both the buffered and played ends with
     * transparentPaint.
     */
    protected open fun drawProgressBar(canvas: Canvas) {
        val start = progressBar.left.coerceAtLeast(bufferedBar.right).coerceAtLeast(scrubberBar.right)
        if (start < progressBar.right) {
            canvas.drawRect(
                start.toFloat().coerceAtLeast(0f), progressBar.top.toFloat(),
                progressBar.right.toFloat(), progressBar.bottom.toFloat(), transparentPaint
            )
        }
    }

    protected open fun drawBufferedBar(canvas: Canvas) {
        // The buffered part starts at the played end, so the two never overlap; nothing is drawn
        // when the buffer is not ahead of playback.
        val bufferedLeft = bufferedBar.left.coerceAtLeast(scrubberBar.right).toFloat()
        val bufferedRight = bufferedBar.right.toFloat()
        if (bufferedRight <= bufferedLeft) {
            return
        }
        path.addRoundRect(
            bufferedLeft.coerceAtLeast(0f), progressBar.top.toFloat(), bufferedRight, progressBar.bottom.toFloat(),
            barCornerRadius, barCornerRadius, Path.Direction.CW
        )
        canvas.drawPath(path, bufferedPaint)
        path.reset()
    }

    /**
     * With chapters, draws the played part of each chapter that starts before position, clipped at
     * the played end; otherwise one rounded rectangle.
     */
    protected open fun drawScrubberBar(canvas: Canvas) {
        val barTop = progressBar.top
        // Starts one corner radius left of the track so the rounded left end lines up with the
        // track, clamped at 0.
        val scrubberLeft = (scrubberBar.left - barCornerRadius).coerceAtLeast(0f)
        val scrubberRight = scrubberBar.right.toFloat()
        if (!chapterProvider?.chapters.isNullOrEmpty()) {
            chapterProvider?.chapters?.filter { it.startTime < position }?.forEach { chapter ->
                val chapterLeft = if (chapter.startTime == 0L) {
                    (scrubberBar.left - barCornerRadius).coerceAtLeast(0f)
                } else {
                    progressBar.left + progressBar.width().toFloat() * chapter.startTime / duration
                }
                val chapterRight = (progressBar.left + progressBar.width().toFloat() * chapter.endTime / duration)
                    .coerceAtMost(scrubberBar.right.toFloat())
                // The played part of the chapter under scrubPosition is raised by the same margin
                // as its highlight while pressed.
                var chapterTop = progressBar.centerY() - progressBar.height() / 2
                if (chapter == chapterProvider?.findCurrentChapter(scrubPosition) && isPressed) {
                    chapterTop -= chapterHighlightTopMargin
                }
                canvas.drawRect(chapterLeft, chapterTop.toFloat(), chapterRight, progressBar.bottom.toFloat(), playedPaint)
            }
        } else if (scrubberBar.width() > 0) {
            path.addRoundRect(
                scrubberLeft, barTop.toFloat(), scrubberRight, progressBar.bottom.toFloat(),
                barCornerRadius, barCornerRadius, Path.Direction.CW
            )
            canvas.drawPath(path, playedPaint)
            path.reset()
        }
    }

    /**
     * Clears a gap of twice chapterBarMargin after each chapter's end, cutting through the track,
     * buffer, played part and any raised highlight.
     */
    protected open fun eraseChapterSpace(canvas: Canvas) {
        val chapters = chapterProvider?.chapters ?: return
        // Starts above the track by the highlight margin so raised chapters are cut too.
        val eraseTop = progressBar.top - chapterHighlightTopMargin
        // The CLEAR xfermode needs a software layer
        if (canvas.isHardwareAccelerated && chapters.isNotEmpty()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // A chapter ending exactly at duration gets no gap, so the bar's right end stays intact.
        chapters.filter { it.endTime != duration }.forEach { chapter ->
            val chapterEnd = progressBar.left + progressBar.width().toFloat() * chapter.endTime / duration
            canvas.drawRect(
                chapterEnd, eraseTop.toFloat(), chapterEnd + chapterBarMargin * 2,
                progressBar.bottom.toFloat(), eraserPaint
            )
        }
    }

    /**
     * Thumb follows position normally and scrubPosition while pressed or seeking; its diameter
     * switches to thumbDragSize while pressed or focused.
     */
    protected open fun drawThumb(canvas: Canvas) {
        if (duration <= 0L) {
            return
        }
        val thumbPosition = if (!isPressed && !isSeeking) position else scrubPosition
        // Example: a 1000 px bar, scrubPosition 60,000 and duration 120,000 put the center 500 px
        // right of the track's left edge, kept within the track.
        val thumbOffset = (progressBar.width() * thumbPosition / duration).toInt()
        canvas.drawCircle(
            (progressBar.left + thumbOffset).coerceAtLeast(scrubberBar.left).coerceAtMost(progressBar.right).toFloat(),
            scrubberBar.centerY().toFloat(),
            ((if (!isPressed && !isFocused) thumbSize else thumbDragSize) / 2).toFloat(),
            thumbPaint
        )
    }

    /**
     * Only reacts while seeking is enabled and a duration is known; otherwise the event is passed
     * on.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (seekEnabled && duration > 0L) {
            // Raw screen coordinates minus the view's screen location, so x and y are relative to
            // this view's top left.
            val point = resolveRelativeTouchPosition(event)
            val x = point.x
            val y = point.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A touch-down only starts a drag inside the full touch target height; the
                    // tapped x becomes the scrub start.
                    if (isInSeekBar(x.toFloat(), y.toFloat())) {
                        positionScrubber(x.toFloat())
                        // scrubberPosition turns the just-moved scrubberBar end back into a time;
                        // update() then rebuilds the played bar from position while the thumb
                        // shows scrubPosition.
                        startScrubbing(scrubberPosition)
                        update()
                        invalidate()
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (isPressed) {
                        // Above the threshold, the scrub moves 1/FINE_SCRUB_RATIO of the distance
                        // from the last normal-speed x.
                        if (y < fineScrubYThreshold) {
                            positionScrubber(
                                lastCoarseScrubXPosition + (x - lastCoarseScrubXPosition) / FINE_SCRUB_RATIO.toFloat()
                            )
                        } else {
                            lastCoarseScrubXPosition = x
                            positionScrubber(x.toFloat())
                        }
                        updateScrubbing(scrubberPosition)
                        update()
                        invalidate()
                        return true
                    }
                    // Moves without a prior touch-down in the bar are not consumed.
                    return false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isPressed) {
                        // CANCEL ends the drag without seeking; UP commits the seek.
                        stopScrubbing(event.action == MotionEvent.ACTION_CANCEL)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Sets pressed and seeking, stops parents from taking over the drag, restarts polling and
     * tells listeners tracking began; does nothing while seeking is disabled.
     */
    open fun startScrubbing(scrubPosition: Long) {
        if (!seekEnabled) {
            return
        }
        this.scrubPosition = scrubPosition
        isPressed = true
        isSeeking = true
        isInitialProgressChanged = false
        parent?.requestDisallowInterceptTouchEvent(true)
        startUpdateSeekBar()
        uiContext?.dispatch { onStartTrackingSeekBar() }
    }

    /**
     * Reports progress only for a new position, and only while the scrub is not canceled and
     * seeking is enabled.
     */
    open fun updateScrubbing(scrubPosition: Long) {
        if (this.scrubPosition == scrubPosition) {
            return
        }
        this.scrubPosition = scrubPosition
        if (!seekCanceled && seekEnabled) {
            // The flag is read before it is set, so the first change of a drag is reported with
            // false and later ones with true.
            val isInitialChanged = isInitialProgressChanged
            uiContext?.dispatch {
                onProgressChanged(this@DrawingSeekProgressBar, scrubPosition.toInt(), isInitialChanged)
            }
            isInitialProgressChanged = true
        }
    }

    /**
     * Removes a pending key timeout first so it cannot commit a second time after this stop.
     */
    open fun stopScrubbing(canceled: Boolean) {
        removeCallbacks(stopScrubbingRunnable)
        isPressed = false
        parent?.requestDisallowInterceptTouchEvent(false)
        invalidate()
        onScrubStop(canceled)
    }

    /**
     * Canceled stops clear pressed and seeking; a committed stop leaves isSeeking set until
     * onSeekFinished.
     */
    private fun onScrubStop(canceled: Boolean) {
        if (canceled) {
            isSeeking = false
            isPressed = false
        }
        val uiContext = this.uiContext ?: return
        // Any later change before a new start is reported as not the first one.
        isInitialProgressChanged = true
        if (!seekCanceled && seekEnabled && !canceled) {
            val playerDuration = uiContext.player?.duration ?: 0L
            // Converts back from the window time base. Example: duration 5,000,000, window
            // 3,600,000 and scrubPosition 3,100,000 seek to 4,500,000; the target is clamped to 0
            // to the player duration.
            val seekPosition = if (uiContext.isTimeMachine.value && playerDuration > uiContext.maxTimeMachineDuration) {
                playerDuration - uiContext.maxTimeMachineDuration + scrubPosition
            } else {
                scrubPosition
            }
            uiContext.player?.seekTo(seekPosition.coerceAtLeast(0L).coerceAtMost(playerDuration))
        }
        // Listeners are told tracking stopped whether or not a seek was made.
        uiContext.dispatch { onStopTrackingSeekBar() }
    }

    /**
     * D-pad left and right step the scrub by one increment and restart the commit timeout; center
     * or enter commits at once. Unhandled keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (seekEnabled) {
            val positionIncrement = positionIncrement
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (scrubIncrementally(-positionIncrement)) {
                        removeCallbacks(stopScrubbingRunnable)
                        postDelayed(stopScrubbingRunnable, STOP_SCRUBBING_TIMEOUT_MS)
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (scrubIncrementally(positionIncrement)) {
                        removeCallbacks(stopScrubbingRunnable)
                        postDelayed(stopScrubbingRunnable, STOP_SCRUBBING_TIMEOUT_MS)
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    if (isPressed) {
                        stopScrubbing(false)
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Losing view focus during a key scrub commits the seek rather than canceling it.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (isPressed && !gainFocus) {
            stopScrubbing(false)
        }
    }

    /**
     * Losing window focus while seeking cancels without seeking.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (isSeeking && !hasWindowFocus) {
            stopScrubbing(true)
        }
    }

    /**
     * Height is the touch target height unless the parent sets it exactly; under AT_MOST it is
     * capped at the allowed size. Width always takes the spec size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val measuredHeightSize = when (heightMode) {
            MeasureSpec.UNSPECIFIED -> touchTargetHeight
            MeasureSpec.EXACTLY -> heightSize
            else -> touchTargetHeight.coerceAtMost(heightSize)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeightSize)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centers the touch target vertically in the view and the track inside the touch target.
        // Example: a 100 px view, 78 px target and 9 px track give seekTop 11 and barTop 45.
        val seekTop = (bottom - top - touchTargetHeight) / 2
        val seekLeft = paddingLeft
        val seekRight = right - left - paddingRight
        val barTop = (touchTargetHeight - barHeight) / 2 + seekTop
        seekBounds.set(seekLeft, seekTop, seekRight, touchTargetHeight + seekTop)
        // Relayout changes the track width, so the rectangles are recomputed right away.
        progressBar.set(seekBounds.left + thumbPadding, barTop, seekBounds.right - thumbPadding, barHeight + barTop)
        update()
    }

    /**
     * Moves the scrub by one step and returns false when there is no duration or the step is
     * clamped away at either end, so the key falls through to default handling.
     */
    private fun scrubIncrementally(positionChange: Long): Boolean {
        if (duration <= 0L) {
            return false
        }
        val previousPosition = if (!isPressed && !isSeeking) position else scrubPosition
        // Example: duration 120,000 gives steps of 6,000; from 3,000 a left step clamps to 0, and
        // a second left step from 0 returns false.
        val newPosition = (previousPosition + positionChange).coerceIn(0L, duration)
        if (newPosition == previousPosition) {
            return false
        }
        // The first step starts a scrub; later steps only update it.
        if (!isPressed) {
            startScrubbing(newPosition)
        } else {
            updateScrubbing(newPosition)
        }
        update()
        return true
    }

    /**
     * Keeps the played end inside the track.
     */
    private fun positionScrubber(xPosition: Float) {
        scrubberBar.right = xPosition.toInt().coerceAtLeast(progressBar.left).coerceAtMost(progressBar.right)
    }

    private fun resolveRelativeTouchPosition(motionEvent: MotionEvent): Point {
        getLocationOnScreen(locationOnScreen)
        touchPosition.set(
            motionEvent.rawX.toInt() - locationOnScreen[0],
            motionEvent.rawY.toInt() - locationOnScreen[1]
        )
        // The same Point is returned on every call, so each call overwrites the previous result.
        return touchPosition
    }

    /**
     * Inverse of update(): played width over track width, times duration. Example: 250 of 1000 px
     * at 120,000 ms gives 30,000; 0 when the track has no width or there is no duration.
     */
    private val scrubberPosition: Long
        get() = if (progressBar.width() > 0 && duration != -1L) {
            scrubberBar.width() * duration / progressBar.width()
        } else {
            0L
        }

    private fun isInSeekBar(x: Float, y: Float): Boolean {
        return seekBounds.contains(x.toInt(), y.toInt())
    }

    /**
     * duration / keyCountIncrement, or 0 when the duration is -1.
     */
    private val positionIncrement: Long
        get() = if (duration == -1L) 0L else duration / keyCountIncrement

    /**
     * Stops polling and animation so no tick keeps running after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopUpdateSeekBar()
    }

    /**
     * Sizes and margins are in dp, the time values in milliseconds.
     */
    companion object {
        private const val CHAPTER_BAR_MARGIN = 1.5f
        private const val CHAPTER_HIGHLIGHT_TOP_MARGIN = 3.0f
        private const val DEFAULT_BAR_HEIGHT_DP = 3.0f
        private const val DEFAULT_BAR_RADIUS_DP = 0.0f
        private const val DEFAULT_INCREMENT_COUNT = 20
        private const val DEFAULT_SCRUBBER_DRAGGED_SIZE_DP = 20.0f
        private const val DEFAULT_SCRUBBER_SIZE_DP = 13.0f
        private const val DEFAULT_TOUCH_TARGET_HEIGHT_DP = 26.0f
        private const val FINE_SCRUB_RATIO = 1
        private const val FINE_SCRUB_Y_THRESHOLD_DP = 0.0f
        private const val STOP_SCRUBBING_TIMEOUT_MS = 1000L
        private const val UPDATE_PROGRESS_TIME_INTERVAL = 500L
    }
}
