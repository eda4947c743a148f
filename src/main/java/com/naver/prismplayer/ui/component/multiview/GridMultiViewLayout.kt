/*
 * Arranges a MultiView's video sprites as a grid and lets the user rearrange them by dragging: a
 * press lifts the topmost camera, dropping it on another grid cell swaps the two cells, dropping
 * it on the center area makes it fullscreen, and dragging a fullscreen camera away shrinks it back
 * into a free cell. Media flows through buildVideoSprites into MultiView.setup, and then
 * initLayout builds the grid layouts and one Camera per MultiView object. Gestures change camera
 * bounds, and snap animations push each step into the MultiView objects through updateProjection.
 * All geometry is kept as 0..1 fractions of the MultiView frame and is turned into pixels with
 * getMultiViewFrame. Changes to the fullscreen or main camera switch the player's multiTrack to
 * the track that shows that section largest.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.ui.utils.dp
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout

import com.naver.prismplayer.Frame
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MultiTrackLayout
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.alpha
import com.naver.prismplayer.ui.extensions.dimension
import com.naver.prismplayer.ui.extensions.distanceOf
import com.naver.prismplayer.ui.extensions.distanceTo
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.extensions.overlapBias
import com.naver.prismplayer.ui.extensions.resize
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector
import com.naver.prismplayer.ui.utils.rectDrawableOf
import com.naver.prismplayer.ui.utils.stateListDrawableOf
import com.naver.prismplayer.video.GlRenderView.GlVideoSprite
import com.naver.prismplayer.video.MultiView

/**
 * MultiView 의 화면들을 격자 형태로 배치하고, 드래그로 위치 변경 및 전체화면 전환을 처리하는 레이아웃
 */
