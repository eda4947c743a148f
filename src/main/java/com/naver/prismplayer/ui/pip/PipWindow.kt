/*
 * Hosts a content view in a floating WindowManager overlay that the user can drag, pinch between a
 * minimum and maximum size, and release so it snaps into a corner or is dismissed once it is
 * pushed mostly off screen. Touches on the root layout go to ExtendedGestureDetector, and its
 * GestureHandler drives the IDLE/MOVE/PINCH state machine and moves or scales windowFrame. Every
 * geometry change ends in the private requestLayout(frame, ...). It fires the subclass hooks,
 * records the reference values used to rebuild the layout after a configuration change
 * (lastWindowOffset, scaleBias, lastScaleFactor), stores windowFrame and pushes it to the window
 * params in updateLayout. Setting aspectRatio either resizes a shown window or shows it with an
 * animated entrance from entranceFrame. The Rect, Point and LayoutParams helpers at the end mostly
 * mutate and return their receiver.
 */
package com.naver.prismplayer.ui.pip

import com.naver.prismplayer.ui.utils.dp
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.extensions.dimension
import com.naver.prismplayer.ui.extensions.resize
import com.naver.prismplayer.utils.currentDisplaySize
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector
import kotlin.annotation.AnnotationRetention
import kotlin.math.ceil
import kotlin.math.min
import android.os.SystemClock
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * context supplies system services, resources and dp conversion. pipView is placed inside
 * innerView at construction, and the press effect later changes its margins and size.
 */
open class PipWindow(protected val context: Context, protected val pipView: View) {
    /**
     * Marker for the Int constants STATE_IDLE, STATE_MOVE and STATE_PINCH used by state. With
     * SOURCE retention it does not exist at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    /**
     * windowPosition is the live windowFrame instance, not a copy, so a receiver that keeps it
     * will see later layout changes.
     */
    data class EntranceInfo(val direction: Direction, val state: State, val windowPosition: Rect) {
        enum class Direction {
            IN, OUT
        }

        enum class State {
            START, UPDATE, FINISH
        }
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_MOVE = 1
        const val STATE_PINCH = 2

        /**
         * Overlap is the share of the window that lies on the display. Below this value
         * requestLayout dismisses the window, and between this value and 0.9 the view alpha fades.
         */
        private const val OVERLAP_DISMISS_THRESHOLD = 0.1f
        /**
         * findGravity pushes a window that is less than this much on screen further out instead of
         * snapping it to a corner.
         */
        private const val OVERLAP_SNAP_THRESHOLD = 0.5f

        const val TAG = "PipWindow"

    }

    /**
     * Filled in place by onMeasureDisplaySize. displayWidth and displayHeight read from it.
     */
    private var displaySize = Point()
    /**
     * Current window rect in display coordinates. requestLayout mutates it in place, and the same
     * instance is handed to EntranceInfo.
     */
    protected val windowFrame = Rect()
    /**
     * Centres a minimum-size rect in displayFrame. Example: a 1080x1920 display with no padding
     * and a 16/9 ratio gives a minimum of 540x303, so left=(1080-540)/2=270 and
     * top=(1920-303)/2=808 before resize applies the size.
     */
    protected open val initialFrame: Rect
        get() {
            val size = getMinimumSize()

            return Rect((displayFrame.width() - size.x) / 2, (displayFrame.height() - size.y) / 2, 0, 0)
                .resize(size.x, size.y)
        }

    /**
     * Three times the display in each dimension and centred on it, so the window can be dragged up
     * to one display size past any edge. getMaximumSize also clamps against its size.
     */
    protected open val movableArea: Rect
        get() {
            return Rect(0 - displayWidth, 0 - displayHeight, displayWidth * 2, displayHeight * 2)
        }

    /**
     * A value from 0 to 1 giving where the current size sits between the minimum and maximum size.
     * It is written only in requestLayout when updateReference is true, and isMaximized compares
     * it with maxScaleBiasThreshold.
     */
    var scaleBias = 0f
        private set

    /**
     * Alpha requested by the press and hide animations, multiplied by edgeOverlap before it
     * reaches the view. Example: alpha 1 with overlap 0.5 gives a view alpha of 1*(0.5-0.1)=0.4,
     * while overlap 0.95 gives 0.95.
     */
    private var alpha = 1f
        set(value) {
            if (value == field) {
                return
            }

            field = value

            view.alpha = if (edgeOverlap < 0.9f && edgeOverlap > OVERLAP_DISMISS_THRESHOLD)
                value * (edgeOverlap - OVERLAP_DISMISS_THRESHOLD)
            else value * edgeOverlap
        }

    /**
     * Ignored while scaleInProgress, so a pinch or an animated resize cannot change the edge fade.
     * The same formula as the alpha setter recomputes the view alpha.
     */
    private var edgeOverlap = 1f
        set(value) {
            if (scaleInProgress) {
                return
            }

            if (value == field) {
                return
            }

            field = value

            view.alpha = if (value < 0.9f && value > OVERLAP_DISMISS_THRESHOLD)
                alpha * (value - OVERLAP_DISMISS_THRESHOLD)
            else alpha * value
        }

    /**
     * Ratio of window width to minimum width at the last reference update. insetScaleFactor uses
     * it to recover the minimum-size width.
     */
    private var _lastScaleFactor: Float = 1f
    private var lastScaleFactor
        get() = _lastScaleFactor
        set(value) {
            _lastScaleFactor = value
        }

    /**
     * Position of the window within the free space of displayFrame, normalised to 0..1 per axis,
     * where 0.5 means centred. requestLayout sets it in place, and onOrientationChanged uses it to
     * place the window on the new display.
     */
    private var _lastWindowOffset = PointF(.5f, .5f)


    private var lastWindowOffset
        get() = _lastWindowOffset
        set(value) {
            _lastWindowOffset = value
        }

    /**
     * The press effect shrinks pipView inside the window through margins instead of resizing the
     * window. The inset is a fraction of the minimum size. Example: a window 800 wide with
     * lastScaleFactor 2 gives scaledWidth 400, and factor 0.8 removes 400-320=80, so width is 720
     * with x=40. A factor of 1 or more restores MATCH_PARENT with zero margins.
     */
    private var insetScaleFactor = 1f
        set(factor) {
            if (field == factor) {
                return
            }

            field = factor

            val lp = pipView.layoutParams as FrameLayout.LayoutParams

            val x: Int
            val y: Int
            val width: Int
            val height: Int

            if (factor < 1f) {
                val scaledWidth = (windowFrame.width() / lastScaleFactor).toInt()
                val scaledHeight = (windowFrame.height() / lastScaleFactor).toInt()

                width = windowFrame.width() - (scaledWidth - (scaledWidth * factor).toInt())
                height = windowFrame.height() - (scaledHeight - (scaledHeight * factor).toInt())

                x = (windowFrame.width() - width) / 2
                y = (windowFrame.height() - height) / 2

            } else {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                x = 0

                height = ViewGroup.LayoutParams.MATCH_PARENT
                y = 0
            }

            // Only relayout when a margin or size actually changed.
            if (lp.update(x, y, width, height)) {
                pipView.requestLayout()
            }
        }

