/*
 * Shows a multi-track video as one full-frame main sprite plus a horizontal strip of thumbnail
 * sprites that slides in over the bottom of the MultiView and can be dragged, flung and tapped.
 * setup builds sprites from the media's default track, then initLayout inserts the main copy into
 * glObjects and creates the border view that marks the selected tile. The subscription made in
 * bind drives showMultiViewList and hideMultiViewList. Positions are normalized rects relative to
 * the frame from getMultiViewFrame and become pixel margins only for the border view. Unselected
 * tiles are tinted at rate 0.5 and the selected one at 0.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.ui.utils.dp
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.distanceOf
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.extensions.rectOf
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.video.GlRenderView
import com.naver.prismplayer.video.GlRenderView.GlVideoSprite
import com.naver.prismplayer.video.MultiView
import kotlin.math.abs

open class ListMultiViewLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), PrismPlayerUi, EventListener, UiEventListener,
    VideoGestureDetector.VideoGestureListener {
    companion object {
        private const val TAG = "ListMultiViewLayout"

        private const val MAIN_PROJECTION_NAME = "main"

        // 오버레이 노출에 따라 화면을 가려주는 딤(dim) 레이어의 이름
        private const val DIM_PROJECTION_NAME = "dim"
    }

    /**
     * Looked up from the enclosing PrismPlayerView in bind and setup, and cleared in unbind; most
     * methods do nothing while it is null.
     */
    private var multiView: MultiView? = null

    private var uiContext: PrismUiContext? = null
    private val player: PrismPlayer?
        get() = uiContext?.player

    private var selectedProjectionView: View? = null

    // 리스트에서 선택된 프로젝션, 선택 표시 뷰의 위치를 계산하기 위해 사용됨
    private var selectedGlVideoSprite: GlVideoSprite? = null

    /**
     * Every sprite except the one named MAIN_PROJECTION_NAME, recomputed on each access, so the
     * list reflects glVideoSprites at that moment.
     */
    private val listProjections: List<GlVideoSprite>?
        get() = multiView?.glVideoSprites?.filter { it.name != MAIN_PROJECTION_NAME }

    private val mainProjection: GlVideoSprite?
        get() = multiView?.glVideoSprites?.firstOrNull()

    private val dim: GlRenderView.GlObject?
        get() = multiView?.glObjects?.firstOrNull { it.name == DIM_PROJECTION_NAME }

    private var selectionListAnimator: ValueAnimator? = null
    private var isMultiViewListVisible = false
    private val gestureHandler = DefaultGestureHandler()
    private val gestureDetector = ExtendedGestureDetector(context, gestureHandler)

    private fun findMultiView(): MultiView? =
        findParent { it is PrismPlayerView }?.findView { view -> view is MultiView } as? MultiView

    /**
     * A single Rect and location array are reused by every call, so the Rect returned by
     * getMultiViewFrame is overwritten by the next call and must not be kept.
     */
    private var multiViewFrame: Rect = Rect()
    private val offset: IntArray = intArrayOf(0, 0)

    /**
     * Gives the MultiView's bounds in this layout's coordinates by subtracting the two window
     * locations; for example, MultiView at window (0, 200) and this layout at (0, 100) give top
     * 100. Without a MultiView the result is empty, which callers use to skip layout.
     */
    private fun getMultiViewFrame(): Rect {
        multiView?.apply {
            getLocationInWindow(offset)
            val offsetX = offset[0]
            val offsetY = offset[1]

            this@ListMultiViewLayout.getLocationInWindow(offset)

            val left = offsetX - offset[0]
            val top = offsetY - offset[1]
            multiViewFrame.set(left, top, left + width, top + height)
        } ?: multiViewFrame.set(0, 0, 0, 0)

        return multiViewFrame
    }

    private fun setup(media: Media) {
        multiView = findMultiView()
        val view = multiView ?: return

        // Chooses the track flagged as default, or the first one when none is flagged; the id is
        // null when the media has no tracks.
        val defaultTrack = media.multiTrackSet?.multiTracks?.let { multiTracks ->
            multiTracks.find { it.defaultTrack } ?: multiTracks.firstOrNull()
        }?.copy()

        view.setup(buildVideoSprites(media), defaultTrack?.id)

        init(view)
    }

    /**
     * With no tracks the list is empty; with a track but no layout there is a single sprite named
     * by the track id. Otherwise there is one sprite per composing frame, named by the frame id,
     * whose second rect is (0, 1, w, 1.3333334) with w 0.33333334 when the composing frame is
     * taller than wide and 0.6666667 otherwise.
     */
    open fun buildVideoSprites(media: Media): List<GlVideoSprite> {
        val defaultTrack = media.multiTrackSet?.multiTracks?.let { multiTracks ->
            multiTracks.find { it.defaultTrack } ?: multiTracks.firstOrNull()
        }?.copy() ?: return listOf()

        val trackLayout = defaultTrack.layout ?: return listOf(
            GlVideoSprite(
                name = defaultTrack.id
            )
        )

        return trackLayout.composingLayout.map { frame ->
            GlVideoSprite(
                MultiView.rectOf(trackLayout.composingFrame, frame),
                RectF(
                    0f, 1f,
                    if (trackLayout.composingFrame.height > trackLayout.composingFrame.width) 0.33333334f else 0.6666667f,
                    1.3333334f
                ),
                frame.id
            )
        }
    }

    /**
     * The subscription ignores repeated values, so showMultiViewList and hideMultiViewList run
     * only when the visibility really flips.
     */
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        multiView = findMultiView()
        // 멀티뷰 리스트 노출 형태의 변동을 감지함
        uiContext.isMultiViewListVisible.subscribe { v ->
            if (isMultiViewListVisible == v) return@subscribe
            isMultiViewListVisible = v
            if (v) {
                showMultiViewList()
            } else {
                hideMultiViewList()
            }
        }
    }

    /**
     * Cancels any running list animation before dropping the MultiView, so no update listener
     * touches sprites after unbinding.
     */
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        reset()
        this.multiView = null
    }

    /**
     * Rebuilds sprites and layout from the player's current media; nothing happens if there is no
     * player or media.
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
        player?.media?.let { setup(it) }
    }

    /**
     * Defers updateLayout to a later message instead of running it inside the size callback;
     * removing the pending one first keeps at most one queued. Without a handler the view is not
     * attached and nothing is posted.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        handler?.apply {
            removeCallbacks(updateLayout)
            post(updateLayout)
        } ?: return
    }

    /**
     * Re-lays out the selection border for the new frame size; an empty frame means no MultiView,
     * so the border keeps its old params.
     */
    private val updateLayout: Runnable = Runnable {
        val frame = getMultiViewFrame()
        if (frame.isEmpty) return@Runnable

        selectedGlVideoSprite?.let { projection ->
            val view = selectedProjectionView ?: return@let
            layoutParams(view, projection.target, frame)
        }
    }

    private fun init(multiView: MultiView) {
        Logger.v(TAG, "init")
        reset()

        initLayout(multiView)
    }

    /**
     * Only cancels and drops the list animator; sprite rects and the border view are left as they
     * are.
     */
    private fun reset() {
        Logger.v(TAG, "reset")
        selectionListAnimator?.cancel()
        selectionListAnimator = null
    }

    /**
     * Requires at least one sprite, since first() throws on an empty list. The copy gets its own
     * source RectF, so later tap handling can change the main source without altering the first
     * list tile.
     */
    private fun initLayout(multiView: MultiView) {
        multiView.apply {
            // 첫번째 프로젝션을 메인 프로젝션으로 정의
            glObjects.add(
                0,
                glVideoSprites.first().copy(
                    source = RectF(glVideoSprites.first().source),
                    target = RectF(0f, 0f, 1f, 1f),
                    name = MAIN_PROJECTION_NAME
                )
            )
            invalidateGlObjects()
        }

        // The selected tile is the list sprite whose source equals the main sprite's source.
        selectedGlVideoSprite = listProjections?.find { it.source == mainProjection?.source }
        // 선택된 프로젝션을 추출해서 뷰를 만들고 레이아웃함
        selectedGlVideoSprite?.apply {
            selectedProjectionView = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setStroke(3.dp(context), Color.parseColor("#4f64db"))
                    setColor(Color.TRANSPARENT)
                    // The radius is the tile's pixel width times the sprite's roundness, less the
                    // 3 dp stroke.
                    cornerRadius =
                        getMultiViewFrame().width() * target.width() * roundness - 3.dp(context)
                }
                // Added hidden; showMultiViewList and tap selection fade it in.
                visibility = View.GONE
            }

            layoutParams(selectedProjectionView!!, target, getMultiViewFrame()).apply {
                addView(selectedProjectionView, this)
            }
        }

        // 리스트 형태의 멀티뷰 레이아웃이 초기화되었음을 알림
        uiContext?.dispatch {
            onInitMultiViewLayout(MultiViewLayout.Type.LIST)
        }
    }

    /**
     * Converts a pixel drag into a frame-width fraction and clamps it so the strip keeps an 8 dp
     * margin at both ends. Example: frame width 1000 px, 24 px spacing (0.024), last tile right at
     * 1.0 and dx -50 give -0.05, which would push the edge to 0.95, so the step is clamped to
     * -0.024. Drags are dropped while the show or hide animation runs.
     */
    private fun moveSelectionList(dx: Int) {
        if (selectionListAnimator?.isRunning == true) return

        val multiView = multiView ?: return

        val frame = getMultiViewFrame()
        val movingDistance = dx / frame.width().toFloat()
        val extraSpacing = (8.dp(context)).toFloat() / frame.width()
        var targetMovingDistance = movingDistance

        if (dx < 0) {
            val lastX = listProjections?.lastOrNull()?.target?.right ?: 0f
            // Exact float comparison: only when the edge sits precisely on the limit, as left by
            // an earlier clamp, is the move skipped.
            if (lastX == 1f - extraSpacing) return
            if (lastX + targetMovingDistance < 1f - extraSpacing) {
                targetMovingDistance = (1f - extraSpacing) - lastX
            }
        } else {
            val firstX = listProjections?.firstOrNull()?.target?.left ?: 0f
            if (firstX == extraSpacing) return
            if (firstX + targetMovingDistance > extraSpacing) {
                targetMovingDistance = extraSpacing - firstX
            }
        }

        // All tiles are dimmed first; updateSelectedProjection then clears the tint on the
        // selected one, so this order matters.
        listProjections?.forEach {
            it.target.offset(targetMovingDistance, 0f)
            it.tintColorRate = 0.5f
        }

        updateSelectedProjection()
        multiView.invalidateGlObjects()
    }

    /**
     * Builds each tile's target left to right with 8 dp gaps, then animates every tile from its
     * current rect to that target over 250 ms. Portrait tiles are 0.3 high and 0.3 times the
     * source ratio wide from top 0.7; landscape tiles are 0.4 wide and 0.4/ratio high from top 1 -
     * 0.4/ratio, so for a ratio of 1.778 the height is 0.225 and the top 0.775.
     */
    private fun showMultiViewList() {
        val multiView = multiView ?: return
        val multiViewFrame = getMultiViewFrame()
        val extraSpacing = (8.dp(context)).toFloat() / multiViewFrame.width()

        val animationMap = mutableMapOf<String, Pair<RectF, RectF>>()

        selectedProjectionView?.fade(View.VISIBLE, 250)

        listProjections?.let { projections ->
            var lastListProjectionX = extraSpacing
            projections.forEach { projection ->
                val target = if (projection.isPortrait) {
                    rectOf(
                        lastListProjectionX,
                        0.7f,
                        0.3f * projection.widthHeightRatio,
                        0.3f
                    )
                } else {
                    rectOf(
                        lastListProjectionX,
                        1 - 0.4f / projection.widthHeightRatio,
                        0.4f,
                        0.4f / projection.widthHeightRatio
                    )
                }
                lastListProjectionX += target.width() + extraSpacing
                // Keyed by sprite name; the update listener looks the sprite up in glObjects by
                // that name each frame, so duplicate names would animate only the first match.
                animationMap[projection.name] = projection.target to target

                projection.apply {
                    tintColor = Color.BLACK
                    tintColorRate = 0.5f
                }
            }
        }

        selectionListAnimator?.cancel()
        selectionListAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            addUpdateListener {
                val progress = it.animatedValue as Float

                // Called every frame so the border view follows the selected tile as it moves.
                updateSelectedProjection()

                animationMap.forEach { (name, range) ->
                    val sprite = multiView.glObjects.find { it.name == name } ?: return@forEach
                    // Tiles that hideMultiViewList deactivated are turned back on here.
                    sprite.active = true
                    sprite.target.apply {
                        set(
                            animate(range.first.left, range.second.left, progress),
                            animate(range.first.top, range.second.top, progress),
                            animate(range.first.right, range.second.right, progress),
                            animate(range.first.bottom, range.second.bottom, progress)
                        )
                    }
                }
                multiView.invalidateGlObjects()
            }
            start()
        }

        uiContext?.dispatch {
            onMultiViewListVisibilityChanged(true)
        }
    }

    /**
     * Animates each tile from where it is now to (0, 1, 0.33333334, 1.3333334), a rect whose top
     * is the frame's bottom edge. Starts are copied up front because the targets are changed in
     * place during the animation.
     */
    private fun hideMultiViewList() {
        val projections = listProjections ?: return
        val animationStarts = projections.map { RectF(it.target) }

        selectedProjectionView?.fade(View.GONE, 250)

        selectionListAnimator?.cancel()
        selectionListAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            addUpdateListener {
                val progress = it.animatedValue as Float

                updateSelectedProjection()

                projections.forEachIndexed { index, projection ->
                    val animationStart = animationStarts[index]

                    projection.target.set(
                        animate(animationStart.left, 0f, progress),
                        animate(animationStart.top, 1f, progress),
                        animate(animationStart.right, 0.33333334f, progress),
                        animate(animationStart.bottom, 1.3333334f, progress)
                    )

                }

                multiView?.invalidateGlObjects()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    multiView?.invalidateGlObjects()
                    uiContext?.dispatch {
                        onMultiViewListVisibilityChanged(false)
                    }
                    // Tiles are deactivated only after the slide-out finishes, so they stay drawn
                    // while moving.
                    projections.forEach { it.active = false }
                }
            })
            start()
        }
    }

    /**
     * Lays the border view out over the selected sprite's current target; with animate set it also
     * fades the border in, as after a tap.
     */
    private fun updateSelectedProjection(animate: Boolean = false) {
        val target = selectedGlVideoSprite?.target ?: return

        selectedGlVideoSprite?.apply {
            tintColorRate = 0f
        }

        selectedProjectionView?.let { view ->
            view.moveTo(target)
            if (animate) {
                view.fade(View.VISIBLE, 250)
            }
        }
    }

    /**
     * Gestures are handled only when the overlay value is false; with no uiContext the comparison
     * fails and touches are ignored.
     */
    override fun onTouch(event: MotionEvent) {
        if (uiContext?.isOverlayVisible?.value == false) {
            gestureDetector.onTouch(event)
        }
    }

    /**
     * Maps a normalized rect to pixels in this layout. Example: frame (0, 100, 1000, 662) and rect
     * (0.1, 0.7, 0.4, 1.0) give left 100, top 100 + 393 = 493, width 300 and height 168, each
     * truncated on its own.
     */
    private fun RectF.toAbsoluteBounds(
        out: Rect = Rect(),
        frame: Rect = this@ListMultiViewLayout.getMultiViewFrame()
    ): Rect {
        val absoluteLeft: Int = frame.left + (this.left * frame.width()).toInt()
        val absoluteTop: Int = frame.top + (this.top * frame.height()).toInt()
        val absoluteRight = absoluteLeft + (this.width() * frame.width()).toInt()
        val absoluteBottom = absoluteTop + (this.height() * frame.height()).toInt()
        out.set(absoluteLeft, absoluteTop, absoluteRight, absoluteBottom)
        return out
    }

    private fun layoutParams(view: View, bounds: RectF, frame: Rect): LayoutParams {
        val boundsRectangle = bounds.toAbsoluteBounds(frame = frame)
        return layoutParams(view) {
            it.leftMargin = boundsRectangle.left
            it.topMargin = boundsRectangle.top
            it.width = boundsRectangle.width()
            it.height = boundsRectangle.height()
        }
    }

    /**
     * Reuses the view's FrameLayout params or starts from 0 by 0, and assigns them back so the
     * view picks up the new margins and size.
     */
    private fun layoutParams(view: View, block: (LayoutParams) -> Unit): LayoutParams {
        val params = view.layoutParams as? LayoutParams ?: LayoutParams(0, 0)
        block(params)
        view.layoutParams = params
        return params
    }

    private fun View.moveTo(
        bounds: RectF,
        frame: Rect = getMultiViewFrame()
    ) {
        moveTo(bounds.left, bounds.top, bounds.width(), bounds.height(), frame)
    }

    /**
     * Writes the bounds into the selected sprite's target and lays the view out there; with no
     * selected sprite nothing moves.
     */
    private fun View.moveTo(
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        frame: Rect = getMultiViewFrame()
    ) {
        selectedGlVideoSprite?.target?.apply {
            set(x, y, width + x, height + y)
            layoutParams(this@moveTo, this, frame)
        }
    }

    /**
     * The dim object is shown exactly while the overlay is visible.
     */
    override fun onOverlayVisibilityChanged(visible: Boolean) {
        dim?.let {
            it.active = visible
            multiView?.invalidateGlObjects()
        }
    }

    /**
     * Computed from the normalized source rect, not the video's pixel size.
     */
    private val GlVideoSprite.widthHeightRatio: Float
        get() = source.width() / source.height()

    /**
     * Linear interpolation: from 0.2 to 1.0 at factor 0.25 gives 0.4.
     */
    private fun animate(from: Float, to: Float, factor: Float): Float = from + (to - from) * factor

    /**
     * Turns touches into strip scrolling only while the list is visible: drags move it directly,
     * and a release faster than the minimum fling velocity starts an OverScroller fling that is
     * replayed frame by frame through moveSelectionList.
     */
    private inner class DefaultGestureHandler : ExtendedGestureDetector.GestureAdapter() {
        private var velocityTracker: VelocityTracker? = null
        private val maxFlingVelocity: Int =
            ViewConfiguration.get(context).scaledMaximumFlingVelocity
        private val minFlingVelocity: Int =
            ViewConfiguration.get(context).scaledMinimumFlingVelocity
        private val position: PointF = PointF()
        private val scroller: OverScroller = OverScroller(context)
        private var lastFlingX: Int = 0
        /**
         * Reuses the tracker if one exists, otherwise obtains one from the pool.
         */
        private fun initOrResetVelocityTracker() {
            velocityTracker?.clear() ?: run { velocityTracker = VelocityTracker.obtain() }
        }

        private fun recycleVelocityTracker() {
            velocityTracker?.recycle()
            velocityTracker = null
        }

        /**
         * Velocity in pixels per second, capped at the system maximum; 0 without a tracker.
         */
        private fun computeVelocity(event: MotionEvent): Float = velocityTracker?.run {
            addMovement(event)
            computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
            xVelocity
        } ?: 0f

        /**
         * Returns a shared PointF in frame-relative 0..1 coordinates, overwritten by the next
         * call.
         */
        private fun translatePosition(
            event: MotionEvent,
            frame: Rect = getMultiViewFrame()
        ): PointF {
            position.x = (event.x - frame.left) / frame.width()
            position.y = (event.y - frame.top) / frame.height()
            return position
        }

        /**
         * A new touch cancels any fling still being replayed.
         */
        override fun onDown(event: MotionEvent) {
            if (isMultiViewListVisible) {
                initOrResetVelocityTracker()
            } else {
                recycleVelocityTracker()
            }
            removeCallbacks(flingRunnable)
            velocityTracker?.addMovement(event)
        }

        override fun onMove(event: MotionEvent, dx: Int, dy: Int) {
            if (isMultiViewListVisible) {
                velocityTracker?.addMovement(event)
                // A drag during a fling stops the fling so the two do not fight.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }

                moveSelectionList(dx)
            }
        }

        override fun onMoveEnd(event: MotionEvent) {
            if (isMultiViewListVisible) {
                computeVelocity(event).let {
                    if (abs(it) > minFlingVelocity) {
                        lastFlingX = event.x.toInt()
                        // The x range is unbounded because moveSelectionList does the clamping.
                        scroller.fling(
                            lastFlingX, 0,
                            it.toInt(), 0,
                            Int.MIN_VALUE, Int.MAX_VALUE,
                            0, 0
                        )
                        post(flingRunnable)
                    }
                }
            }
            recycleVelocityTracker()
        }

        private val flingRunnable = Runnable { onFling() }

        /**
         * Feeds each step's pixel change to moveSelectionList and reposts itself until the
         * scroller finishes or the list is hidden.
         */
        private fun onFling() {
            if (scroller.computeScrollOffset()) {
                if (!isMultiViewListVisible) return
                val x = scroller.currX
                val diffX = x - lastFlingX
                lastFlingX = x
                if (diffX != 0) {
                    moveSelectionList(diffX)
                }
                post(flingRunnable)
            }
        }

        /**
         * Among tiles containing the tap, the one whose center is nearest wins, which decides
         * overlaps. Tapping the tile already shown as main hides the list; any other tile has its
         * source copied into the main sprite and becomes the selection.
         */
        override fun onSingleTapConfirmed(event: MotionEvent) {
            recycleVelocityTracker()
            val position = translatePosition(event, getMultiViewFrame())
            if (isMultiViewListVisible) {
                listProjections?.let { projections ->
                    projections.filter { it.target.contains(position.x, position.y) }
                        .minByOrNull { projection ->
                            distanceOf(
                                position.x,
                                position.y,
                                projection.target.centerX(),
                                projection.target.centerY()
                            )
                        }?.let { projection ->
                            if (mainProjection?.source == projection.source) {
                                hideMultiViewList()
                            } else {
                                mainProjection?.source?.set(projection.source)

                                // The old selection is dimmed back before the new one is chosen;
                                // updateSelectedProjection then clears the new tint.
                                selectedGlVideoSprite?.tintColorRate = 0.5f
                                selectedGlVideoSprite = projection
                                updateSelectedProjection(true)
                                multiView?.invalidateGlObjects()
                            }
                        }
                }
            }
        }
    }
}