open class GridMultiViewLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), PrismPlayerUi, EventListener, UiEventListener,
        MultiView.Listener, MultiView.Controller, VideoGestureDetector.VideoGestureListener {
    //region Types

    /**
     * Layout
     *
     * 조각난 화면의 각 프레임 정보 `RectF` 클래스를 그대로 확장하고, 식별자를 추가함.
     */
    private class Layout(var id: String) : RectF() {

        /**
         * Sentinel for cameras with no grid cell; being a RectF subclass without its own equals,
         * it compares equal to any Layout with the same coordinates, and its empty rect is all
         * zeros.
         */
        companion object {
            val EMPTY = Layout("EMPTY")
        }
    }

    /**
     * Camera
     *
     * 카메라 오브젝트의 정보와 애니메이션을 포함하는 클래스
     */
    private class Camera(val name: String) {
        /**
         * Current on-screen rect as fractions of the MultiView frame; every moveTo writes it and
         * forwards it to the matching MultiView object.
         */
        val bounds = RectF()
        /**
         * Destination that snap animates toward; moveBy offsets it while an animation runs so the
         * animation ends under the finger.
         */
        val targetBounds = RectF()
        /**
         * Start rect captured by snap, so each animation frame interpolates from a fixed origin
         * rather than from the moving bounds.
         */
        val snapshotBounds = RectF()

        /**
         * Grid cell the camera returns to when released; fullLayout while fullscreen, otherwise
         * the nearest or swapped grid cell.
         */
        var layout: Layout = Layout.EMPTY
        var alpha = 1f
        /**
         * Shadow size passed to the sprite on every move: 0.1 while lifted, 0 when released.
         */
        var targetShadowSize = 0f
        /**
         * Running snap animation, kept so a new snap can cancel it before starting another.
         */
        var animator: ValueAnimator? = null

        /**
         * True only while a snap animation is running; moveBy uses it to choose between shifting
         * the target and moving directly.
         */
        fun isAnimating(): Boolean {
            return animator?.isRunning == true
        }
    }

    /**
     * DefaultGestureHandler
     *
     * 제스쳐 인식기가 발생시키는 이벤트를 받아 내부 처리합니다.
     */
    private inner class DefaultGestureHandler : ExtendedGestureDetector.GestureAdapter() {

        /**
         * Reused PointF, so the value returned by translatePosition is overwritten by the next
         * call.
         */
        private val position = PointF()

        // 작은 화면을 선택해 이동하는 중일 때
        private var selectedCamera: Camera? = null
        /**
         * Overlap with the center area from the last move; onMoveEnd zooms in when it is at least
         * SELECTION_THRESHOLD.
         */
        private var zoomInOverlap = 0f

        // 큰 화면 축소중일 때
        private var zoomOutOverlap = 0f
        /**
         * Drag distance accumulated since the fullscreen camera was picked, as fractions of the
         * frame; reset on move end.
         */
        private var currX = 0f
        private var currY = 0f

        /**
         * 현재 선택된 객체를 리셋합니다.
         */
        fun reset() {
            // Does nothing when no camera is picked; otherwise it drops the pick, hides the
            // selection box and animates the camera back to its own cell without any swap or zoom.
            val camera = selectedCamera ?: return
            selectedCamera = null
            zoomInOverlap = 0f
            multiView?.pickedProjectionName = null
            selectionBoxView?.fade(0f)
            camera.targetShadowSize = 0.0f
            camera.alpha = 1.0f
            camera.targetTo(camera.layout)
            camera.snap()
        }

        /**
         * 이벤트 좌표를 현재 위치 좌표로 변환합니다.
         */
        private fun translatePosition(event: MotionEvent, frame: Rect = getMultiViewFrame()): PointF {
            // Turns pixel coordinates into frame fractions, e.g. x 960 in a frame with left 0 and
            // width 1920 gives 0.5, matching the camera bounds space.
            position.x = (event.x - frame.left) / frame.width()
            position.y = (event.y - frame.top) / frame.height()
            return position
        }

        /**
         * 현재 위치를 기반으로 가장 가까운 레이아웃(프레임) 정보를 반환합니다.
         */
        private fun findNearestLayout(bounds: RectF): Pair<Layout, Float> {
            // The center area wins whenever it overlaps at all, so a drop near the middle always
            // counts as a zoom-in candidate before any grid cell is considered.
            val centerOverlap = centerLayout.overlapBias(bounds)
            if (centerOverlap > 0f) {
                return centerLayout to centerOverlap
            }

            // Picks the grid cell with the largest overlapBias; with no grid cells it returns the
            // EMPTY sentinel with zero overlap.
            return gridLayouts.map { layout ->
                layout to layout.overlapBias(bounds)
            }.maxByOrNull { (_, overlap) ->
                overlap
            } ?: (Layout.EMPTY to 0f)
        }

        /**
         * Ignored while a pick is active, so a second finger cannot take over the drag.
         */
        override fun onDown(event: MotionEvent) {
            if (selectedCamera != null) {
                return
            }

            // MotionEvent 좌표를 화면의 좌표로 변환하고
            val frame = getMultiViewFrame()
            val position = translatePosition(event, frame)
            // Clears halfFullCamera on every press.
            halfFullCamera = null

            // 터치한 좌표를 포함하는 가장 위의 카메라를 찾습니다.
            val camera = cameras.asReversed().firstOrNull { it.bounds.contains(position.x, position.y) }
                    ?: return
            // Only cameras whose bounds contain the touch point can be picked; a press on empty
            // space leaves nothing selected, so the following moves are ignored.
            selectedCamera = camera
            multiView?.pickedProjectionName = camera.name

            Logger.v(TAG, "-> SELECTED: ${camera.name}")

            // 선택된 카메라를 마지막으로 이동합니다.
            cameras.remove(camera)
            // Moving the picked camera to the end keeps it first in the reversed hit test, so
            // overlapping cameras are always picked from the top.
            cameras += camera

            // A fullscreen camera is picked without the lifted look or selection box; its drag is
            // handled as a zoom-out in onMove.
            val isFullCamera = fullCamera == camera
            if (isFullCamera) {
                return
            }

            selectionBoxView?.fade(1f)

            // 집었던 위치로 살짝 들게 이동하고 프레임을 맞춥니다.
            val l = position.x - pressedSize.x / 2f
            val t = position.y - pressedSize.y / 2f
            // Centers a pressedSize rect on the finger, e.g. a touch at 0.5, 0.5 with pressedSize
            // 0.5 by 0.5 targets 0.25, 0.25 to 0.75, 0.75.
            camera.targetBounds.set(l, t, l + pressedSize.x, t + pressedSize.y)
            camera.targetShadowSize = 0.1f
            camera.alpha = 0.8f
            // Half the normal duration makes the lift feel immediate, and a zero duration jumps at
            // once.
            camera.snap(duration = animationDuration / 2)

            // 해당하는 프레임을 찾아 경계선을 업데이트 시킵니다
            val (layout, overlap) = findNearestLayout(camera.targetBounds)
            // Over the center area the box outlines the whole frame and is drawn selected only
            // past the threshold; over a grid cell it outlines that cell.
            if (layout == centerLayout) {
                zoomInOverlap = overlap
                selectionBoxView?.isSelected = overlap >= SELECTION_THRESHOLD
                selectionBoxView?.layoutParams(fullLayout, frame)
            } else {
                selectionBoxView?.isSelected = true
                selectionBoxView?.layoutParams(layout, frame)
            }
        }

        /**
         * Moves without a picked camera are ignored, e.g. after a press that hit no camera.
         */
        override fun onMove(event: MotionEvent, distanceX: Int, distanceY: Int) {
            val camera = selectedCamera ?: return
            val frame = getMultiViewFrame()
            if (camera == fullCamera) {
                // Half the corner-to-center distance of the full layout: with fullLayout 0..1 this
                // is about 0.7071 / 2, about 0.354.
                val maxLen = distanceOf(
                        fullLayout.left, fullLayout.top, fullLayout.centerX(), fullLayout.centerY()) / 2
                val dx = distanceX.toFloat() / frame.width()
                val dy = distanceY.toFloat() / frame.height()
                currX += dx
                currY += dy
                // Example: a drag of 0.1 to the right gives curLen 0.1 and overlap about 0.283;
                // drags of 0.354 or more give overlap 1.
                val curLen = distanceOf(0f, 0f, currX, currY)
                val overlap = if (maxLen <= curLen) 1f else curLen / maxLen
                zoomOutOverlap = overlap

                // The camera shrinks linearly to 70% at full overlap, e.g. overlap 0.283 gives
                // size about 0.915 of the full layout.
                val size = 1f - 0.3f * overlap
                camera.bounds.resize(fullLayout.width() * size, fullLayout.height() * size, 0.5f, 0.5f)
                camera.moveTo(camera.bounds)
            } else {
                // Smaller cameras follow the finger one-to-one in frame fractions.
                camera.moveBy(distanceX, distanceY, frame)
                val (layout, overlap) = findNearestLayout(camera.bounds)
                if (layout == centerLayout) {
                    zoomInOverlap = overlap
                    selectionBoxView?.isSelected = overlap >= SELECTION_THRESHOLD
                    selectionBoxView?.layoutParams(fullLayout, frame)
                } else if (overlap > 0f) {
                    zoomInOverlap = 0f
                    selectionBoxView?.isSelected = true
                    selectionBoxView?.layoutParams(layout, frame)

                    // A swap needs a different cell and at least half overlap; the camera holding
                    // that cell takes the picked camera's old cell and animates there, while the
                    // picked camera keeps following the finger.
                    if (camera.layout != layout && overlap >= SELECTION_THRESHOLD) {
                        // 위치를 바꾸기
                        val targetLayouts = cameras.firstOrNull { it.layout == layout }
                        if (targetLayouts != null) {
                            // The picked camera gets the cell only once the release snap runs, in
                            // onMoveEnd.
                            val layoutBackup = targetLayouts.layout
                            targetLayouts.layout = camera.layout
                            targetLayouts.targetTo(camera.layout)
                            camera.layout = layoutBackup
                            targetLayouts.snap()
                        }
                    }
                } else {
                    zoomInOverlap = 0f
                }
            }
        }

        /**
         * Runs for any pick; clears all drag state first, so the next press starts fresh whichever
         * branch runs.
         */
        override fun onMoveEnd(event: MotionEvent) {
            val camera = selectedCamera ?: return
            selectedCamera = null
            multiView?.pickedProjectionName = null
            selectionBoxView?.fade(0f)

            // Copied before the fields are zeroed, because the branches below need the values from
            // the last move.
            val (inOverlap, outOverlap) = Pair(zoomInOverlap, zoomOutOverlap)
            camera.targetShadowSize = 0.0f
            camera.alpha = 1.0f
            zoomInOverlap = 0f
            zoomOutOverlap = 0f
            currX = 0f
            currY = 0f

            // A positive zoom-out overlap only happens while dragging the fullscreen camera, so
            // this branch handles leaving fullscreen.
            if (outOverlap > 0f) {
                // Zoom Out
                val layout = gridLayouts.firstOrNull { layout ->
                    cameras.none { it.layout == layout }
                }
                // Zoom-out needs both a grid cell no camera holds and at least half the shrink;
                // otherwise the camera grows back to fullscreen.
                if (layout != null && outOverlap >= SELECTION_THRESHOLD) {
                    Logger.i(TAG, "-> ZOOM-OUT `${camera.name}`")
                    camera.layout = layout
                    camera.targetTo(layout)
                    fullCamera = null
                    camera.snap()
                } else {
                    Logger.i(TAG, "-> ZOOM-OUT cancel")
                    camera.targetTo(fullLayout)
                    camera.snap()
                }
            } else if (inOverlap >= SELECTION_THRESHOLD) {
                // Dropping a small camera on the center area makes it fullscreen; the fullCamera
                // setter then switches the track.
                Logger.i(TAG, "-> ZOOM-IN `${camera.name}`")
                camera.layout = fullLayout
                camera.targetTo(fullLayout)
                camera.snap()
                fullCamera = camera
            } else {
                // A plain drop returns the camera to its cell; landing in the main cell, for
                // example after a swap, makes it the main camera.
                camera.targetTo(camera.layout)
                camera.snap()
                // Layout equality compares coordinates, so any cell with the same rect as
                // mainLayout matches here.
                if (camera.layout == mainLayout) {
                    mainCamera = camera
                }
            }
        }

        /**
         * A tap cancels any lifted camera without applying a swap or zoom.
         */
        override fun onSingleTapConfirmed(event: MotionEvent) {
            reset()
        }
    }
    //endregion

    //region Constants

    companion object {
        private const val TAG = "GridMultiViewLayout"

        /**
         * Overlap needed to commit a swap, zoom-in or zoom-out, and to draw the selection box as
         * selected over the center.
         */
        private const val SELECTION_THRESHOLD = 0.5f
    }
    //endregion

    //region Fields

    private var uiContext: PrismUiContext? = null
    private var multiView: MultiView? = null
    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * Grid cells taken from the MultiView's initial sprite targets, in sprite order; zoom-out uses
     * the first free one.
     */
    private val gridLayouts = mutableListOf<Layout>()
    /**
     * Largest grid cell by dimension; a camera dropped back into it becomes the main camera.
     */
    private var mainLayout = Layout("MultiView.main")
    /**
     * Whole frame, 0..1 on both axes, used for fullscreen cameras.
     */
    private val fullLayout = Layout("MultiView.full")
    /**
     * Small area in the middle of the frame; any overlap with it takes priority over grid cells.
     */
    private val centerLayout = Layout("MultiView.center")
    /**
     * Size of a lifted camera: the second largest grid cell, or the main cell when there is only
     * one.
     */
    private val pressedSize = PointF()

    /**
     * Draw and hit-test order; the last camera counts as topmost.
     */
    private val cameras = mutableListOf<Camera>()
    /**
     * Notifies onFullscreenChanged only on a real change: with the new camera's name when
     * entering, and with the previous camera's name when leaving.
     */
    private var fullCamera: Camera? = null
        set(value) {
            if (field == value) {
                return
            }

            val backup = field
            field = value

            // When both the old and the new value are null nothing is reported.
            val name = value?.name ?: backup?.name ?: return
            onFullscreenChanged(name, value != null)
        }
    /**
     * Only ever cleared by a press.
     */
    private var halfFullCamera: Camera? = null
    /**
     * Reports only non-null changes, so clearing it in resetLayout switches no track.
     */
    private var mainCamera: Camera? = null
        set(value) {
            if (field == value) {
                return
            }

            val backup = field
            field = value

            if (value != null) {
                onMainCameraChanged(value.name, backup?.name)
            }
        }

    private val gestureHandler = DefaultGestureHandler()
    private val gestureDetector = ExtendedGestureDetector(context, gestureHandler)

    /**
     * A non-negative defaultAnimationDurationMs overrides the UI context duration; with neither,
     * the duration is 0 and snap jumps without animating.
     */
    private val animationDuration: Long
        get() = if (defaultAnimationDurationMs >= 0) defaultAnimationDurationMs
        else uiContext?.overlayAnimateDurationMs ?: 0L
    /**
     * Negative means use the UI context's overlay animation duration.
     */
    var defaultAnimationDurationMs = -1L

    private var selectionBoxView: View? = null
    /**
     * Reused by every getMultiViewFrame call, so callers share and overwrite the same Rect.
     */
    private var multiViewFrame = Rect()
    /**
     * Scratch buffer for getLocationInWindow results.
     */
    private val offset = intArrayOf(0, 0)
    //endregion

    //region MultiView

    //region Properties

    /**
     * 미디어로부터 비디오 스프라이트 목록을 생성합니다.
     */
    open fun buildVideoSprites(media: Media): List<GlVideoSprite> {
        // Uses the default track, or else the first one; with no tracks there are no sprites.
        val multiTrack = media.multiTrackSet?.multiTracks
                ?.let { tracks -> tracks.firstOrNull { it.defaultTrack } ?: tracks.firstOrNull() }
                ?.copy() ?: return emptyList()

        // A track without a layout is a single view, shown as one sprite named after the track.
        val multiTrackLayout = multiTrack.layout ?: return listOf(
            GlVideoSprite(name = multiTrack.id)
        )

        // A positive Int in the "multiview-count" extra asks for the relayout below, which is
        // limited to the first 2 to 5 frames.
        val layoutCount = (media.extras["multiview-count"] as? Int)?.takeIf { it > 0 }
        if (layoutCount != null) {
            val overlaySprites = relayoutAndBuildVideoSprites(multiTrackLayout, layoutCount)
            if (overlaySprites.isNotEmpty()) {
                return overlaySprites
            }
        }

        // Fallback: each frame keeps its original place, since bounds and target are the same
        // rect.
        return multiTrackLayout.composingLayout.map { frame ->
            GlVideoSprite(
                    bounds = MultiView.rectOf(multiTrackLayout.composingFrame, frame),
                    target = MultiView.rectOf(multiTrackLayout.composingFrame, frame),
                    name = frame.id)
        }
    }

    /**
     * Walks back from index to the nearest frame that exists; it throws when none is found, e.g.
     * for an empty list.
     */
    private fun frameAt(list: List<Frame>, index: Int): Frame {
        for (i in index downTo 0) {
            val frame = list.getOrNull(i)
            if (frame != null) {
                return frame
            }
        }
        throw IllegalStateException()
    }

    /**
     * Keeps each frame's source rect as bounds and gives it a new target position in
     * composing-frame pixels, using integer division.
     */
    private fun relayoutAndBuildVideoSprites(multiTrackLayout: MultiTrackLayout, layoutCount: Int
            = multiTrackLayout.composingLayout.size): List<GlVideoSprite> {
        val width = multiTrackLayout.composingFrame.width
        val height = multiTrackLayout.composingFrame.height
        val frames = multiTrackLayout.composingLayout.take(layoutCount)
        if (frames.isEmpty()) {
            return emptyList()
        }
        // Only 2 to 5 frames have an arrangement; any other count returns an empty list, and the
        // caller then falls back to the composing layout.
        return when (frames.size) {
            // Two halves side by side, centered vertically, e.g. 1920x1080 gives two 960x540 cells
            // at y 270.
            2 -> {
                val halfW = width / 2
                val halfH = height / 2
                listOf(
                        videoSpriteOf(multiTrackLayout, frames, 0) { frame ->
                            frame.copy(x = 0, y = (height - halfH) / 2, width = halfW, height = halfH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 1) { frame ->
                            frame.copy(x = halfW, y = (height - halfH) / 2, width = halfW, height = halfH)
                        }
                )
            }
            // One half-size cell centered on top and two below, e.g. 1920x1080 gives the top cell
            // at x 480.
            3 -> {
                val halfW = width / 2
                val halfH = height / 2
                listOf(
                        videoSpriteOf(multiTrackLayout, frames, 0) { frame ->
                            val x = (width - halfW) / 2
                            frame.copy(x = x, y = 0, width = halfW, height = halfH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 1) { frame ->
                            frame.copy(x = 0, y = halfH , width = halfW, height = halfH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 2) { frame ->
                            frame.copy(x = halfW, y = halfH, width = halfW, height = halfH)
                        })
            }
            // A 2x2 grid of half-size cells.
            4 -> {
                val halfW = width / 2
                val halfH = height / 2
                listOf(
                        videoSpriteOf(multiTrackLayout, frames, 0) { frame ->
                            frame.copy(x = 0, y = 0, width = halfW, height = halfH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 1) { frame ->
                            frame.copy(x = halfW, y = 0, width = halfW, height = halfH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 2) { frame ->
                            frame.copy(x = 0, y = halfH, width = halfW, height = halfH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 3) { frame ->
                            frame.copy(x = halfW, y = halfH, width = halfW, height = halfH)
                        })
            }
            // Two half-size cells over three third-size cells, e.g. 1920x1080 gives y (1080 - 540
            // - 360) / 2 = 90 and bottom cells 640x360.
            5 -> {
                val halfW = width / 2
                val halfH = height / 2
                val thirdW = width / 3
                val thirdH = height / 3

                // 위 2개, 아래 3개를 세로 중앙에 배치합니다.
                val y = (height - halfH - thirdH) / 2
                // Sprites 2 to 4 sit directly under the top row at y + halfH.
                listOf(
                        videoSpriteOf(multiTrackLayout, frames, 0) { frame ->
                            frame.copy(x = 0, y = y, width = halfW, height = halfH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 1) { frame ->
                            frame.copy(x = halfW, y = y, width = halfW, height = halfH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 2) { frame ->
                            frame.copy(x = 0, y = y + halfH, width = thirdW, height = thirdH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 3) { frame ->
                            frame.copy(x = thirdW, y = y + halfH, width = thirdW, height = thirdH)
                        },
                        videoSpriteOf(multiTrackLayout, frames, 4) { frame ->
                            frame.copy(x = thirdW * 2, y = y + halfH, width = thirdW, height = thirdH)
                        })
            }
            else -> emptyList()
        }
    }

    /**
     * The sprite is named after the source frame's id, so its name matches the frame ids that
     * findHighQualityTrack looks up.
     */
    private fun videoSpriteOf(multiTrackLayout: MultiTrackLayout, list: List<Frame>, index: Int,
            relayout: (Frame) -> Frame): GlVideoSprite {
        val frame = frameAt(list, index)
        return GlVideoSprite(
                bounds = MultiView.rectOf(multiTrackLayout.composingFrame, frame),
                target = MultiView.rectOf(multiTrackLayout.composingFrame, relayout(frame)),
                name = frame.id)
    }

    /**
     * 머티리얼을 로딩합니다.
     */
    private fun setup(media: Media) {
        // With no MultiView found nothing is built, and the cleared field also stops later
        // projection updates.
        val multiView = findMultiView()
        this.multiView = multiView
        if (multiView == null) {
            return
        }

        // Same track choice as buildVideoSprites, passed so the MultiView knows which track id the
        // sprites belong to.
        val multiTrack = media.multiTrackSet?.multiTracks?.let { tracks ->
            tracks.firstOrNull { it.defaultTrack } ?: tracks.firstOrNull()
        }?.copy()

        val sprites = buildVideoSprites(media)
        // setup must come before init, because initLayout reads the MultiView's initial sprites
        // and objects.
        multiView.setup(sprites, multiTrack?.id)
        init(multiView)
    }

    /**
     * 핸들러를 초기화하고 커스텀 객체의 생성이 필요한 경우 이 곳에서 처리합니다.
     */
    private fun init(multiView: MultiView) {
        // Called again on each setup; resetLayout below discards the previous cameras and box, so
        // they do not pile up.
        Logger.v(TAG, "init")
        multiView.addListener(this)
        multiView.fillEmptySegments = true
        // Clearing first keeps the cameras list and the selection box from being duplicated by
        // initLayout.
        resetLayout()
        initLayout(multiView)
    }

    /**
     * 리스너를 해제하고 레이아웃을 초기화합니다.
     */
    private fun reset(multiView: MultiView) {
        // Clears the cameras and box; clearing fullCamera may still report leaving fullscreen and
        // switch the track.
        Logger.v(TAG, "reset")
        multiView.removeListener(this)
        resetLayout()
    }

    /**
     * Track 이 변경되었을 때 호출됩니다.
     */
    override fun onTrackChanged(trackId: String) {
        Logger.v(TAG, "onTrackChanged: $trackId")
    }
    //endregion

    //region MultiView.Controller

    /**
     * 초기 Glob 명령어들에서 Layout 프레임을 추출하고,
     * 각각을 Camera 에 매핑시킵니다.
     *
     * 정확히는, 각 Camera 가 포커스를 받았을 때 띄울 BoundingBox 의 위치를 결정합니다.
     */
    private fun initLayout(multiView: MultiView) {
        /**
         * 내부 멤버 변수를 구성합니다.
         */
        gridLayouts.clear()
        // Targets of the initial sprites become the grid cells, one per sprite.
        multiView.initialGlVideoSprites.map { sprite ->
            val layout = Layout(sprite.name)
            layout.set(sprite.target)
            gridLayouts += layout
        }
        // The elvis fallback only runs when there are no grid cells.
        mainLayout = gridLayouts.maxByOrNull(RectF::dimension) ?: gridLayouts.first()
        // Second largest cell by dimension, used for the lifted size; with one cell it falls back
        // to the main cell.
        val backupLayout = gridLayouts.filter { it != mainLayout }.maxByOrNull { it.dimension() }
                ?: mainLayout
        pressedSize.set(backupLayout.width(), backupLayout.height())
        fullLayout.set(0f, 0f, 1f, 1f)
        centerLayout.set(fullLayout)
        // Shrinks a copy of the full frame to a 0.15 size around its middle, giving the zoom-in
        // drop area.
        centerLayout.resize(0.15f, 0.15f, 0.5f, 0.5f)

        /**
         * Glob 명령어로부터 Layout 을 복사합니다.
         */
        val frame = getMultiViewFrame()
        // One camera per MultiView object, appended in object order so later objects count as on
        // top.
        multiView.glObjects.forEachIndexed { index, glObj ->
            val camera = Camera(glObj.name)
            camera.bounds.set(glObj.target)
            cameras += camera

            if (camera.name == mainLayout.id) {
                mainCamera = camera
            }

            // Only an object covering exactly the whole 0..1 frame counts as fullscreen; setting
            // fullCamera here switches the track at once.
            if (glObj.target.width() == 1f && glObj.target.height() == 1f) {
                fullCamera = camera
                camera.layout = fullLayout
            } else  {
                // Other cameras take the grid cell nearest to their current target.
                val layout = gridLayouts.minByOrNull { layout ->
                    layout.distanceTo(camera.bounds)
                } ?: Layout.EMPTY
                camera.layout = layout
            }

            Logger.d(TAG, "camera #${index} `${camera.name}`, layout=${camera.layout.id}")
        }

        /**
         * 테두리 상자를 생성하고 추가시킨다.
         */
        selectionBoxView = View(context).let { view ->
            view.background = selectionDrawableOf()
            view.alpha = 0f

            // Index 0 places the box behind this layout's other children; it starts invisible and
            // outlines the full frame.
            addView(view, 0, view.layoutParams(fullLayout, frame))
            view
        }

        // Tells the UI context that a grid layout is ready.
        uiContext?.dispatch { onInitMultiViewLayout(MultiViewLayout.Type.GRID) }
    }

    /**
     * 레이아웃 세팅을 취소하고, 모든 관련 객체들을 삭제합니다.
     */
    private fun resetLayout() {
        // Clears state in place; the camera animators are not cancelled here.
        mainCamera = null
        // May trigger onFullscreenChanged(name, false) and switch the track when a camera was
        // fullscreen.
        fullCamera = null
        selectionBoxView?.let {
            selectionBoxView = null
            removeView(it)
        }
        cameras.clear()
    }
    //endregion

    /**
     * Events
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
        // Each dimension change rebuilds the sprites and the whole layout from the player's
        // current media.
        val media = player?.media
        if (media != null) {
            setup(media)
        }
    }

    override fun onViewSizeChanged(width: Int, height: Int) {
        Logger.d(TAG, "onViewSizeChanged: width = $width, height = $height")
    }

    /**
     * Entering fullscreen prefers a layout-less track named after the section; leaving prefers the
     * main camera's best grid track, then the MultiView's default projection.
     */
    protected open fun onFullscreenChanged(id: String, fullscreen: Boolean) {
        Logger.d(TAG, "onFullscreenChanged: `${id}` full? $fullscreen")
        // Example: leaving fullscreen with no main camera uses defaultProjectionName directly as a
        // track id.
        val nextTrack = if (fullscreen) {
            findHighQualityTrack(id)
        } else {
            mainCamera?.name?.let { name ->
                findHighQualityTrack(name, gridOnly = true)
            } ?: multiView?.defaultProjectionName
        }

        Logger.i(TAG, "change track: `${nextTrack}` current=${player?.multiTrack?.id}")
        // A track id that matches nothing sets multiTrack to null.
        player?.multiTrack = player?.multiTracks?.firstOrNull { track ->
            track.id == nextTrack
        }
    }

    /**
     * Switches to the grid track in which this section's frame is largest; with a null result
     * nothing changes.
     */
    protected open fun onMainCameraChanged(id: String, previousId: String?) {
        Logger.i(TAG, "onMainCameraChanged: `${id}` ${previousId?.let { " <- $it" } ?: ""}")
        // gridOnly skips the single-view track, so the grid stays visible.
        val nextTrack = findHighQualityTrack(id, gridOnly = true)
        if (nextTrack != null) {
            Logger.i(TAG, "change track: `${nextTrack}` current=${player?.multiTrack?.id}")
            player?.multiTrack = player?.multiTracks?.firstOrNull { track ->
                track.id == nextTrack
            }
        }
    }


    //endregion

    //region VideoGestureDetector.VideoGestureListener

    /**
     * 오버레이가 보이지 않을 때 터치 이벤트를 제스쳐 인식기에 전달합니다.
     */
    override fun onTouch(event: MotionEvent) {
        // Gestures are handled only when the overlay visibility is known to be false; a null value
        // counts as visible.
        val isOverlayVisible = uiContext?.isOverlayVisible?.value
        if (isOverlayVisible == false) {
            gestureDetector.onTouch(event)
        }
    }
    //endregion

    //region PrismPlayerUi Fanatics

    /**
     * 부착된 `prismPlayerUiSet` 과의 교신 채널을 구성합니다.

     * [PrismPlayerUi.bind] 이벤트 발생 시 호출됩니다.
     *
     * @param uiContext 교신 채널을 제공합니다.
     */
    override fun bind(uiContext: PrismUiContext) {
        // Looks up the MultiView as soon as the context is attached; setup looks it up again on
        // each dimension change.
        this.uiContext = uiContext
        multiView = findMultiView()
    }

    /**
     * 부착된 `prismPlayerUiSet` 과의 교신 채널을 해제합니다.

     * [PrismPlayerUi.unbind] 이벤트 발생 시 호출됩니다.
     *
     * @param uiContext 교신 채널.
     */
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        // Removes the listener and clears the layout only when a MultiView was bound.
        val backup = multiView
        backup?.let {
            reset(it)
            multiView = null
        }
    }
    //endregion

    //region Helper Methods

    private fun findMultiViewParentFilter() = { parent: ViewParent ->
        parent is ViewGroup
    }
    private fun findMultiViewChildFilter() = { view: View ->
        view is MultiView
    }

    /**
     * Searches from a parent matching the ViewGroup filter for a child view that is a MultiView.
     */
    private fun findMultiView(): MultiView? {
        val group = this.findParent(findMultiViewParentFilter()) ?: return null
        return group.findView(findMultiViewChildFilter()) as? MultiView
    }

    /**
     * Camera 에게 새로운 목표 좌표를 부여합니다.
     */
    private fun Camera.targetTo(layout: Layout) {
        // Only sets the destination; nothing moves until snap or moveTo runs.
        targetBounds.set(layout)
    }


    /**
     * Camera 에게 새로운 이동 명령을 내립니다.
     *
     * 현재 위치와 이동 시점을 기준으로 애니메이션을 생성해,
     * 부드럽게 목적지까지 Camera 를 이동시킵니다.
     *
     * @param duration 애니메이션이 끝날 때 까지 걸리는 시간.
     * @param interpolator 애니메이션이 실행되는 방식.
     */
    private fun Camera.snap(duration: Long = animationDuration,
            interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
        // 만약 이동중이라면 취소합니다.
        animator?.cancel()
        animator = null

        // With a zero or negative duration the camera jumps straight to its target and no animator
        // is kept.
        if (duration <= 0L) {
            moveTo(targetBounds)
            return
        }

        // 현재 위치를 저장해놓습니다
        snapshotBounds.set(bounds)

        // 애니메이션을 설정합니다
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Each update interpolates left, top, width and height separately, e.g. at t 0.5 from
            // left 0 to left 0.5 the left is 0.25.
            this.interpolator = interpolator
            this.duration = duration
            addUpdateListener {
                // Runs on every animation frame; moveTo pushes the rect to the MultiView each
                // time.
                val t = it.animatedValue as Float
                moveTo(
                        l = animate(snapshotBounds.left, targetBounds.left, t),
                        t = animate(snapshotBounds.top, targetBounds.top, t),
                        w = animate(snapshotBounds.width(), targetBounds.width(), t),
                        h = animate(snapshotBounds.height(), targetBounds.height(), t))
            }
        }

        // 애니메이션 시작
        animator.start()
        // Stored after start so isAnimating and later cancellation see this animator.
        this.animator = animator
    }

    /**
     * `t` 값에 따라 a 와 b 사이를 보간합니다.
     */
    private fun animate(a: Float, b: Float, t: Float) = a + (b - a) * t

    /**
     * Camera 의 위치를 한번만 새로고침 시킵니다.
     *
     * @param distanceX X 좌표에 대한 이동 거리
     * @param distanceY Y 좌표에 대한 이동 거리
     */
    private fun Camera.moveBy(distanceX: Int, distanceY: Int,
            frame: Rect = getMultiViewFrame()) {
        // Converts pixel deltas to frame fractions, e.g. 30 px in a 1080 px wide frame is about
        // 0.0278.
        val dx = distanceX.toFloat() / frame.width()
        val dy = distanceY.toFloat() / frame.height()
        // During a snap only the destination moves, so the animation lands under the finger
        // instead of fighting it.
        if (isAnimating()) {
            targetBounds.offset(dx, dy)
        } else {
            bounds.offset(dx, dy)
            targetBounds.set(bounds)
            targetShadowSize = 0.1f
            alpha = 0.8f
            updateProjection(name, bounds, alpha, targetShadowSize)
        }
    }

    /**
     * Camera 의 위치를 명시적으로 설정합니다.
     *
     * @param r 이동할 영역.
     */
    private fun Camera.moveTo(r: RectF) {
        // Converts a rect into left, top, width and height for the overload below.
        moveTo(r.left, r.top, r.width(), r.height())
    }

    /**
     * Camera 의 위치와 Projection 을 명시적으로 설정합니다.
     *
     * @param l 왼쪽 좌표.
     * @param t 위쪽 좌표.
     * @param w 너비.
     * @param h 높이.
     */
    private fun Camera.moveTo(l: Float, t: Float, w: Float, h: Float) {
        // Updates local bounds and the rendered projection together, so hit tests match what is
        // drawn.
        bounds.set(l, t, l + w, t + h)
        updateProjection(name, bounds, alpha, targetShadowSize)
    }

    /**
     * Matches MultiView objects by name; a camera with no matching object changes nothing but
     * still invalidates.
     */
    private fun updateProjection(name: String, bounds: RectF, alpha: Float = 1.0f, shadowSize: Float = 1.0f) {
        val multiView = multiView
        if (multiView != null) {
            // Alpha and shadow apply only when the object is a GlVideoSprite; the target rect is
            // set for any object.
            multiView.glObjects.firstOrNull { it.name == name }?.target?.set(bounds)

            (multiView.glObjects.firstOrNull { it.name == name } as? GlVideoSprite)?.also {
                it.alpha = alpha
                it.shadowSize = shadowSize
            }
            multiView.invalidateGlObjects()
        }
    }

    /**
     * 부모 뷰로부터 가져온 좌표들을 변환합니다.
     */
    private fun RectF.toAbsoluteBounds(out: Rect = Rect(),
            frame: Rect = getMultiViewFrame()): Rect {
        // Fractions to pixels, e.g. left 0.5 in a frame with left 0 and width 1920 gives 960; int
        // truncation can lose up to a pixel.
        val l = frame.left + (left * frame.width()).toInt()
        val t = frame.top + (top * frame.height()).toInt()
        out.set(l, t, l + (width() * frame.width()).toInt(), t + (height() * frame.height()).toInt())
        return out
    }

    /**
     * 부모 뷰로부터 가져온 좌표들을 변환합니다.
     */
    private fun View.layoutParams(bounds: RectF, frame: Rect): FrameLayout.LayoutParams {
        // Uses the frame passed by the caller, so it does not query window locations again.
        val rect = bounds.toAbsoluteBounds(frame = frame)
        return layoutParams {
            leftMargin = rect.left
            topMargin = rect.top
            width = rect.width()
            height = rect.height()
        }
    }

    /**
     * LayoutParams 를 구성하여 적용합니다.
     */
    private fun View.layoutParams(block: FrameLayout.LayoutParams.() -> Unit): FrameLayout.LayoutParams {
        // Keeps existing FrameLayout params, or else starts from a 0 by 0 one before applying the
        // block.
        val params = (layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(0, 0)).also(block)
        layoutParams = params
        return params
    }

    /**
     * Gives the MultiView's rect in this layout's coordinates; with no MultiView it is an empty
     * rect at 0, 0.
     */
    private fun getMultiViewFrame(): Rect {
        val multiView = multiView
        if (multiView == null) {
            multiViewFrame.set(0, 0, 0, 0)
        } else {
            multiView.getLocationInWindow(offset)
            val l = offset[0]
            val t = offset[1]
            getLocationInWindow(offset)
            // Subtracting this layout's window position from the MultiView's makes the rect
            // relative to this layout, e.g. 100 minus 40 gives a left of 60.
            multiViewFrame.set(l - offset[0], t - offset[1],
                    l - offset[0] + multiView.getWidth(), t - offset[1] + multiView.getHeight())
        }
        return multiViewFrame
    }

    /**
     * Returns a track id for a section, or null when the player has no media or no tracks.
     */
    private fun findHighQualityTrack(sectionName: String, gridOnly: Boolean = false): String? {
        val multiTracks = player?.media?.multiTrackSet?.multiTracks ?: return null
        if (!gridOnly) {
            // Outside gridOnly, a single-view track whose id equals the section wins at once.
            multiTracks.firstOrNull { it.id == sectionName && it.layout == null }?.let {
                return it.id
            }
        }
        // Scores each track by the pixel area of the section's frame, e.g. 960x540 beats 640x360;
        // when no track has the section, all score 0 and the first track is returned.
        return multiTracks.maxByOrNull {
            it.layout?.composingLayout?.firstOrNull { it.id == sectionName }?.let { frame ->
                frame.width * frame.height
            } ?: 0
        }?.id
    }
    //endregion

    private fun selectionDrawableOf(): Drawable {
        // Builds a 2dp outline with no fill and a separate color for the selected state, which
        // selectionBoxView switches through isSelected.
        val strokeWidth = 2.dp(context)
        val normalStroke = rectDrawableOf(0, 0xFFFFFFFF.toInt().alpha(0.9f), strokeWidth)
        val selectedStroke = rectDrawableOf(0, Color.parseColor("#00de7b").alpha(0.9f), strokeWidth)
        return stateListDrawableOf(
                normalStroke,
                selected = selectedStroke)
    }
}