    /**
     * innerView holds pipView and is kept at the windowFrame size. view is the root added to
     * WindowManager, and it stays at the maximum size while scaleInProgress.
     */
    private val innerView: FrameLayout
    private val view: View

    /**
     * Zero stores 0 and does no layout, which later makes showInternal refuse to show. Any other
     * ratio is clamped to the content bounds: 2.0 becomes 16/9 and 0.4 becomes 9/16. A shown
     * window resizes; otherwise the window is shown and the hook runs once the entrance starts.
     */
    var aspectRatio: Float = 0f
        set(ratio) {
            Logger.d(TAG, "set aspectRatio : old - $field / new - $ratio")
            // check same aspectRatio
            if (field == ratio) {
                return
            }

            if (ratio == 0f) {
                field = 0f
                return
            }

            val newRatio = ratio
                .coerceAtLeast(minContentAspectRatio)
                .coerceAtMost(maxContentAspectRatio)

            val oldRatio = field

            // save aspectRatio
            field = newRatio

            if (isShown) {
                applyAspectRatio(newRatio, oldRatio)

                onAspectRatioChanged(newRatio, oldRatio)

            } else {
                showInternal {
                    onAspectRatioChanged(newRatio, oldRatio)
                }
            }

            // Sends ACTION_CANCEL through the root view after the change.
            view.cancelTouchEvent()
        }
    /**
     * The frame is consumed once by showInternal as the entrance start. If the window flags lack
     * either translucent flag, the caller's Rect is shifted up in place by the status bar height.
     * The default flags include both, so no shift happens by default.
     */
    var entranceFrame: Rect? = null
        set(value) {
            if (null != value && !hasWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) && !hasWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)) {
                value.offset(0, -statusHeight)
            }

            field = value
        }

    /**
     * While true, applyAspectRatio, the public requestLayout and moveTo(frame) do nothing.
     */
    private val isEntrancing: Boolean
        get() = goingIn || goingOut

    /**
     * Each real transition sends an IN entrance event: START when set and FINISH when cleared.
     */
    internal var goingIn = false
        set(value) {
            if (field == value) {
                return
            }

            field = value

            if (value) {
                onEntranceStateChanged(EntranceInfo(EntranceInfo.Direction.IN, EntranceInfo.State.START, windowFrame))
            } else {
                onEntranceStateChanged(EntranceInfo(EntranceInfo.Direction.IN, EntranceInfo.State.FINISH, windowFrame))
            }
        }

    /**
     * Sends OUT START and FINISH events around moveTo(frame).
     */
    internal var goingOut = false
        set(value) {
            if (field == value) {
                return
            }

            field = value

            if (value) {
                onEntranceStateChanged(EntranceInfo(EntranceInfo.Direction.OUT, EntranceInfo.State.START, windowFrame))
            } else {
                onEntranceStateChanged(EntranceInfo(EntranceInfo.Direction.OUT, EntranceInfo.State.FINISH, windowFrame))
            }
        }

    /**
     * Reads the platform dimen resource by name and falls back to 25dp when it is missing or
     * resolves to zero.
     */
    private val statusHeight: Int
        get() = context.resources.let {
            val resourceId = it.getIdentifier("status_bar_height", "dimen", "android")
            val height = if (resourceId > 0) it.getDimensionPixelSize(resourceId) else 0

            if (height == 0) 25.dp(context) else height
        }

    private val gestureDetector: ExtendedGestureDetector

    /**
     * While true, the root window is grown to the maximum size, so an animated resize only changes
     * innerView's size and the window position (see updateLayout). When false, the window shrinks
     * back to windowFrame. In this branch x and y are the Point's width and height.
     */
    internal var scaleInProgress = false
        set(inProgress) {
            if (field == inProgress) {
                return
            }

            field = inProgress

            val lp = innerView.layoutParams as FrameLayout.LayoutParams
            val wlp = view.layoutParams as WindowManager.LayoutParams

            val changed = if (inProgress) {
                with(getMaximumSize()) {
                    wlp.update(x, y)
                }

            } else with(windowFrame) {
                wlp.update(width(), height())
            }

            if (lp.updateSize(windowFrame))
                innerView.requestLayout()

            // Before the view is added, the params are only stored; addView in showInternal
            // applies them.
            if (changed && isShown) {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                windowManager.updateViewLayout(view, wlp)
            }
        }

    /**
     * Entering IDLE clears scaleInProgress and entering PINCH sets it; MOVE leaves it unchanged.
     * Entering or leaving MOVE starts the press animation, and then onGestureStateChanged handles
     * maximising and snapping.
     */
    @State
    var state = STATE_IDLE
        private set(value) {
            val oldState = field

            if (field == value) {
                return
            }

            field = value

            Logger.v(TAG, "state=${toStateString(value)}, previousState=${toStateString(oldState)}")

            when (value) {
                STATE_IDLE -> scaleInProgress = false
                STATE_PINCH -> scaleInProgress = true
            }

            if (value == STATE_MOVE) {
                onPressStateChanged(true)
            } else if (oldState == STATE_MOVE) {
                onPressStateChanged(false)
            }

            onGestureStateChanged(value, oldState)
        }

    /**
     * Labels used only in the log line of the state setter.
     */
    private fun toStateString(state: Int) =
        when (state) {
            STATE_IDLE -> "IDLE"
            STATE_MOVE -> "MOVE"
            STATE_PINCH -> "PINCH"
            else -> "UNKNOWN"
        }

    // If true, snapping picks the nearest gravity by plain distance instead of overlap distance.
    protected open val strongGravity: Boolean = false

    /**
     * Corner overlay views, created only in debug mode.
     */
    private val snapDebugViews = arrayListOf<View>()

    open val isDebugMode = false

    /**
     * Delay in ms between adding the window and starting the entrance animation.
     */
    open val entranceStartOffset: Long = 200L

    /**
     * Duration in ms of both the entrance animation and moveTo(frame).
     */
    open val entranceDuration: Long = 300L

    protected val displayWidth: Int
        get() = displaySize.x

    protected val displayHeight: Int
        get() = displaySize.y

    /**
     * A fresh Rect on every call, inset by padding, so callers may mutate it.
     */
    protected val displayFrame: Rect
        get() = Rect(0, 0, displayWidth, displayHeight).padding(padding)

    /**
     * At or above this scaleBias the window counts as maximized. It then loses innerPadding, and
     * snapping uses the unpadded displayFrame.
     */
    protected open val maxScaleBiasThreshold: Float = .9f

    protected open val pressedAlpha: Float = .7f

    protected open val pressedScale: Float = .8f

    protected open val maxContentAspectRatio: Float = 16f / 9f

    protected open val minContentAspectRatio: Float = 9f / 16f

    open val isScalable: Boolean = true

    open val padding: Rect = Rect(0, 0, 0, 0)

    /**
     * Margin kept between the window and displayFrame while the window is not maximized.
     */
    private val innerPadding = Rect(
        8.dp(context),
        8.dp(context),
        8.dp(context),
        8.dp(context)
    )

    /**
     * When set, replaces the 200ms default duration and the interpolator of the snap animation.
     */
    protected open val snapAnimationProperties: Pair<Long, TimeInterpolator>? = null

    /**
     * When true the window uses TYPE_APPLICATION_OVERLAY; otherwise it keeps the default type of
     * WindowManager.LayoutParams.
     */
    protected open val overlayPermissionRequired = true

    /**
     * Each animator is stopped with safetyCancel before it is replaced or the window is hidden.
     */
    private var hideAnimator: ValueAnimator? = null
    private var pressAnimator: ValueAnimator? = null
    private var scaleAnimator: ValueAnimator? = null
    private var snapAnimator: ValueAnimator? = null

    /**
     * Invoked after the onDismiss hook, and only when the window was shown.
     */
    internal var onDismiss: (() -> Unit)? = null

    init {
        gestureDetector = ExtendedGestureDetector(context, GestureHandler())
        innerView = FrameLayout(context)

        view = TouchInterceptorFrameLayout(context).apply {
            // Returning true while a layout animation runs intercepts the touches, so children get
            // nothing. Otherwise the gesture detector decides.
            touchEventInterceptor = {
                if (scaleAnimator?.isStarted == true) {
                    true
                } else {
                    gestureDetector.onTouch(it)
                }
            }

            addView(innerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        innerView.addView(pipView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // Elevation of 5dp on the content container.
        ViewCompat.setElevation(innerView, 5f.dp(view.context))

        if (isDebugMode) {
            innerView.setBackgroundColor(Color.RED)
            (view as TouchInterceptorFrameLayout).setBackgroundColor(Color.GREEN)
        }

        // Measures the display at construction so the size helpers work before the first show.
        measureDisplaySize()
    }

    /**
     * True only when every bit of flag is present in windowFlags.
     */
    private fun hasWindowFlag(flag: Int): Boolean {
        val mask = flag and windowFlags

        return mask == flag
    }

    /**
     * NOT_FOCUSABLE leaves key input to other windows, and LAYOUT_NO_LIMITS allows positions
     * partly outside the screen, which dragging into movableArea needs.
     */
    protected open val windowFlags: Int
        get() {
            return WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }

    /**
     * Debug corner overlays are rebuilt because the corner areas depend on the display size.
     */
    private fun measureDisplaySize() {
        onMeasureDisplaySize(displaySize)

        if (isDebugMode) {
            showSnapAreaView()
        }
    }

    /**
     * Writes the pair from currentDisplaySize into the Point: the first value as x (width), the
     * second as y (height).
     */
    protected open fun onMeasureDisplaySize(displaySize: Point) {
        with(context.currentDisplaySize) {
            displaySize.set(first, second)
        }

    }

    /**
     * Example: a window 810 wide with a minimum width of 540 gives 1.5.
     */
    private fun computeScaleFactor(ratio: Float = aspectRatio) =
        windowFrame.width().toFloat() / getMinimumSize(ratio).x

    /**
     * Keeps the window's scale relative to the minimum size across a ratio change. Example on
     * 1080x1920: an old ratio of 16/9 with a width of 810 gives factor 1.5. The new 9/16 minimum
     * of 324x576 scales to 486x864, which fits within the 648x1152 maximum. The resize bias is 0
     * when the centre is left of or above the display centre, 1 when right or below, and 0.5 when
     * centred.
     */
    private fun applyAspectRatio(ratio: Float, oldRatio: Float) {
        if (isEntrancing)
            return

        Logger.v(TAG, "applyAspectRatio: $ratio <- $oldRatio")
        val tentative = getMinimumSize(ratio).scale(computeScaleFactor(oldRatio))
        val size = tentative.coerce(getMinimumSize(), getMaximumSize())

        val dx = windowFrame.centerX() - displayFrame.centerX()
        val dy = windowFrame.centerY() - displayFrame.centerY()

        val hBias = if (dx < 0) 0f else if (dx > 0) 1f else 0.5f
        val vBias = if (dy > 0) 1f else if (dy < 0) 0f else 0.5f

        val frame = windowFrame
            .copy()
            .resize(
                size.x,
                size.y,
                hBias,
                vBias
            )
            .fitInside()
            .moveIn(movableArea)

        // Holds the window at maximum size for the 150ms resize; the end listener clears it.
        scaleInProgress = true

        requestLayout(frame, 150L) {
            scaleInProgress = false
        }
    }

    /**
     * Returns the receiver unchanged when maximized, and otherwise a padded copy.
     */
    private fun Rect.withInnerPadding(scaleBias: Float = this@PipWindow.scaleBias) =
        if (scaleBias >= maxScaleBiasThreshold) this else this.copy().padding(innerPadding)

    /**
     * The padding is chosen from the scale bias of the rect being fitted, not the current one.
     * This lets a frame that reaches maximized size use the whole displayFrame. Zero min and max
     * points are ignored by Point.coerce.
     */
    private fun Rect.fitInside(
        min: Point = Point(),
        max: Point = Point(),
        hBias: Float = 0f,
        vBias: Float = 0f
    ): Rect = fitInside(displayFrame.withInnerPadding(computeScaleBias(this)), min, max, hBias, vBias)

    /**
     * Rebuilds the size by interpolating each axis between the new minimum and maximum with
     * scaleBias, and the position from lastWindowOffset. Example on 1920x1080 with 16/9 content: a
     * minimum of 540x303, a maximum of 1440x810 and bias 0.5 give 990x556. An offset of (1,0) then
     * gives left=930 and top=0. Passing updateReference=false keeps the saved offset and bias
     * through repeated rotations.
     */
    private fun onOrientationChanged() {
        Logger.v(TAG, "onOrientationChanged: scaleFactor=$lastScaleFactor, offset=$lastWindowOffset")

        measureDisplaySize()

        val minSize = getMinimumSize()
        val maxSize = getMaximumSize()

        minSize.x += ((maxSize.x - minSize.x) * scaleBias).toInt()
        minSize.y += ((maxSize.y - minSize.y) * scaleBias).toInt()

        val frame = windowFrame.copy().resize(minSize.x, minSize.y, 0.5f, 0.5f)
        frame.offsetTo(
            displayFrame.left + ((displayFrame.width() - minSize.x) * lastWindowOffset.x).toInt(),
            displayFrame.top + ((displayFrame.height() - minSize.y) * lastWindowOffset.y).toInt())

        requestLayout(frame.fitInside(), true, false)

        scaleInProgress = false
    }

    /**
     * Animates from the current alpha and inset rather than from fixed values, so releasing
     * mid-press reverses smoothly over 200ms.
     */
    protected open fun onPressStateChanged(pressed: Boolean) {
        val targetAlpha = if (pressed) pressedAlpha else 1f
        val targetScale = if (pressed) pressedScale else 1f

        pressAnimator?.safetyCancel()

        val animationStartAlpha = alpha
        val animationStartScale = insetScaleFactor

        pressAnimator = ValueAnimator.ofFloat(0f, 1f)
            .setDuration(200L)
            .also { animator ->
                animator.addUpdateListener {
                    val percent = it.animatedValue as Float
                    alpha = animationStartAlpha.animate(targetAlpha, percent)
                    insetScaleFactor = animationStartScale.animate(targetScale, percent)
                }
            }

        pressAnimator?.start()
    }

    /**
     * A pinch that ends with scaleBias at or above the threshold is grown immediately to the full
     * maximum size. Returning to IDLE cancels any layout animation and snaps when findGravity
     * returns a target.
     */
    protected open fun onGestureStateChanged(state: Int, oldState: Int) {
        if (oldState == STATE_PINCH && isMaximized) {
            val maxSize = getMaximumSize()

            if (windowFrame.width() < maxSize.x || windowFrame.height() < maxSize.y) {
                scaleTo(maxSize.x, maxSize.y)
            }
        }

        if (state == STATE_IDLE) {
            scaleAnimator?.safetyCancel()

            val gravity = findGravity()

            if (null != gravity) {
                snapTo(gravity.x, gravity.y)
            }
        }
    }

    /**
     * Dismissal is flagged as caused by edge overlap so onDismiss can tell it apart.
     */
    protected open fun onEdgeOverlapChanged(ratio: Float) {
        edgeOverlap = ratio

        if (ratio < OVERLAP_DISMISS_THRESHOLD) {
            dismiss(byEdgeOverlap = true)
        }
    }

    /**
     * Debug overlays are removed even when hidden. The removal, the hook and the callback run only
     * if the window was shown.
     */
    fun dismiss(byEdgeOverlap: Boolean = false) {
        if (isDebugMode)
            removeSnapAreaView()

        if (isShown) {
            hide()

            onDismiss(byEdgeOverlap)
            onDismiss?.invoke()
        }
    }

    /**
     * 0 divided by 0 as floats gives NaN, which is not greater than zero, so this falls through to
     * showInternal and shows only if an aspect ratio was already set.
     */
    fun show() {
        show(0, 0)
    }

    /**
     * A positive ratio goes through the aspectRatio setter, which shows the window itself.
     */
    fun show(ratio: Float) {
        Logger.d(TAG, "show : ratio = $ratio")

        // already shown
        if (isShown) {
            Logger.d(TAG, "show : already shown")
            return
        }

        if (ratio > 0f) {
            aspectRatio = ratio

        } else {
            showInternal()
        }
    }

    /**
     * Example: 1920x1080 gives a ratio of about 1.78.
     */
    internal fun show(width: Int, height: Int) {
        Logger.d(TAG, "show : $width $height")
        show(width.toFloat() / height)
    }

    /**
     * If view already has layout params from an earlier show, it is re-added with them and
     * windowFrame is applied at once. On first use the params are built at entranceFrame or the
     * fitted initial frame, and after entranceStartOffset the window animates to the fitted
     * initial frame over entranceDuration. Changes to the ratio during the entrance were blocked
     * by isEntrancing and are applied when it ends.
     */
    private fun showInternal(onShown: (() -> Unit)? = null) {
        if (aspectRatio == 0f) {
            Logger.d(TAG, "showInternal : zero aspectRatio")
            return
        }

        if (isShown) {
            Logger.d(TAG, "showInternal : already shown")
            return
        }

        val currentLayoutParams: ViewGroup.LayoutParams
        val initialized: Boolean

        // Computed before windowFrame changes, because fitInside reads the scale bias of the frame
        // it fits.
        val fittedFrame = initialFrame.fitInside()

        if (null != view.layoutParams) {
            currentLayoutParams = view.layoutParams
            initialized = true
        } else {
            windowFrame.set(entranceFrame ?: fittedFrame)
            Logger.d(TAG, "showInternal : entranceFrame - $entranceFrame")
            // Setting null skips the status bar shift in the setter.
            entranceFrame = null

            currentLayoutParams = WindowManager.LayoutParams().apply {
                flags = windowFlags

                if (overlayPermissionRequired) {
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                }

                x = windowFrame.left
                y = windowFrame.top
                width = windowFrame.width()
                height = windowFrame.height()

                gravity = Gravity.TOP or Gravity.START
                format = PixelFormat.TRANSPARENT
            }
            initialized = false
        }

        // Disables the window move animation through the hidden privateFlags field.
        try {
            // Reflection failures are swallowed, so the window still shows where the field or
            // access is not available.
            val field = currentLayoutParams::class.java.getField("privateFlags")
            val curValue = field.get(currentLayoutParams) as Int
            field.set(currentLayoutParams, curValue or 0x40)
        } catch (e: Exception) {
        }

        if (!isShown) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.addView(view, currentLayoutParams)

            Logger.d(TAG, "`$TAG` added to Window with $currentLayoutParams")

            if (initialized) {
                // The frame equals windowFrame, so only the forced size notification fires and
                // updateLayout syncs innerView.
                requestLayout(windowFrame, true)

                onShown?.invoke()

            } else {
                // Starts the IN entrance before the delayed animation, so isEntrancing blocks
                // other layout requests during the offset too.
                goingIn = true

                val prevRatio = aspectRatio

                view.postDelayed({

                    scaleInProgress = true

                    requestLayout(initialFrame.fitInside(), entranceDuration, true) {
                        goingIn = false
                        scaleInProgress = false

                        if (prevRatio != aspectRatio) applyAspectRatio(aspectRatio, prevRatio)
                    }

                    onShown?.invoke()

                }, entranceStartOffset)
            }
        }
    }

    /**
     * Cancels every animator first, so none keeps updating a view that has been removed.
     */
    fun hide() {
        if (!isShown) {
            return
        }

        pressAnimator?.safetyCancel()
        scaleAnimator?.safetyCancel()
        snapAnimator?.safetyCancel()
        hideAnimator?.safetyCancel()

        hideAnimator = null

        if (isShown) {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(view)

            Logger.d(TAG, "`$TAG` removed from Window")
        }
    }

    /**
     * Fades from the current alpha to 0 over 200ms, then removes the window and restores alpha to
     * 1 for the next show.
     */
    fun hide(animation: Boolean) {
        if (!isShown) {
            return
        }

        if (!animation) {
            hide()
            return
        }

        hideAnimator?.safetyCancel()

        hideAnimator = ValueAnimator.ofFloat(alpha, 0.0f).setDuration(200L).also {
            it.addUpdateListener { animation ->
                alpha = animation.animatedValue as Float
            }

            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    hide()
                    alpha = 1f
                }
            })
        }

        hideAnimator?.start()
    }

    /**
     * Animates the window to an arbitrary rect over entranceDuration, bracketed by OUT START and
     * FINISH events. It is ignored while an entrance or exit is already running.
     */
    fun moveTo(frame: Rect) {
        if (isEntrancing) {
            return
        }

        goingOut = true

        requestLayout(frame, entranceDuration) {
            goingOut = false
        }
    }

    /**
     * Returns a new Point each call, filled by the overridable hook.
     */
    protected fun getMinimumSize(contentAspectRatio: Float = aspectRatio) =
        Point().also { onMeasureMinimumSize(contentAspectRatio, it) }

    /**
     * Width is a fraction of the shorter display side: 0.5 for content wider than tall, otherwise
     * 0.3. Height follows from the ratio. Example: 1080 and 16/9 give 540x303; 9/16 gives 324x576.
     */
    protected open fun onMeasureMinimumSize(contentAspectRatio: Float, outPoint: Point) {
        val dimen = min(displayWidth, displayHeight)
        val ratio = if (contentAspectRatio > 1f) .5 else 0.3

        outPoint.x = (dimen * ratio).toInt()
        outPoint.y = (outPoint.x / contentAspectRatio).toInt()
    }

    /**
     * Clamps the hook's size to movableArea while keeping the ratio, unless movableArea has a
     * negative size. With the default area of three displays the clamp rarely changes anything.
     */
    protected fun getMaximumSize(contentAspectRatio: Float = aspectRatio): Point {
        val point = Point()
            .also { onMeasureMaximumSize(contentAspectRatio, it) }

        val rect = Point(
            if (movableArea.width() < 0) point.x else min(point.x, movableArea.width()),
            if (movableArea.height() < 0) point.y else min(point.y, movableArea.height())
        )

        if (rect != point)
            point.coerce(0, 0, rect.x, rect.y)

        return point
    }

    /**
     * On a portrait display, wide content uses the full width and tall content uses 60% of it. On
     * a landscape display, wide content uses 75% of the width and tall content uses 90% of the
     * height. Example on 1920x1080 with 9/16: rh=972, so the result is 546x972.
     */
    protected open fun onMeasureMaximumSize(contentAspectRatio: Float, outPoint: Point) {
        val w = displayWidth
        val h = displayHeight
        var rw = 0
        var rh = 0

        if (w < h) {
            if (contentAspectRatio > 1f) {
                rw = w
            } else {
                rw = (w * 0.6).toInt()
            }
        } else {
            if (contentAspectRatio > 1f) {
                rw = (w * 0.75).toInt()
            } else {
                rh = (h * 0.9).toInt()
            }
        }

        outPoint.x = if (rw > 0) rw else (rh * contentAspectRatio).toInt()
        outPoint.y = if (rh > 0) rh else (rw / contentAspectRatio).toInt()
    }

    /**
     * Four squares with sides 15% of the shorter display side, at the top-left, bottom-left,
     * top-right and bottom-right corners of the unpadded display.
     */
    protected open fun getSnapGravities(): List<Rect> {

        val areaSize = (min(displayWidth, displayHeight) * .15f).toInt()

        return listOf(
            Rect(0, 0, 0, 0).resize(areaSize, areaSize),
            Rect(0, displayHeight - areaSize, 0, 0).resize(areaSize, areaSize),
            Rect(displayWidth - areaSize, 0, 0, 0).resize(areaSize, areaSize),
            Rect(displayWidth - areaSize, displayHeight - areaSize, 0, 0).resize(
                areaSize,
                areaSize
            )
        )
    }

    /**
     * Moves immediately and keeps the current size.
     */
    protected fun moveTo(x: Int, y: Int) {
        val newFrame = windowFrame.copy()

        newFrame.offsetTo(x, y)

        requestLayout(newFrame, 0, false, null)
    }

    /**
     * Returns the left-top to snap to, or null to stay. With less than half the window on screen
     * the offset is pushed further out, for example left -400 becomes -800 and a right overflow
     * jumps left to the display edge, so the snap carries the window off and dismisses it.
     * Otherwise a copy is clamped into the target frame and then snapped flush into the nearest
     * corner square.
     */
    private fun findGravity(frame: Rect = windowFrame): Point? {
        val displayFrame = if (isMaximized) displayFrame else displayFrame.withInnerPadding()
        var leftTop: Point? = null

        if (overlapBias(frame) < OVERLAP_SNAP_THRESHOLD) {
            val viewRect = Rect(0, 0, displayWidth, displayHeight)

            leftTop = Point(
                when {
                    frame.left < viewRect.left -> frame.left + (frame.left - viewRect.left)
                    frame.right > viewRect.right -> viewRect.right
                    else -> frame.left
                },

                when {
                    frame.top < viewRect.top -> frame.top + (frame.top - viewRect.top)
                    frame.bottom > viewRect.bottom -> viewRect.bottom
                    else -> frame.top
                }
            )

        } else {
            val frameCopy = frame.copy()

            // Copied because overlapBias intersects its bound in place.
            if (overlapBias(frame, displayFrame.copy() ) < 1.0f) {
                frameCopy.offsetTo(
                    when {
                        frame.left < displayFrame.left -> displayFrame.left
                        frame.right > displayFrame.right -> frame.left - (frame.right - displayFrame.right)
                        else -> frame.left
                    },

                    when {
                        frame.top < displayFrame.top -> displayFrame.top
                        frame.bottom > displayFrame.bottom -> frame.top - (frame.bottom - displayFrame.bottom)
                        else -> frame.top
                    }
                )
            }

            var snapTo: Rect? = null
            var distance = 0

            getSnapGravities().forEach { rect ->
                val currentDistance = if (strongGravity) rect.distance(frameCopy) else rect.overlapDistance(frameCopy)

                // The comparison is strict, so on a tie the earlier corner in list order wins.
                if (null == snapTo || distance > currentDistance) {
                    snapTo = rect
                    distance = currentDistance
                }
            }

            // Int.MAX_VALUE means no corner square overlapped the clamped frame; the window then
            // just moves to the clamped position if that position differs.
            if (null != snapTo && distance != Int.MAX_VALUE) {
                leftTop = snapTo!!.copy()
                    .resize(frameCopy.width(), frameCopy.height(), 0.5f, 0.5f)
                    .moveIn(displayFrame)
                    .leftTop()

            } else if (frameCopy.left != frame.left || frameCopy.top != frame.top) {
                leftTop = Point(frameCopy.left, frameCopy.top)
            }
        }

        return leftTop
    }

    /**
     * Interpolates from the current left-top for 200ms unless snapAnimationProperties overrides
     * it. Each frame goes through requestLayout, so overlap fading and dismissal also happen
     * during the snap.
     */
    protected fun snapTo(x: Int, y: Int) {
        val initialX = windowFrame.left
        val initialY = windowFrame.top

        snapAnimator?.safetyCancel()

        snapAnimator = ValueAnimator.ofFloat(0f, 1f)
            .setDuration(200L)
            .also { animator ->
                snapAnimationProperties?.let {
                    val (duration, interpolator) = it
                    animator.duration = duration
                    animator.interpolator = interpolator
                }

                animator.addUpdateListener {
                    val percent = it.animatedValue as Float
                    moveTo(initialX.animate(x, percent), initialY.animate(y, percent))
                }
            }

        snapAnimator?.start()
    }

    /**
     * Resizes around the centre, then clamps to the minimum and maximum sizes and fits the result
     * on screen. Unless forceScale is set, nothing happens when the result equals the current
     * frame.
     */
    @JvmOverloads
    protected fun scaleTo(width: Int, height: Int, forceScale: Boolean = false) {
        val size = getMinimumSize()
        val max = getMaximumSize()

        val newFrame = (windowFrame
            .copy()
            .resize(width, height, 0.5f, 0.5f))
            .fitInside(
                size,
                max,
                0.5f,
                0.5f
            )

        if (windowFrame == newFrame && !forceScale) {
            return
        }

        requestLayout(newFrame, 0, false, null)
    }

    /**
     * Waits for the root view's next global layout, runs once by removing its own listener, stops
     * all animators and then recomputes size and position.
     */
    internal fun onConfigurationChanged(newConfig: Configuration?) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                scaleAnimator?.safetyCancel()
                pressAnimator?.safetyCancel()
                snapAnimator?.safetyCancel()
                hideAnimator?.safetyCancel()

                onOrientationChanged()
            }
        })
    }

    /**
     * Refits the current frame to the size limits and movableArea, and applies it only if it
     * changed. Nothing happens while hidden or during an entrance.
     */
    fun requestLayout() {
        if (!isShown) {
            return
        }

        if (isEntrancing) {
            return
        }

        val frame = windowFrame.copy().fitInside(getMinimumSize(), getMaximumSize(), 0f, 0f).moveIn(movableArea)
        if (frame != windowFrame)
            requestLayout(frame, 0, false, null)
    }

    /**
     * Any running layout animation is cancelled first, and a duration of zero or less applies the
     * frame at once. Each edge is interpolated from a snapshot of the current frame. Because
     * safetyCancel calls cancel() before removing listeners, an interrupted animation jumps to its
     * target frame, and per ValueAnimator semantics its end listener also runs.
     */
    internal fun requestLayout(frame: Rect, aniDuration: Long, notifySizeChange: Boolean = false, listener: (() -> Unit)? = null) {
        scaleAnimator?.safetyCancel()

        if (aniDuration <= 0L) {
            requestLayout(frame, notifySizeChange)
            return
        }

        val initialFrame = windowFrame.copy()

        scaleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(aniDuration).also { animator ->
            animator.addUpdateListener {
                val percent = it.animatedValue as Float
                requestLayout(
                    Rect(
                        initialFrame.left.animate(frame.left, percent),
                        initialFrame.top.animate(frame.top, percent),
                        initialFrame.right.animate(frame.right, percent),
                        initialFrame.bottom.animate(frame.bottom, percent)
                    ),
                    notifySizeChange
                )
            }

            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    requestLayout(frame, notifySizeChange)
                }

                override fun onAnimationEnd(animation: Animator) {
                    listener?.invoke()
                }
            })
        }

        scaleAnimator?.start()
    }

    /**
     * The hooks run before windowFrame is overwritten, so they can compare against the old frame.
     * Example offset: a displayFrame 1080 wide, a frame 540 wide and left 270 give 270/540=0.5. A
     * frame at least as wide as the display gives 0.5. The overlap check runs only when the centre
     * moves, so a resize about the centre does not re-check dismissal.
     */
    private fun requestLayout(frame: Rect, notifySizeChange: Boolean = false, updateReference: Boolean = true) {

        if (frame.left != windowFrame.left || frame.top != windowFrame.top) {
            val xOffset =
                if (displayFrame.width() <= frame.width()) 0.5f
                else (frame.left - displayFrame.left).toFloat() / (displayFrame.width() - frame.width())

            val yOffset =
                if (displayFrame.height() <= frame.height()) 0.5f
                else (frame.top - displayFrame.top).toFloat() / (displayFrame.height() - frame.height())

            if (updateReference)
                lastWindowOffset.set(xOffset, yOffset)
        }

        if (frame.centerX() != windowFrame.centerX() || frame.centerY() != windowFrame.centerY()) {
            onPositionChanged(frame.left, frame.top, windowFrame.left, windowFrame.top)

            val oldRatio = overlapBias(windowFrame)
            val newRatio = overlapBias(frame)

            if (oldRatio != newRatio) {
                onEdgeOverlapChanged(newRatio)
            }
        }

        if (frame.width() != windowFrame.width() || frame.height() != windowFrame.height() || notifySizeChange) {
            if (updateReference)
                // Recomputed only when the size changes or a notification is forced, and only if
                // updateReference is true.
                scaleBias = computeScaleBias(frame)

            onSizeChanged(frame.width(), frame.height(), windowFrame.width(), windowFrame.height(), scaleBias)

            if (updateReference)
                lastScaleFactor = frame.width().toFloat() / getMinimumSize().x
        }

        // A dismissal triggered above may already have removed the view; updateLayout then skips
        // updateViewLayout.
        windowFrame.set(frame)

        updateLayout()
    }

    /**
     * Returns the intersection's dimension() divided by the frame's, or 0 when they do not
     * intersect. The bound Rect is replaced by the intersection, so callers pass a fresh one.
     */
    private fun overlapBias(frame: Rect, bound: Rect = Rect(0, 0, displayWidth, displayHeight)): Float {
        if (!bound.intersect(frame))
            return 0f

        return bound.dimension().toFloat() / frame.dimension()
    }

    /**
     * The maximum size is capped at the displayFrame size when coerce is true. The ratio rounds up
     * to hundredths and is capped at 1: a diff of 33333 over a base of 100000 gives
     * ceil(33.333)/100=0.34. A base or diff of zero or less gives 0.
     */
    private fun computeScaleBias(frame: Rect = windowFrame, coerce: Boolean = true): Float {
        val minDimen = getMinimumSize().dimension()
        val real = getMaximumSize().also { if (coerce) it.coerce(0, 0, displayFrame.width(), displayFrame.height()) }.dimension()
        val scaledDimen = frame.dimension()

        val base = real - minDimen
        val diff = scaledDimen - minDimen

        return if (base <= 0 || diff <= 0) 0f else kotlin.math.min(ceil((diff.toFloat() / base * 100f)) / 100f, 1f)
    }

    /**
     * Called after the resize animation has started, or once the delayed entrance begins.
     */
    protected open fun onAspectRatioChanged(ratio: Float, oldRatio: Float) {}

    /**
     * Receives START and FINISH from goingIn and goingOut, and UPDATE from each updateLayout
     * during an entrance or exit.
     */
    protected open fun onEntranceStateChanged(entranceInfo: EntranceInfo) {

    }

    /**
     * The new size comes first and the old size second. scaleBias is the stored value, which stays
     * unchanged when updateReference is false.
     */
    protected open fun onSizeChanged(
        width: Int,
        height: Int,
        oldWidth: Int,
        oldHeight: Int,
        scaleBias: Float
    ) {

    }

    /**
     * Called with the new and old left-top, before windowFrame is updated.
     */
    protected open fun onPositionChanged(
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {

    }

    /**
     * Called from dismiss after the window is hidden and before the onDismiss callback.
     */
    protected open fun onDismiss(byEdgeOverlap: Boolean) {

    }

    /**
     * innerView always follows the windowFrame size. The window position always follows
     * windowFrame, but its width and height follow only when no scale is in progress. The
     * WindowManager is updated only when something differs and the view is attached.
     */
    private fun updateLayout() {

        // sync innerView layout width/height with windowFrame
        if ((innerView.layoutParams as FrameLayout.LayoutParams).updateSize(windowFrame)) {
            // Relayout only when updateSize reports a change.
            innerView.requestLayout()
        }

        (view.layoutParams as WindowManager.LayoutParams).let { lp ->
            if (lp.x != windowFrame.left ||
                lp.y != windowFrame.top ||
                lp.width != windowFrame.width() ||
                lp.height != windowFrame.height()) {

                // Position is applied even while scaling, so the enlarged window keeps its origin
                // at the frame's left-top.
                lp.x = windowFrame.left
                lp.y = windowFrame.top

                if (!scaleInProgress) {
                    lp.width = windowFrame.width()
                    lp.height = windowFrame.height()
                }

                if (isShown) {
                    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    windowManager.updateViewLayout(view, lp)
                }
            }
        }

        if (isEntrancing) {
            onEntranceStateChanged(
                EntranceInfo(
                    if (goingIn) EntranceInfo.Direction.IN else EntranceInfo.Direction.OUT,
                    EntranceInfo.State.UPDATE,
                    windowFrame
                )
            )
        }
    }

    /**
     * True once scaleBias reaches maxScaleBiasThreshold, 0.9 by default.
     */
    val isMaximized: Boolean
        get() = scaleBias >= maxScaleBiasThreshold

    /**
     * True after addView and false after removeView, since the root view then has no parent.
     */
    internal val isShown: Boolean
        get() = view.parent != null

    /**
     * Removes only the overlays that are still attached.
     */
    private fun removeSnapAreaView() {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        snapDebugViews.forEach {
            if (it.parent != null) {
                windowManager.removeView(it)
            }
        }
    }

    /**
     * Clears old overlays first, then adds one overlay window per snap area with the same flags as
     * the main window.
     */
    private fun showSnapAreaView() {
        removeSnapAreaView()

        snapDebugViews.clear()

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        getSnapGravities().forEach { rect ->
            val v = View(context).also { it.setBackgroundColor(0xAAFFFFFF.toInt()) }
            snapDebugViews += v

            val params = WindowManager.LayoutParams().apply {
                flags = windowFlags
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                x = rect.left
                y = rect.top
                width = rect.width()
                height = rect.height()
                gravity = Gravity.TOP or Gravity.START
                format = PixelFormat.TRANSPARENT
            }

            windowManager.addView(v, params)
        }
    }

    /**
     * When touchEventInterceptor is set, its result alone decides whether touches are intercepted;
     * otherwise FrameLayout's default applies.
     */
    private class TouchInterceptorFrameLayout
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

        var touchEventInterceptor: ((ev: MotionEvent) -> Boolean)? = null

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            return touchEventInterceptor?.invoke(ev) ?: super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * width and height snapshot the frame at pinch start, and each scale event multiplies this
     * snapshot.
     */
    private inner class GestureHandler : ExtendedGestureDetector.GestureListener {
        private var width = 0
        private var height = 0

        /**
         * Applies the drag delta to the current frame, keeps it inside movableArea and moves
         * without animation. The first call sets MOVE, which starts the press effect.
         */
        override fun onMove(event: MotionEvent, deltaX: Int, deltaY: Int) {
            state = STATE_MOVE

            val newFrame = windowFrame.copy()
            newFrame.offsetTo(windowFrame.left + deltaX, windowFrame.top + deltaY)

            val frame = newFrame.moveIn(movableArea)
            moveTo(frame.left, frame.top)
        }

        override fun onMoveEnd(event: MotionEvent) {
            state = STATE_IDLE
        }

        /**
         * When scaling is disabled, the zero sizes make onScale do nothing and false is returned
         * to the detector.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            if (!isScalable) {
                width = 0
                height = 0
                return false
            }

            width = windowFrame.width()
            height = windowFrame.height()

            state = STATE_PINCH

            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            state = STATE_IDLE
        }

        /**
         * Example: a 540x303 snapshot with a factor of 1.5 asks scaleTo for 810x454. Returning
         * false tells ScaleGestureDetector the event was not handled, so its factor keeps
         * accumulating from the last handled event, which is the pinch start.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (width == 0 || height == 0) {
                return false
            }

            val rate = detector.scaleFactor
            val newWidth = (width * rate).toInt()
            val newHeight = (height * rate).toInt()

            scaleTo(newWidth, newHeight)

            return false
        }
    }
}



/**
 * Returns whether the size changed, so callers can skip updateViewLayout.
 */
internal fun WindowManager.LayoutParams.update(w: Int, h: Int): Boolean {
    if (width != w || height != h) {
        width = w
        height = h
        return true
    }
    return false
}

private fun FrameLayout.LayoutParams.update(rect: Rect): Boolean =
    update(rect.left, rect.top, rect.width(), rect.height())

/**
 * Sets the margins and size, returning true only if any of them differed.
 */
internal fun FrameLayout.LayoutParams.update(x: Int, y: Int, w: Int, h: Int): Boolean {
    return if (leftMargin != x || topMargin != y ||
        width != w || height != h
    ) {
        leftMargin = x
        topMargin = y
        width = w
        height = h
        true
    } else {
        false
    }
}

/**
 * Changes only the size and keeps the current margins.
 */
internal fun FrameLayout.LayoutParams.updateSize(rect: Rect): Boolean {
    return update(leftMargin, topMargin, rect.width(), rect.height())
}

private fun WindowManager.LayoutParams.isGreaterThan(r: Rect): Boolean {
    val rect = Rect(x, y, x + width, y + height)
    return if (rect.contains(r)) {
        rect != r
    } else {
        false
    }
}

private fun Rect.describe(): String = "${left},${top} ${longWidth()}x${longHeight()}"

private fun WindowManager.LayoutParams.describe(): String = "${x},${y} ${width}x$height"

internal fun Point.coerce(minSize: Point, maxSize: Point): Point =
    coerce(minSize.x, minSize.y, maxSize.x, maxSize.y)

/**
 * Clamps while keeping the width/height ratio. Bounds of zero are ignored, and the checks run in
 * order: minimum width, minimum height, maximum width, maximum height, so a maximum wins over a
 * minimum. Example: 2000x1125 with maxWidth 1080 becomes 1080x607.
 */
private fun Point.coerce(
    minWidth: Int = 0,
    minHeight: Int = 0,
    maxWidth: Int = 0,
    maxHeight: Int = 0
): Point {
    var width = x
    var height = y
    val ratio = width.toFloat() / height.toFloat()
    if (minWidth > 0 && minWidth > width) {
        width = minWidth
        height = (minWidth / ratio).toInt()
    }
    if (minHeight > 0 && minHeight > height) {
        height = minHeight
        width = (minHeight * ratio).toInt()
    }
    if (1 <= maxWidth && maxWidth < width) {
        width = maxWidth
        height = (maxWidth / ratio).toInt()
    }
    if (1 <= maxHeight && maxHeight < height) {
        height = maxHeight
        width = (maxHeight * ratio).toInt()
    }
    x = width
    y = height
    return this
}

/**
 * Truncates each axis toward zero.
 */
internal fun Point.scale(factor: Float): Point {
    x = (x * factor).toInt()
    y = (y * factor).toInt()
    return this
}

/**
 * Int product of x and y.
 */
internal fun Point.dimension() = x * y

/**
 * Clamps the size to minSize and maxSize and then to the target's size, resizes the receiver with
 * the given biases, and finally shifts it into targetFrame. The receiver is modified and returned.
 */
internal fun Rect.fitInside(
    targetFrame: Rect,
    minSize: Point = Point(),
    maxSize: Point = Point(),
    horizontalBias: Float = 0F,
    verticalBias: Float = 0F
): Rect {
    Point(width(), height()).coerce(minSize, maxSize)
        .coerce(maxWidth = targetFrame.width(), maxHeight = targetFrame.height())
        .also { resize(it.x, it.y, horizontalBias, verticalBias) }
    return moveIn(targetFrame)
}

// When the rect overflows the frame on both sides of an axis, the smaller shift is applied.
internal fun Rect.moveIn(frame: Rect): Rect {
    // Shifts in place by the smallest offset that brings the overflowing edge inside. Example:
    // frame 0..1000 and rect -50..300 give dx=50. A rect wider than the frame that overflows on
    // one side only, such as 100..1200, moves to -100..1000.
    val dx: Int
    val dy: Int
    if (left < frame.left && right > frame.right) {
        dx = when {
            frame.left - left < right - frame.right -> frame.left - left
            else -> frame.right - right
        }
    } else {
        dx = when {
            left < frame.left -> frame.left - left
            right > frame.right -> frame.right - right
            else -> 0
        }
    }

    if (top < frame.top && bottom > frame.bottom) {
        dy = when {
            frame.top - top < bottom - frame.bottom -> frame.top - top
            else -> frame.bottom - bottom
        }
    } else {
        dy = when {
            top < frame.top -> frame.top - top
            bottom > frame.bottom -> frame.bottom - bottom
            else -> 0
        }
    }
    offset(dx, dy)
    return this
}

private fun Rect.center(): Point = Point(centerX(), centerY())

internal fun Rect.leftTop(): Point = Point(left, top)

/**
 * Strict comparisons, so rects that only share an edge do not count as overlapping.
 */
private fun Rect.isOverlapped(r: Rect): Boolean =
    (left < r.right && r.left < right && top < r.bottom && r.top < bottom)

/**
 * Int.MAX_VALUE marks no overlap, and findGravity treats it as no snap target.
 */
internal fun Rect.overlapDistance(r: Rect): Int =
    if (isOverlapped(r)) center().distance(r.center()) else Int.MAX_VALUE

private fun Rect.distance(r: Rect): Int = center().distance(r.center())

/**
 * Euclidean distance between the points, truncated to Int.
 */
private fun Point.distance(p: Point): Int =
    sqrt((x - p.x).toDouble().pow(2.0) + (y - p.y).toDouble().pow(2.0)).toInt()

internal fun Rect.copy(): Rect = Rect(this)

/**
 * Insets the receiver in place and returns it.
 */
internal fun Rect.padding(insets: Rect): Rect {
    this.left += insets.left
    this.top += insets.top
    this.right -= insets.right
    this.bottom -= insets.bottom
    return this
}

/**
 * cancel() runs while listeners are still attached, so cancel and end callbacks fire once;
 * removing the listeners afterwards stops the animator from notifying anyone if it runs again.
 */
internal fun ValueAnimator.safetyCancel() {
    cancel()
    removeAllListeners()
    removeAllUpdateListeners()
}

private fun Rect.longWidth() = right.toLong() - left

private fun Rect.longHeight() = bottom.toLong() - top

// Dispatches a synthetic ACTION_CANCEL to end the current touch sequence.
internal fun View.cancelTouchEvent() {
    // The event is recycled right after it is dispatched.
    Logger.d("PipWindow", "cancelTouchEvent")
    MotionEvent.obtain(
        SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100,
        MotionEvent.ACTION_CANCEL, 0f, 0f, 0
    ).also {
        dispatchTouchEvent(it)
    }.recycle()
}

/**
 * Linear interpolation truncated toward zero: 100 toward 200 at 0.25 gives 125.
 */
private fun Int.animate(to: Int, factor: Float) =
    this + ((to - this) * factor).toInt()

/**
 * Float linear interpolation: factor 0 returns the start, 1 returns the target.
 */
private fun Float.animate(to: Float, factor: Float) =
    this + (to - this) * factor
