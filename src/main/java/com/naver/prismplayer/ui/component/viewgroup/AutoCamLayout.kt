/*
 * Overlays an AutoCamView with touch controls and tracking boxes, and rearranges the view's video
 * sprites to show a selectable list of actors or to pin one actor in front. Binding finds the
 * AutoCamView near this layout, and each time that reference changes the overlay views are torn
 * down and rebuilt. The mode (NORMAL, LIST, PIN) is the main shared state: the side button and
 * taps change it, and each change starts a 250 ms animation on the shared listAnimator that moves
 * sprite target rects and invalidates the GL objects. All rects are fractions of the AutoCamView's
 * frame, which multiViewFrame_ measures in this layout's coordinates and toAbsoluteBounds turns
 * into pixel margins. Touch reaches the gesture handler only while the player overlay is reported
 * hidden.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.utils.dp
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.OverScroller
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector
import com.naver.prismplayer.ui.utils.rectDrawableOf
import com.naver.prismplayer.ui.utils.stateListDrawableOf
import com.naver.prismplayer.ui.extensions.alpha
import com.naver.prismplayer.ui.extensions.distanceOf
import com.naver.prismplayer.ui.extensions.rectOf
import com.naver.prismplayer.ui.extensions.resize
import com.naver.prismplayer.video.AutoCamView
import com.naver.prismplayer.video.GlRenderView.GlVideoSprite
import kotlin.math.abs

/**
 * Acts as a PrismPlayerUi that must be bound before it does anything; it also receives player
 * events, UI events and video gestures from its host.
 */
class AutoCamLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributes, defStyleAttr), PrismPlayerUi, EventListener, UiEventListener,
    VideoGestureDetector.VideoGestureListener {

    /**
     * Changing the reference first tears down the overlay built for the old view and then builds a
     * new one; assigning the same instance does nothing, so a forced rebuild needs a null
     * assignment in between.
     */
    private var autoCamView: AutoCamView? = null
        set(value) {
            if (field == value) {
                return
            }
            field?.run { reset(this) }
            field = value
            field?.let { init(it) }
        }
    private var uiContext: PrismUiContext? = null
    /**
     * Camera entries whose views are removed and whose list is cleared in resetLayout.
     */
    private val cameras = mutableListOf<Camera>()
    private val toastView: TextView
    private val gestureHandler = DefaultGestureHandler()
    private val gestureDetector = ExtendedGestureDetector(context, gestureHandler)
    /**
     * Trace boxes keyed by camera name, so two cameras with the same name keep only the last box
     * in the map.
     */
    private val traceBoxes = mutableMapOf<String, View>()
    private var traceButton: ImageButton? = null
    private var selectionModeButton: ImageButton? = null
    private var sideButtons: LinearLayoutCompat? = null
    private var selectedActor: String? = null
    private var listAnimator: ValueAnimator? = null
    private var traceBoxAnimator: ValueAnimator? = null
    /**
     * Set when the player goes IDLE and consumed by the next dimension change to force a full
     * rebuild.
     */
    private var shouldReset = false

    /**
     * Mode in effect before the latest change; a tap in PIN mode outside the fullscreen sprite
     * returns to it, e.g. LIST after a LIST to PIN change.
     */
    private var previousMode: Mode = Mode.NORMAL
    private var mode: Mode = Mode.NORMAL
        set(value) {
            // Assigning the current mode is ignored, so onModeChanged runs only on a real change
            // and previousMode never equals mode.
            val prevMode = field
            if (prevMode == value) return
            previousMode = prevMode
            field = value
            onModeChanged(value, prevMode)
        }

    private var traceEnabled: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            // The field is already updated here, so the forced refresh inside also passes the
            // traceEnabled check and places the boxes before they fade in.
            val alpha = if (value) 1f.also {
                updateTraceBoxes(true)
            } else 0f
            traceButton?.isSelected = value
            // Each box's running alpha animation is cancelled first so repeated toggles end at the
            // latest alpha.
            traceBoxes.forEach { (_, view) ->
                view.animate()
                    .apply {
                        cancel()
                        alpha(alpha)
                        duration = 200
                        start()
                    }
            }
        }

    /**
     * Animation duration. If negative, the overlay animate duration of the ui context is used.
     */
    var defaultAnimationDurationMs: Long = -1
    /**
     * Uses the explicit value when it is zero or more, otherwise the ui context's overlay
     * duration, and 0 when no context is bound.
     */
    private val animationDuration: Long
        get() {
            return defaultAnimationDurationMs
                .takeIf { it >= 0 }
                ?: uiContext?.overlayAnimateDurationMs ?: 0L
        }
    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * Shared output buffers reused by multiViewFrame_ to avoid allocating on every frame.
     */
    private var multiViewFrame: Rect = Rect()
    private val offset: IntArray = intArrayOf(0, 0)
    /**
     * Returns the AutoCamView's bounds in this layout's coordinates by subtracting the two window
     * positions, e.g. view at (40,120) and layout at (0,100) give left 40 and top 20. The same
     * Rect instance is returned on every read, so a caller must copy it to keep a value across
     * another read. Without an AutoCamView it is empty.
     */
    private val multiViewFrame_: Rect
        get() {
            val autoCamView = autoCamView
            if (autoCamView == null) {
                multiViewFrame.set(0, 0, 0, 0)
            } else {
                autoCamView.getLocationInWindow(offset)
                var left = offset[0]
                var top = offset[1]
                getLocationInWindow(offset)
                left -= offset[0]
                top -= offset[1]
                multiViewFrame.set(
                    left,
                    top,
                    left + autoCamView.width,
                    top + autoCamView.height
                )
            }
            return multiViewFrame
        }

    private val gridCount: Int
        get() = gridTracks.size

    /**
     * Only multi tracks that carry a layout are counted.
     */
    private val gridTracks: List<MultiTrack>
        get() = player?.multiTracks?.filter { it.layout != null } ?: emptyList()

    init {
        // The toast is created once and re-added on every rebuild, so resetLayout must remove it
        // before initLayout adds it again.
        toastView = AppCompatTextView(context).apply {
            setBackgroundResource(R.drawable.prismplayer_multiview_toast_background)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.WHITE)
            val padding = 10.dp(context)
            val horizontalPadding = 16.dp(context)
            setPadding(horizontalPadding, padding, horizontalPadding, padding)
            text = "보고 싶은 셀럽을 선택해보세요"
        }
    }

    /**
     * Walks up the parents until one has an AutoCamView among its descendants, then returns that
     * descendant.
     */
    private fun findAutoCamView(): AutoCamView? {
        return this.findParent() { it.findView(AutoCamView::class.java) != null }
            ?.let { it.findView(AutoCamView::class.java) }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        autoCamView = findAutoCamView()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        autoCamView = null
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        if (state == PrismPlayer.State.IDLE) {
            shouldReset = true
        }
    }

    /**
     * Posted so the lookup runs after the view hierarchy has handled the new dimension; the check
     * drops the work if unbound meanwhile. Clearing first makes the setter rebuild even when the
     * same AutoCamView is found again.
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
        handler?.post {
            if (uiContext == null) return@post
            if (shouldReset) {
                shouldReset = false
                autoCamView = null
            }
            autoCamView = findAutoCamView()
        }
    }

    /**
     * Any pending layout update is removed before posting, so a burst of size changes runs
     * updateLayout once.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        handler?.run {
            removeCallbacks(updateLayout)
            post(updateLayout)
        }
    }

    /**
     * Clears any previous overlay before building so views are never added twice.
     */
    private fun init(autoCamView: AutoCamView) {
        Logger.v(TAG, "init")
        resetLayout()
        initLayout(autoCamView)
    }

    private fun reset(autoCamView: AutoCamView) {
        Logger.v(TAG, "reset")
        resetLayout()
    }

    private fun initLayout(autoCamView: AutoCamView) {
        // Box colours cycle by camera index, e.g. index 8 gets 8 % 7 = 1, LTGRAY.
        val debugColors = listOf(
            Color.RED,
            Color.LTGRAY,
            Color.CYAN,
            Color.YELLOW,
            Color.GREEN,
            Color.MAGENTA,
            Color.BLUE
        )
        val currentPosition = player?.currentPosition ?: 0L
        val multiViewFrame = multiViewFrame_
        autoCamView.autoCamList
            .forEachIndexed { index, cam ->
                val debugView = AppCompatTextView(context).apply {
                    text = cam.name
                    // New boxes match the current trace state instead of always starting hidden.
                    alpha = if (traceEnabled) 1f else 0f
                    val color = debugColors[index % debugColors.size]
                    setTextSize(10f)
                    setTextColor(color.alpha(0.5f))
                    background = rectDrawableOf(
                        color.alpha(0.2f),
                        color.alpha(0.35f),
                        2.dp(context)
                    )
                }
                // A camera with no rect at the current position gets an empty rect until the next
                // update moves it.
                val rect = cam.rectAt(currentPosition) ?: RectF()
                addView(debugView, layoutParams(debugView, rect, multiViewFrame))
                traceBoxes[cam.name] = debugView
                Logger.d(TAG, "camera #$index `${cam.name}`")
            }

        // The side buttons are created only when the media extras hold both icon ids as Int
        // values; otherwise sideButtons, traceButton and selectionModeButton keep their earlier
        // values.
        val traceIcon = player?.media?.extras?.get("trace-icon") as? Int
        val actorIcon = player?.media?.extras?.get("actor-icon") as? Int
        if (traceIcon != null && actorIcon != null) {
            sideButtons = LinearLayoutCompat(context).apply {
                orientation = LinearLayoutCompat.VERTICAL
                traceButton = AppCompatImageButton(context).apply {
                    setBackgroundResource(R.drawable.prismplayer_circle_background)
                    scaleType = ImageView.ScaleType.CENTER
                    setImageDrawable(ResourcesCompat.getDrawable(resources, traceIcon, null))
                    addView(this, FrameLayout.LayoutParams(34.dp(context), 34.dp(context)))
                    setOnClickListener {
                        traceEnabled = !traceEnabled
                    }
                }
                selectionModeButton = AppCompatImageButton(context).apply {
                    setBackgroundResource(R.drawable.prismplayer_circle_background)
                    scaleType = ImageView.ScaleType.CENTER
                    setImageDrawable(ResourcesCompat.getDrawable(resources, actorIcon, null))
                    addView(this, FrameLayout.LayoutParams(34.dp(context), 34.dp(context)).also {
                        it.topMargin = 8.dp(context)
                    })
                    setOnClickListener {
                        // The button toggles between LIST and NORMAL; from PIN it also goes to
                        // LIST.
                        mode = if (mode != Mode.LIST) Mode.LIST else Mode.NORMAL
                    }
                }
                this@AutoCamLayout.addView(
                    this,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.END or Gravity.CENTER_VERTICAL
                    ).also {
                        it.marginEnd = 8.dp(context)
                    }
                )
            }
        }

        // toast
        addView(
            toastView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.leftMargin = 16.dp(context)
                it.topMargin = 16.dp(context)
            }
        )
        // The toast fades in at once and fades out 3 seconds later.
        toastView.alpha = 0f
        fade(toastView, 1f)
        postDelayed({ fade(toastView, 0f) }, 3_000)

        // Runs without end so updateTraceBoxes is called on every animation frame until
        // resetLayout cancels it; the value itself is not used.
        traceBoxAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                updateTraceBoxes()
            }
            start()
        }
    }

    /**
     * Moves trace boxes to where each camera is now. Unless forced, nothing happens outside
     * PLAYING; nothing happens with tracing off or without player, view, camera list or sprites.
     */
    private fun updateTraceBoxes(force: Boolean = false) {
        if (!force) {
            if (player?.state != PrismPlayer.State.PLAYING) return
        }
        if (!traceEnabled) return
        val player = player ?: return
        val position = player.currentPosition
        val autoCamView = autoCamView ?: return
        val autoCamList = autoCamView.autoCamList ?: return
        val glVideoSprites = autoCamView.glVideoSprites ?: return
        val multiViewFrame = multiViewFrame_

        // While any actor sprite has a non-empty target, boxes follow those on-screen targets, and
        // boxes without a matching sprite stay where they are.
        val hasOnAir = glVideoSprites.any { isActor(it) && !it.target.isEmpty }
        if (hasOnAir) {
            traceBoxes.forEach { (name, traceBox) ->
                val sprite = glVideoSprites.firstOrNull { it.name == name }
                sprite ?: return@forEach
                layoutParams(traceBox, sprite.target, multiViewFrame)
            }
            return
        }

        // Otherwise each box follows its camera's rect at the current playback position; cameras
        // without a rect there leave their box unchanged.
        traceBoxes.forEach { (name, traceBox) ->
            val cam = autoCamList.firstOrNull { it.name == name }
            cam ?: return@forEach
            val rect = cam.rectAt(position) ?: return@forEach
            layoutParams(traceBox, rect, multiViewFrame)
        }
    }

    private fun updateLayout() {
        val multiViewFrame = multiViewFrame_
        // An empty frame means the AutoCamView has no size yet, so trace boxes would get zero
        // size.
        if (multiViewFrame.isEmpty) return
        updateTraceBoxes(true)
    }

    /**
     * Cancels both animators before removing views so no update listener touches views or sprites
     * of a torn-down overlay.
     */
    private fun resetLayout() {
        listAnimator?.run {
            cancel()
            listAnimator = null
        }
        traceBoxAnimator?.run {
            cancel()
            traceBoxAnimator = null
        }
        traceBoxes.forEach { (_, view) ->
            removeView(view)
        }
        traceBoxes.clear()
        cameras.forEach {
            removeView(it.view)
        }
        cameras.clear()
        removeView(toastView)
        sideButtons?.let { removeView(it) }
    }

    //==============================================================================================
    //
    //  mode
    //

    private fun onModeChanged(mode: Mode, prevMode: Mode) {
        Logger.d(TAG, "onModeChanged: $mode <- $prevMode")
        // NORMAL animates sprites back to their sources, LIST lays them out in a row, and PIN
        // brings selectedActor forward.
        when (mode) {
            Mode.NORMAL -> restore()
            Mode.LIST -> showSelectionList()
            Mode.PIN -> {
                autoCamView?.glObjects?.let { glObjects ->
                    if (glObjects.size > 1) {
                        // the selected actor is drawn last
                        glObjects.sortWith(
                            Comparator { a, b ->
                                compareValues(
                                    a.name == selectedActor,
                                    b.name == selectedActor
                                )
                            }
                        )
                    }
                }
                pinActor()
            }
        }
    }

    /**
     * Scrolls the selection list horizontally by dx pixels, converted to a fraction of the frame
     * width. Moves are ignored while the list animation runs.
     */
    private fun moveSelectionList(dx: Int) {
        if (listAnimator?.isRunning == true) {
            return
        }

        val autoCamView = autoCamView ?: return
        val multiViewFrameWidth = multiViewFrame_.width()
        // The edge gap as a fraction of the width, e.g. 16 px on a 1000 px frame gives 0.016.
        val gap = 8.dp(context) / multiViewFrameWidth.toFloat()
        if (dx < 0) {
            val maxOffsetX = autoCamView.glObjects.maxByOrNull { it.target.right }?.target?.right
                ?: 0f + dx
            if (maxOffsetX < 1f - gap) return
        } else {
            val minOffsetX = autoCamView.glObjects.minByOrNull { it.target.left }?.target?.left ?: 0f + dx
            if (minOffsetX > gap) return
        }

        val dxNorm = dx / multiViewFrameWidth.toFloat()
        // Every GL object shifts by the same amount, so the row keeps its spacing.
        autoCamView.glObjects.forEach { sprite ->
            sprite.target.offset(dxNorm, 0f)
        }
        autoCamView.invalidateGlObjects()
    }

    /**
     * Lays every video sprite in one row starting one gap from the left edge, each item advancing
     * x by its width plus the gap, and animates from the current targets to those slots.
     */
    private fun showSelectionList() {
        val autoCamView = autoCamView ?: return
        val multiViewFrame = multiViewFrame_
        val glVideoSprites = autoCamView.glVideoSprites
        val gapX = 8.dp(context).toFloat() / multiViewFrame.width()
        var x = gapX
        val targets = mutableMapOf<String, Pair<RectF, RectF>>()
        glVideoSprites.forEach { sprite ->
            val from = RectF(if (!sprite.target.isEmpty) sprite.target else sprite.source)
            val to = sprite.run {
                // Sprites become active and go to depth 0 at once, before the animation begins.
                active = true
                depth = 0f
                if (isPortrait) {
                    // Portrait items are 0.7 high at top 0.15 and their width follows the source
                    // ratio.
                    rectOf(x, 0.15f, 0.7f * getWidthHeightRatio(this), 0.7f)
                } else {
                    // Landscape items are 0.4 wide and centred vertically, e.g. ratio 16/9 gives
                    // height 0.225 and top 0.3875.
                    val itemWidth = 0.4f
                    val itemHeight = itemWidth / getWidthHeightRatio(this)
                    rectOf(x, (1 - itemHeight) / 2f, itemWidth, itemHeight)
                }
            }
            x += to.width() + gapX
            // Keyed by name, so sprites sharing a name keep only the last computed slot.
            targets[sprite.name] = from to to
        }
        listAnimator?.cancel()
        listAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            addUpdateListener {
                val fraction = it.animatedValue as Float
                targets.forEach { (name, bounds) ->
                    autoCamView.glVideoSprites.firstOrNull { it.name == name }?.run {
                        val (from, to) = bounds
                        this.target.set(
                            animate(from.left, to.left, fraction),
                            animate(from.top, to.top, fraction),
                            animate(from.right, to.right, fraction),
                            animate(from.bottom, to.bottom, fraction)
                        )
                    }
                }
                autoCamView.invalidateGlObjects()
            }
            start()
        }
    }

    internal var onRestoreComplete: (() -> Unit)? = null
    /**
     * Animates every sprite from its current target back to its source, forcing active, depth 0
     * and roundness 0 on each frame.
     */
    private fun restore(onComplete: (() -> Unit)? = null) {
        onRestoreComplete = onComplete
        val autoCamView = this@AutoCamLayout.autoCamView ?: return
        val glVideoSprites = autoCamView.glVideoSprites
        // Start rects are copied so the interpolation is not affected by writing into the live
        // targets.
        val targets: List<RectF> = glVideoSprites.map { RectF(it.target) }
        listAnimator?.cancel()
        listAnimator = ValueAnimator.ofFloat(0f, 1f)
            .apply {
                duration = 250
                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    glVideoSprites.forEachIndexed { i, sprite ->
                        val target = targets[i]
                        val source = sprite.source
                        sprite.target.set(
                            animate(target.left, source.left, fraction),
                            animate(target.top, source.top, fraction),
                            animate(target.right, source.right, fraction),
                            animate(target.bottom, source.bottom, fraction)
                        )
                        sprite.active = true
                        sprite.depth = 0f
                        sprite.roundness = 0f
                    }
                    autoCamView.invalidateGlObjects()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The final frame is set to the source exactly, so no rounding is left
                        // behind.
                        glVideoSprites.forEach { sprite ->
                            sprite.target.set(sprite.source)
                        }
                        autoCamView.invalidateGlObjects()

                        // Clears the shared field only if no newer animator has replaced this one.
                        if (animation === listAnimator) {
                            listAnimator = null
                        }
                        // The callback is cleared before it runs, so it fires at most once even if
                        // it starts another restore.
                        val callback = onRestoreComplete
                        onRestoreComplete = null
                        callback?.invoke()
                    }
                })
                start()
            }
    }

    /**
     * Any sprite with a non-empty name counts as an actor.
     */
    internal fun isActor(sprite: GlVideoSprite): Boolean = sprite.name.isNotEmpty()

    /**
     * Ratio of the source rect in normalized units; a zero-height source gives an infinite or NaN
     * ratio.
     */
    private fun getWidthHeightRatio(sprite: GlVideoSprite): Float {
        return sprite.source.run { width() / height() }
    }

    private fun showOrHideSelectionList_Type_1(show: Boolean) {
        val autoCamView = autoCamView ?: return
        if (show) {
            val glVideoSprites = autoCamView.glVideoSprites
            val actors = glVideoSprites.filter { isActor(it) }
            val normalizedFactor = 1f / actors.map { 1f / it.source.height() * it.source.width() }.sum()
            var x = 0f
            val targets = mutableMapOf<String, Pair<RectF, RectF>>()
            glVideoSprites.forEach { sprite ->
                if (sprite.isFullscreen) {
                    val from = RectF(sprite.source)
                    val to = RectF(sprite.source).resize(0.75f, 0.75f, 0.5f, 0f)
                    targets[sprite.name] = from to to
                } else {
                    val from = RectF(if (!sprite.target.isEmpty) sprite.target else sprite.source)
                    val factor = 1f / sprite.source.height() * normalizedFactor
                    val w = sprite.source.width() * factor
                    val h = sprite.source.height() * factor
                    val y = 1f - h
                    val to = rectOf(x, y, w, h)
                    targets[sprite.name] = from to to
                    x += w
                }
            }
            listAnimator?.cancel()
            listAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 250
                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    targets.forEach { (name, bounds) ->
                        autoCamView.glObjects.firstOrNull { it.name == name }?.run {
                            val (from, to) = bounds
                            this.target.set(
                                animate(from.left, to.left, fraction),
                                animate(from.top, to.top, fraction),
                                animate(from.right, to.right, fraction),
                                animate(from.bottom, to.bottom, fraction)
                            )
                        }
                    }
                    autoCamView.invalidateGlObjects()
                }
                start()
            }
        } else {
            restore()
        }
    }

    /**
     * Places all sprites whose names contain "member" at full frame height and hides the other
     * sprites, animating position and depth over 250 ms with roundness set at once.
     */
    private fun pinActor() {
        val autoCamView = autoCamView ?: return
        val pin = selectedActor ?: return
        val multiViewFrame = multiViewFrame_
        val glVideoSprites = autoCamView.glVideoSprites

        // Sorting by the boolean places the pinned actor last, so it gets the smallest offset and
        // depth.
        val actors = glVideoSprites.filter { it.name.contains("member") }.sortedBy { it.name == pin }
        val followers = glVideoSprites.filter { !it.name.contains("member") }
        val targets = mutableMapOf<String, Pair<RectF, RectF>>()
        val depths = mutableMapOf<String, Pair<Float, Float>>()
        val gap = 150.dp(context) / multiViewFrame.width().toFloat()
        // Sign that alternates per actor so offsets go left, then right.
        var negative = -1
        actors.forEachIndexed { i, sprite ->
            val from = RectF(if (!sprite.target.isEmpty) sprite.target else sprite.source)
            // Scaling by 1/height makes every actor exactly 1.0 high while keeping its
            // width-to-height proportion.
            val factor = 1f / from.height()
            val width = from.width() * factor
            val height = from.height() * factor
            val offset = (1f - width) / 2
            // Integer division pairs actors. With 3 actors: i=0 gives 3/2=1, x = centre − gap and
            // z 0.5; i=1 gives 2/2=1, x = centre + gap and z 0.5; the pinned i=2 gives 1/2=0, so
            // it is centred at depth 0.
            val x = offset + (actors.size - i) / 2 * gap * negative
            negative *= -1
            val y = 0f
            val z = (actors.size - i) / 2 * 0.5f
            depths[sprite.name] = sprite.depth to (0f + z)
            val to = rectOf(x, y, width, height)
            targets[sprite.name] = from to to
            sprite.roundness = 0.1f
        }
        followers.forEach {
            it.active = false
        }
        listAnimator?.cancel()
        listAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            addUpdateListener {
                val fraction = it.animatedValue as Float
                targets.forEach { (name, bounds) ->
                    autoCamView.glObjects.firstOrNull { it.name == name }?.run {
                        val (from, to) = bounds
                        this.target.set(
                            animate(from.left, to.left, fraction),
                            animate(from.top, to.top, fraction),
                            animate(from.right, to.right, fraction),
                            animate(from.bottom, to.bottom, fraction)
                        )
                        if (this is GlVideoSprite) {
                            // Every name in targets also has a depth entry because both maps are
                            // filled in the same loop.
                            val (from, to) = depths[name]!!
                            this.depth = from * (1f - fraction) + to * fraction
                        }
                    }
                }
                autoCamView.invalidateGlObjects()
            }
            start()
        }
    }

    /**
     * With at least six sprites and six GL objects, a drag past an edge assigns a new
     * selectedActor, writes a fixed rearrangement of sprites into GL object slots 1 to 5, and pins
     * again.
     */
    private fun movePinActorList(dx: Int) {
        if (listAnimator?.isRunning == true) {
            return
        }

        val autoCamView = autoCamView ?: return
        val multiViewFrameWidth = multiViewFrame_.width()
        val gap = 150.dp(context) / multiViewFrameWidth.toFloat()
        // The slot indices below go up to 5, so smaller lists are left untouched.
        if (autoCamView.glVideoSprites.size < 6 || autoCamView.glObjects.size < 6) return
        if (dx < 0) {
            val maxOffsetX = autoCamView.glObjects.maxByOrNull { it.target.right }?.target?.right
                ?: 0f + dx
            if (maxOffsetX < 1f - gap) return
            val glVideoSprites = autoCamView.glVideoSprites
            selectedActor = glVideoSprites[4].name
            autoCamView.glObjects[1] = glVideoSprites[3]
            autoCamView.glObjects[2] = glVideoSprites[1]
            autoCamView.glObjects[3] = glVideoSprites[5]
            autoCamView.glObjects[4] = glVideoSprites[2]
            autoCamView.glObjects[5] = glVideoSprites[4]
        } else {
            val minOffsetX = autoCamView.glObjects.minByOrNull { it.target.left }?.target?.left ?: 0f + dx
            if (minOffsetX > gap) return
            val glVideoSprites = autoCamView.glVideoSprites
            selectedActor = glVideoSprites[3].name
            autoCamView.glObjects[1] = glVideoSprites[2]
            autoCamView.glObjects[2] = glVideoSprites[4]
            autoCamView.glObjects[3] = glVideoSprites[1]
            autoCamView.glObjects[4] = glVideoSprites[5]
            autoCamView.glObjects[5] = glVideoSprites[3]
        }
        pinActor()
    }

    //==============================================================================================
    //
    //  gesture
    //

    override fun onTouch(event: MotionEvent) {
        // Only an explicit false value forwards touches; a missing context or flag blocks them.
        if (uiContext?.isOverlayVisible?.value == false) {
            gestureDetector.onTouch(event)
        }
    }

    /**
     * Turns touches into list scrolling, flings and taps that change the mode; its state lives
     * only between a down and the end of a gesture.
     */
    private inner class DefaultGestureHandler : ExtendedGestureDetector.GestureAdapter() {
        private val position = PointF()
        private val maxFlingVelocity: Int = ViewConfiguration.get(context)
            .scaledMaximumFlingVelocity
        private val minFlingVelocity: Int = ViewConfiguration.get(context)
            .scaledMinimumFlingVelocity
        private val scroller: OverScroller = OverScroller(context)
        private var velocityTracker: VelocityTracker? = null
        private var lastFlingX = 0
        private var selectedCamera: Camera? = null

        /**
         * Drops velocity tracking and, if a camera was picked, releases it and snaps it back to
         * its layout without animation.
         */
        fun reset() {
            recycleVelocityTracker()
            val selectedCamera = selectedCamera ?: return
            this.selectedCamera = null
            autoCamView?.pickedProjectionName = null
            selectedCamera.view?.let {
                it.isPressed = false
            }
            targetTo(selectedCamera, selectedCamera.layout)
            snap(selectedCamera, 0)
        }

        /**
         * Converts touch pixels into the frame's fractions, e.g. x 350 on a frame with left 100
         * and width 1000 gives 0.25; the shared PointF is overwritten on every call.
         */
        private fun translatePosition(event: MotionEvent, multiViewFrame: Rect = multiViewFrame_): PointF {
            return position.apply {
                x = (event.x - multiViewFrame.left) / multiViewFrame.width()
                y = (event.y - multiViewFrame.top) / multiViewFrame.height()
            }
        }

        /**
         * Velocity is tracked only in LIST mode, the only mode that flings.
         */
        override fun onDown(event: MotionEvent) {
            if (mode == Mode.LIST) {
                initOrResetVelocityTracker()
            } else {
                recycleVelocityTracker()
            }
            velocityTracker?.addMovement(event)
        }

        override fun onMove(event: MotionEvent, dx: Int, dy: Int) {
            if (mode != Mode.LIST && mode != Mode.PIN) return
            velocityTracker?.addMovement(event)
            // A new drag stops an ongoing fling so both don't move the list at once.
            if (!scroller.isFinished) {
                scroller.abortAnimation()
            }
            if (mode == Mode.LIST) {
                moveSelectionList(dx)
            } else {
                movePinActorList(dx)
            }
        }

        override fun onMoveEnd(event: MotionEvent) {
            if (mode == Mode.LIST) {
                val velocity = computeVelocity(event)
                // Flings only in LIST mode and only above the system's minimum fling speed; the x
                // range is unbounded because moveSelectionList enforces the edges.
                if (abs(velocity) > minFlingVelocity) {
                    scroller.fling(
                        event.x.toInt(),
                        0,
                        velocity.toInt(),
                        0,
                        Int.MIN_VALUE,
                        Int.MAX_VALUE,
                        0,
                        0
                    )
                    lastFlingX = event.x.toInt()
                    post(flingRunnable)
                }
            }
            recycleVelocityTracker()
        }

        private val flingRunnable = Runnable {
            onFling()
        }

        /**
         * Feeds each frame's scroller delta to moveSelectionList, e.g. lastFlingX 500 and currX
         * 530 give dx 30, and posts itself again until the scroller finishes or the mode leaves
         * LIST.
         */
        private fun onFling() {
            if (scroller.computeScrollOffset() && mode == Mode.LIST) {
                val x = scroller.currX
                val dx = x - lastFlingX
                lastFlingX = x
                if (dx != 0) {
                    moveSelectionList(dx)
                }
                post(flingRunnable)
            }
        }

        override fun onSingleTapConfirmed(event: MotionEvent) {
            recycleVelocityTracker()
            val normPosition = translatePosition(event, multiViewFrame_)
            when (mode) {
                Mode.PIN -> {
                    selectedActor = null
                    val fullscreenActor = autoCamView?.glVideoSprites
                        ?.firstOrNull { it.isFullscreen }
                    // A tap on the fullscreen sprite goes to NORMAL; any other tap goes back to
                    // the mode used before PIN.
                    mode = if (fullscreenActor?.target?.contains(normPosition.x, normPosition.y) == true) {
                        Mode.NORMAL
                    } else {
                        previousMode
                    }
                    blockOverlay(this@AutoCamLayout)
                }

                Mode.LIST -> {
                    // Among sprites whose target contains the tap, the one whose centre is nearest
                    // wins.
                    val actor = autoCamView?.glVideoSprites
                        ?.filter { it.target.contains(normPosition.x, normPosition.y) }
                        ?.minByOrNull {
                            distanceOf(
                                normPosition.x,
                                normPosition.y,
                                it.target.centerX(),
                                it.target.centerY()
                            )
                        }
                    if (actor != null) {
                        mode = when {
                            // Choosing the fullscreen sprite leaves the list without pinning.
                            actor.isFullscreen -> Mode.NORMAL

                            else -> {
                                selectedActor = actor.name
                                Mode.PIN
                            }
                        }
                        blockOverlay(this@AutoCamLayout)
                    }
                }

                else -> {
                    // In NORMAL mode only actors are hit-tested, and against their source rects
                    // because targets may be empty.
                    val actor = autoCamView?.glVideoSprites
                        ?.filter { isActor(it) }
                        ?.filter { it.source.contains(normPosition.x, normPosition.y) }
                        ?.minByOrNull {
                            distanceOf(
                                normPosition.x,
                                normPosition.y,
                                it.source.centerX(),
                                it.source.centerY()
                            )
                        }
                    if (actor != null) {
                        selectedActor = actor.name
                        mode = Mode.PIN
                        blockOverlay(this@AutoCamLayout)
                    }
                }
            }
        }

        private fun initOrResetVelocityTracker() {
            // Reuses one tracker across gestures, clearing it rather than obtaining a new one.
            velocityTracker.let {
                if (it == null) {
                    velocityTracker = VelocityTracker.obtain()
                } else {
                    it.clear()
                }
            }
        }

        /**
         * Trackers come from a pool, so each is recycled exactly once and the field nulled.
         */
        private fun recycleVelocityTracker() {
            velocityTracker?.recycle()
            velocityTracker = null
        }

        private fun computeVelocity(event: MotionEvent): Float {
            return velocityTracker?.run {
                addMovement(event)
                // Units of 1000 give pixels per second, capped at the system's maximum fling
                // speed.
                computeCurrentVelocity(1_000, maxFlingVelocity.toFloat())
                xVelocity
            } ?: 0f
        }
    }

    /**
     * Raises the zoom flag for 500 ms after a mode change. Overlapping calls each post their own
     * reset, so the earliest pending reset clears the flag.
     */
    private fun blockOverlay(autoCamLayout: AutoCamLayout) {
        autoCamLayout.uiContext?.isZooming?.value = true
        autoCamLayout.postDelayed({
            autoCamLayout.uiContext?.isZooming?.value = false
        }, 500)
    }

    //==============================================================================================
    //
    //  camera
    //

    private fun snap(
        camera: Camera,
        animationDurationMs: Long = animationDuration,
        multiViewFrame: Rect = multiViewFrame_,
        interpolator: Interpolator = AccelerateDecelerateInterpolator()
    ) {
        // Any running snap is cancelled so only one animator drives a camera.
        camera.animator?.cancel()
        camera.animator = null
        // A zero or negative duration jumps straight to the target bounds.
        if (animationDurationMs <= 0L) {
            return moveTo(camera, camera.targetBounds, multiViewFrame)
        }
        // Start bounds are frozen so each frame interpolates from a fixed origin while bounds
        // change.
        camera.snapshotBounds.set(camera.bounds)
        camera.animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.interpolator = interpolator
            duration = animationDurationMs
            addUpdateListener {
                val fraction = it.animatedValue as Float
                moveTo(
                    camera,
                    animate(camera.snapshotBounds.left, camera.targetBounds.left, fraction),
                    animate(camera.snapshotBounds.top, camera.targetBounds.top, fraction),
                    animate(camera.snapshotBounds.width(), camera.targetBounds.width(), fraction),
                    animate(camera.snapshotBounds.height(), camera.targetBounds.height(), fraction),
                    multiViewFrame
                )
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only the current animator clears itself, leaving a replacement in place.
                    if (camera.animator == animation) {
                        camera.animator = null
                    }
                }
            })
            start()
        }
    }

    private fun targetTo(camera: Camera, layout: Layout) {
        // Layout is a RectF, so this copies its coordinates into the target.
        camera.targetBounds.set(layout)
    }

    private fun moveBy(camera: Camera, dx: Int, dy: Int, multiViewFrame: Rect = multiViewFrame_) {
        val dxNorm = dx / multiViewFrame.width().toFloat()
        val dyNorm = dy / multiViewFrame.height().toFloat()
        // While animating, only the destination moves, so the running snap ends at the dragged
        // position.
        if (camera.isAnimating) {
            camera.targetBounds.offset(dxNorm, dyNorm)
            return
        }
        camera.bounds.offset(dxNorm, dyNorm)
        camera.targetBounds.set(camera.bounds)
        camera.view?.let { layoutParams(it, camera.bounds, multiViewFrame) }
        updateProjection(camera.name, camera.bounds)
    }

    private fun moveTo(camera: Camera, r: RectF, multiViewFrame: Rect = multiViewFrame_) {
        moveTo(camera, r.left, r.top, r.width(), r.height(), multiViewFrame)
    }

    private fun moveTo(camera: Camera, x: Float, y: Float, w: Float, h: Float, multiViewFrame: Rect = multiViewFrame_) {
        // Every direct move updates both the overlay view and the matching GL projection so they
        // stay in step.
        camera.bounds.set(x, y, x + w, y + h)
        camera.view?.let {
            layoutParams(it, camera.bounds, multiViewFrame)
        }
        updateProjection(camera.name, camera.bounds)
    }

    /**
     * Copies bounds into the first GL object with that name; invalidation happens even when no
     * object matches.
     */
    private fun updateProjection(name: String, bounds: RectF) {
        autoCamView?.let { autoCamView ->
            autoCamView.glObjects.firstOrNull {
                it.name == name
            }?.run {
                this.target.set(bounds)
            }
            autoCamView.invalidateGlObjects()
        }
    }

    /**
     * Maps fractions to pixels with truncation, sizing from width and height rather than right and
     * bottom. Frame (100,50,1100,612) and f (0.25,0.1,0.75,0.6) give (350,106,850,387).
     */
    private fun toAbsoluteBounds(
        f: RectF,
        out: Rect = Rect(),
        multiViewFrame: Rect = multiViewFrame_
    ): Rect {
        val left = multiViewFrame.left + (f.left * multiViewFrame.width()).toInt()
        val top = multiViewFrame.top + (f.top * multiViewFrame.height()).toInt()
        val right = left + (f.width() * multiViewFrame.width()).toInt()
        val bottom = top + (f.height() * multiViewFrame.height()).toInt()
        return out.apply { set(left, top, right, bottom) }
    }

    /**
     * Sizes and places a child through its margins, which assumes the default top-start gravity of
     * new params.
     */
    private fun layoutParams(
        view: View,
        bounds: RectF,
        multiViewFrame: Rect = multiViewFrame_
    ): LayoutParams {
        val absoluteBounds = toAbsoluteBounds(bounds, multiViewFrame = multiViewFrame)
        return layoutParams(view) {
            it.width = absoluteBounds.width()
            it.height = absoluteBounds.height()
            it.leftMargin = absoluteBounds.left
            it.topMargin = absoluteBounds.top
        }
    }

    private fun layoutParams(view: View, block: (LayoutParams) -> Unit): LayoutParams {
        // Existing FrameLayout params are reused; other or missing params are replaced by
        // zero-size ones before the block fills them.
        val lp: LayoutParams = (view.layoutParams as? LayoutParams) ?: LayoutParams(0, 0)
        block(lp)
        // Reassigning the params makes the view request a new layout.
        view.layoutParams = lp
        return lp
    }

    private fun selectionDrawableOf(): Drawable {
        val strokeWidth = 2.dp(context)
        return stateListDrawableOf(
            normal = rectDrawableOf(Color.TRANSPARENT, Color.WHITE.alpha(0.9f), strokeWidth),
            checked = rectDrawableOf(Color.TRANSPARENT, Color.parseColor("#00de7b").alpha(0.9f), strokeWidth)
        )
    }

    /**
     * Cancels the view's running property animation so the newest alpha wins, using the default
     * duration.
     */
    private fun fade(view: View, alpha: Float) {
        view.animate().apply {
            cancel()
            alpha(alpha)
            start()
        }
    }

    /**
     * Kept as one instance so onSizeChanged can remove a pending post before adding it again.
     */
    private val updateLayout = Runnable { updateLayout() }

    /**
     * A RectF tagged with an id; EMPTY is one shared instance, so writing into it would change
     * every camera still using it.
     */
    internal class Layout(var id: String) : RectF() {
        companion object {
            val EMPTY = Layout("EMPTY")
        }
    }

    /**
     * All rects here are fractions of the frame: bounds is the current position, targetBounds the
     * destination, snapshotBounds the start of a snap.
     */
    internal class Camera(val name: String, val view: View?) {
        val bounds = RectF()
        val targetBounds = RectF()
        val snapshotBounds = RectF()
        var animator: ValueAnimator? = null
        var layout: Layout = Layout.EMPTY
        val isAnimating: Boolean
            get() = animator?.isRunning == true
    }

    /**
     * NORMAL shows sprites at their sources, LIST shows them in a scrollable row, and PIN brings
     * selectedActor forward.
     */
    private enum class Mode {
        NORMAL,
        LIST,
        PIN
    }

    companion object {
        private const val TAG = "AutoCamLayout"
    }
}

/**
 * Linear interpolation, e.g. from 0.2 to 0.6 at fraction 0.25 gives 0.3; fractions outside 0 to 1
 * extrapolate.
 */
private fun animate(from: Float, to: Float, fraction: Float): Float = from + (to - from) * fraction
