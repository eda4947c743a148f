/*
 * Makes a CoordinatorLayout child behave as a draggable bottom sheet with collapsed,
 * half-expanded, expanded and hidden resting positions, moved by touch or by setState.
 * onLayoutChild binds the sheet, computes the pixel offsets for each position from the parent size
 * and the current settings, and shifts the sheet to the offset of the current state. Touches pass
 * through onInterceptTouchEvent and onTouchEvent into a ViewDragHelper, whose callback clamps the
 * drag, picks a target state on release and starts a settle. A single SettleRunnable drives the
 * settle frame by frame and reports the final state. State changes and slide fractions go to
 * registered BottomSheetBehavior callbacks.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IntDef
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.customview.view.AbsSavedState
import androidx.customview.widget.ViewDragHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerModalDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.BaseWebView
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max

/**
 * Created from XML attributes or by code. applyDisplayInfo configures it, normally before the
 * first layout, and from() fetches it from a view.
 */
class ShoppingLiveViewerModalBehavior<V : View>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {

    @IntDef(
        STATE_EXPANDED,
        STATE_COLLAPSED,
        STATE_HIDDEN,
        STATE_HALF_EXPANDED
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    /**
     * Bit flags that choose which settings restoreSavedFlags copies back from a SavedState;
     * SAVE_ALL and SAVE_NONE are the all-bits and no-bits values.
     */
    @IntDef(SAVE_PEEK_HEIGHT, SAVE_FIT_TO_CONTENTS, SAVE_HIDEABLE, SAVE_SKIP_COLLAPSED, SAVE_ALL, SAVE_NONE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SaveFlags


    /**
     * Parcelable snapshot of the sheet state and settings, written by onSaveInstanceState and read
     * back by onRestoreInstanceState.
     */
    protected class SavedState : AbsSavedState {

        private var state = 0
        private var peekHeight = 0
        private var fitToContents = false
        private var hideable = false
        private var skipCollapsed = false

        constructor(source: Parcel) : this(source, null)

        /**
         * Reads the fields in the order writeToParcel writes them: state, peekHeight, then the
         * three booleans stored as 1 or 0. Both methods must change together, or restored values
         * shift into the wrong fields.
         */
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            state = source.readInt()
            peekHeight = source.readInt()
            fitToContents = source.readInt() == 1
            hideable = source.readInt() == 1
            skipCollapsed = source.readInt() == 1
        }

        /**
         * Copies the live values from the behavior. superState must be non-null, or the !! throws.
         */
        constructor(superState: Parcelable?, behavior: ShoppingLiveViewerModalBehavior<*>) : super(superState!!) {
            state = behavior.getState()
            peekHeight = behavior.peekHeight
            fitToContents = behavior.fitToContents
            hideable = behavior.isHideable
            skipCollapsed = behavior.skipCollapsed
        }

        @Deprecated(
            message = "Use {@link #SavedState(Parcelable, ModalBehavior)} instead.",
        )
        /**
         * Stores only the state; peekHeight and the three flags keep their defaults of 0 and
         * false.
         */
        constructor(superState: Parcelable?, state: Int) : super(superState!!) {
            this.state = state
        }

        fun setPeekHeight(peekHeight: Int) {
            this.peekHeight = peekHeight
        }

        fun isHideable(): Boolean {
            return hideable
        }

        fun setHideable(hideable: Boolean) {
            this.hideable = hideable
        }

        fun getPeekHeight(): Int {
            return peekHeight
        }

        fun setSkipCollapsed(skipCollapsed: Boolean) {
            this.skipCollapsed = skipCollapsed
        }

        fun isSkipCollapsed(): Boolean {
            return skipCollapsed
        }

        fun getState(): Int {
            return state
        }

        fun isFitToContents(): Boolean {
            return fitToContents
        }

        fun setFitToContents(fitToContents: Boolean) {
            this.fitToContents = fitToContents
        }

        /**
         * The super state goes first so the AbsSavedState constructor can read it back before
         * these five ints.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(state)
            out.writeInt(peekHeight)
            out.writeInt(if (fitToContents) 1 else 0)
            out.writeInt(if (hideable) 1 else 0)
            out.writeInt(if (skipCollapsed) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                        return SavedState(source, loader)
                    }

                    override fun createFromParcel(source: Parcel): SavedState {
                        return SavedState(source, null)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Posted on the animation clock while a ViewDragHelper settle runs. settleCapturedView creates
     * one instance and reuses it, only retargeting it while it is posted.
     */
    private inner class SettleRunnable(private val view: View, private var targetState: Int) : Runnable {
        private var isRunning = false
        fun getTargetState(): Int {
            return targetState
        }

        /**
         * continueSettling(true) moves the view one step and returns true while motion remains, so
         * the runnable reposts itself every frame. When the scroller finishes, the stored target
         * state is reported as final.
         */
        override fun run() {
            if (viewDragHelper != null && viewDragHelper!!.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                dispatchStateChanged(targetState)
            }
            isRunning = false
        }

        fun setTargetState(targetState: Int) {
            this.targetState = targetState
        }

        fun isRunning(): Boolean {
            return isRunning
        }

        fun setRunning(isRunning: Boolean) {
            this.isRunning = isRunning
        }
    }

    /**
     * Pixel peek height used when peekHeightAuto is false; setPeekHeight keeps it at 0 or more.
     */
    private var peekHeight = 0
    /**
     * When true, calculatePeekHeight derives the peek from the parent size instead of peekHeight.
     */
    private var peekHeightAuto = false

    /**
     * Lower bound for the automatic peek height, read from a dimension resource on the first
     * layout.
     */
    private var minPeekHeight = 0
    private var isHideable = false
    private var skipCollapsed = false
    private var draggable = true

    /**
     * When true, drags are only picked up when they start near the scroll_handler view, and handle
     * expand and close gestures send analytics events.
     */
    private var draggableOnlyWithHandler = false

    /**
     * Current state, including the transient DRAGGING and SETTLING values. Before the first layout
     * it only records the state that onLayoutChild will apply.
     */
    private var state = STATE_COLLAPSED
    /**
     * Last resting state seen by handleTargetState, used only to decide when to send handle
     * analytics events.
     */
    private var lastStableState = STATE_COLLAPSED

    private var viewDragHelper: ViewDragHelper? = null

    /**
     * Weak reference to the sheet, set on the first onLayoutChild. Many methods treat null as "not
     * laid out yet" and defer work to layout.
     */
    private var viewRef: WeakReference<V>? = null

    private val callbacks = ArrayList<BottomSheetBehavior.BottomSheetCallback>()
    private var velocityTracker: VelocityTracker? = null
    private var activePointerId = 0

    private var ignoreEvents = false

    /**
     * Scrollable content inside the sheet. Its type and scroll position decide whether a downward
     * swipe drags the sheet or scrolls the content.
     */
    private var nestedScrollingChildRef: View? = null

    private var maxVelocity = 0f
    /**
     * Smallest top the drag may reach, set by applyDisplayInfo from the offsets known at that
     * moment. onLayoutChild does not recompute it.
     */
    private var minTopOffset = 0
    /**
     * Touch position from the last ACTION_DOWN. Later moves are measured against it for slop and
     * direction.
     */
    private var initialTouchY = 0f
    private var initialTouchX = 0f
    private var savedFlags = SAVE_NONE

    /**
     * Top offset of the expanded position when fitToContents is true: minus the status bar height,
     * so the sheet reaches under the status bar. Otherwise the parent height minus the sheet
     * height, floored at 0.
     */
    private var fitToContentsOffset = 0

    /**
     * Top offset of the half-expanded position, from calculateHalfExpandedOffset.
     */
    private var halfExpandedOffset = 0
    /**
     * Top offset of the collapsed position, from calculateCollapsedOffset: the parent height minus
     * the peek height.
     */
    private var collapsedOffset = 0

    private var expandedOffset = 0
    private var fitToContents = true
    private var parentHeight = 0
    private var parentWidth = 0
    private var halfExpandedRatio = DEFAULT_HALF_EXPANDED_RATIO

    /**
     * Created lazily by settleCapturedView, bound to the first view passed to it, and reused
     * afterwards.
     */
    private var settleRunnable: SettleRunnable? = null
    private var wasExpanded = false
    private var skipNextLayout = false

    private fun setDraggableOnlyWithHandler(isDraggableOnlyWithHandler: Boolean) {
        draggableOnlyWithHandler = isDraggableOnlyWithHandler
    }

    /**
     * Accepts (0, 1]; 0 or anything above 1 throws IllegalArgumentException from require.
     */
    private fun setHalfExpandedRatio(ratio: Float) {
        require(!(ratio <= 0 || ratio > 1)) { "ratio must be a float value between 0 and 1" }
        halfExpandedRatio = ratio
        // Will be recalculated in onLayoutChild.
        if (viewRef != null) {
            calculateHalfExpandedOffset()
        }
    }

    /**
     * Ignores calls that do not change the value, so the state fix-up below runs only on a real
     * change.
     */
    private fun setFitToContents(fitToContents: Boolean) {
        if (this.fitToContents == fitToContents) {
            return
        }
        this.fitToContents = fitToContents

        // If sheet is already laid out, recalculate the collapsed offset based on new setting.
        // Otherwise, let onLayoutChild handle this later.
        if (viewRef != null) {
            calculateCollapsedOffset()
        }
        // Fix incorrect expanded settings depending on whether or not we are fitting sheet to contents.
        dispatchStateChanged(if (this.fitToContents && this.state == STATE_HALF_EXPANDED) STATE_EXPANDED else state)
    }

    /**
     * Units of 1000 give pixels per second, capped at maxVelocity. Returns 0 when no tracker is
     * active.
     */
    private fun computeYVelocity(): Float {
        if (velocityTracker == null) {
            return 0f
        }
        velocityTracker?.computeCurrentVelocity(1000, maxVelocity)
        return velocityTracker?.getYVelocity(activePointerId) ?: 0f
    }

    private fun releaseVelocityTracker() {
        // INVALID_POINTER_ID marks that no pointer is tracked.
        activePointerId = MotionEvent.INVALID_POINTER_ID
        if (velocityTracker != null) {
            velocityTracker?.recycle()
            velocityTracker = null
        }
    }

    /**
     * Turning hiding off while hidden moves the sheet back to collapsed, so it cannot stay in a
     * state that is no longer allowed.
     */
    fun setHideable(hideable: Boolean) {
        if (isHideable != hideable) {
            isHideable = hideable
            if (!hideable && state == STATE_HIDDEN) {
                setStateInternal(STATE_COLLAPSED)
            }
        }
    }

    /**
     * With fitToContents the expanded top comes from the layout-computed fitToContentsOffset,
     * otherwise from expandedOffset.
     */
    fun getExpandedOffset(): Int {
        return if (fitToContents) fitToContentsOffset else expandedOffset
    }

    /**
     * Before layout, only resting states are stored, and HIDDEN only when hideable. Other values
     * are dropped silently.
     */
    private fun setStateInternal(@State state: Int) {
        if (this.state == state) {
            return
        }
        if (viewRef == null) {
            // The view is not laid out yet; modify this.state so that the correct state will be
            // applied upon the first layout.
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_HALF_EXPANDED || isHideable && state == STATE_HIDDEN) {
                this.state = state
            }
        } else {
            // Start the animation; wait until a pending layout if there is one.
            settleToState(state)
        }
    }

    /**
     * Recomputes the collapsed offset after a peek change. The sheet only moves if it is collapsed
     * now: with animation it settles to the new offset, otherwise requestLayout lets onLayoutChild
     * apply it. Before the first layout nothing runs, since onLayoutChild computes the offset
     * then.
     */
    private fun requestCollapsedLayout(animate: Boolean) {
        if (viewRef != null) {
            calculateCollapsedOffset()
            if (state == STATE_COLLAPSED) {
                val view: View? = viewRef?.get()
                if (view != null) {
                    if (animate) {
                        settleToState(state)
                    } else {
                        view.requestLayout()
                    }
                }
            }
            return
        }
    }

    /**
     * Keeps wasExpanded equal to whether the last resting state was EXPANDED.
     */
    private fun updateExpandedFlag(@State state: Int) {
        // The next state is not known yet while settling.
        if (state == STATE_SETTLING) {
            return
        }

        val isExpanded = state == STATE_EXPANDED
        if (wasExpanded != isExpanded) {
            wasExpanded = isExpanded
        }
    }

    @Deprecated(
        "use {@link #addBottomSheetCallback(ModalBehavior.BottomSheetCallback)} and {@link\n     * #removeBottomSheetCallback(ModalBehavior.BottomSheetCallback)} instead",
    )
    /**
     * Replaces every registered callback with the given one, or with none when it is null.
     */
    fun setBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback?) {
        Log.w(
            TAG,
            "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes"
                    + " all existing callbacks, including ones set internally by library authors, which may"
                    + " result in unintended behavior. This may change in the future. Please use"
                    + " `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your"
                    + " own callbacks.",
        )
        callbacks.clear()
        if (callback != null) {
            callbacks.add(callback)
        }
    }

    /**
     * Order matters: setStartState runs before setFitToContents so the half-to-expanded fix-up
     * sees the requested state, and minTopOffset is read last because setPeekHeight and
     * setHalfExpandedRatio may recompute the offsets it copies.
     */
    fun applyDisplayInfo(
        modalDisplayInfo: ShoppingLiveViewerModalDisplayInfo,
        bottomSheetRootView: FrameLayout,
    ) {
        setStartState(modalDisplayInfo.startState)

        setFitToContents(modalDisplayInfo.isFullScreen)

        // Forced to true, so shouldHide returns true for every release made after this call.
        val skipCollapsed = true
        setSkipCollapsed(skipCollapsed)

        setDraggable(modalDisplayInfo.isDraggable)

        setDraggableOnlyWithHandler(modalDisplayInfo.isDraggableOnlyWithHandler)

        val minimumViewHeight: Int = bottomSheetRootView.getMinimumHeight()
        setPeekHeight(modalDisplayInfo.getCollapsedHeight(minimumViewHeight), false)

        setHalfExpandedRatio(modalDisplayInfo.halfViewRatio)

        // A full view type may be dragged up to the expanded top. Any other type stops at the
        // half-expanded top.
        minTopOffset = if (modalDisplayInfo.isFullViewType) getExpandedOffset() else halfExpandedOffset
    }

    @State
    fun getState(): Int {
        return state
    }

    /**
     * Does nothing when the state is unchanged. It stores the new state even when the view is
     * gone, but callbacks run only while the sheet is still referenced.
     */
    private fun dispatchStateChanged(@State newState: Int) {
        if (state == newState) {
            return
        }
        state = newState
        val sheet: View = viewRef?.get() ?: return
        updateExpandedFlag(newState)
        for (callback in callbacks) {
            callback.onStateChanged(sheet, newState)
        }
    }

    /**
     * DRAGGING and SETTLING are rejected because only touch and the settle logic produce them.
     * Before layout the request is stored for onLayoutChild.
     */
    fun setState(@State state: Int) {
        if (this.state == state || state == STATE_DRAGGING || state == STATE_SETTLING) {
            return
        }

        if (viewRef == null) {
            setStateInternal(state)
            return
        }

        // Reporting DRAGGING first makes listeners see COLLAPSED, DRAGGING, SETTLING, then the
        // target, as if the user had dragged.
        if (this.state == STATE_COLLAPSED && (state == STATE_HALF_EXPANDED || state == STATE_EXPANDED)) {
            dispatchStateChanged(STATE_DRAGGING)
        }
        settleToState(state)
    }

    /**
     * Needs viewRef to be non-null; the !! throws otherwise, which is why every caller checks it
     * first.
     */
    private fun settleToState(@State state: Int) {
        val view = viewRef!!.get() ?: return
        val parent = view.parent
        // When the parent has a pending layout, the settle is posted so onLayoutChild can refresh
        // the offsets before the target top is read.
        if (parent != null && parent.isLayoutRequested && ViewCompat.isAttachedToWindow(view)) {
            view.post { startSettlingTo(view, state) }
        } else {
            startSettlingTo(view, state)
        }
    }

    /**
     * PEEK_HEIGHT_AUTO switches to the automatic height. Negative values are raised to 0. A call
     * that changes nothing returns without relayout.
     */
    private fun setPeekHeight(peekHeight: Int, animate: Boolean) {
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            if (peekHeightAuto) {
                return
            }
            peekHeightAuto = true
        } else if (peekHeightAuto || this.peekHeight != peekHeight) {
            peekHeightAuto = false
            this.peekHeight = max(0, peekHeight)
        } else {
            return
        }
        requestCollapsedLayout(animate)
    }

    /**
     * Automatic peek leaves a 16:9 area of the parent width above the sheet. With a 2000 px tall,
     * 1080 px wide parent: 1080*9/16 = 607 in integer math, so the peek is 2000-607 = 1393, unless
     * minPeekHeight is larger.
     */
    private fun calculatePeekHeight(): Int {
        return if (peekHeightAuto) {
            minPeekHeight.coerceAtLeast(
                parentHeight - parentWidth * 9 / 16
            )
        } else {
            peekHeight
        }
    }

    fun setSkipCollapsed(skipCollapsed: Boolean) {
        this.skipCollapsed = skipCollapsed
    }

    /** Sets the state to apply when the view is laid out.  */
    fun setStartState(@State state: Int) {
        this.state = state
    }

    /**
     * Set by the host. Only read in onInterceptTouchEvent.
     */
    fun setNestedScrollingChild(view: View?) {
        nestedScrollingChildRef = view
    }

    /**
     * Clearing both references makes the next onLayoutChild rebind the sheet and build a new
     * ViewDragHelper.
     */
    override fun onAttachedToLayoutParams(layoutParams: CoordinatorLayout.LayoutParams) {
        super.onAttachedToLayoutParams(layoutParams)
        viewRef = null
        viewDragHelper = null
    }

    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        viewRef = null
        viewDragHelper = null
    }

    /**
     * Decides whether a gesture becomes a sheet drag. It returns true only on an ACTION_MOVE that
     * is mostly vertical, past the touch slop, and in a direction the current state allows.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!draggable) {
            return false
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            initialTouchY = event.y
            initialTouchX = event.x
        }

        // In handle-only mode a touch outside the handle is never intercepted, even after
        // ACTION_DOWN has been recorded above.
        val isInHandlerRegion = isTouchInScrollHandler(child, event)
        if (draggableOnlyWithHandler && !isInHandlerRegion) {
            return false
        }

        val prevState = state
        // Called for every event so the helper tracks the gesture from its ACTION_DOWN. Through
        // the callback this can change state, which is why prevState is kept.
        viewDragHelper?.shouldInterceptTouchEvent(event)
        val scrollingChild = nestedScrollingChildRef
        // A downward swipe may drag the sheet when the content is a RecyclerView, a BaseWebView
        // that is overscrolled or touched at the handle, or any other view scrolled to its top.
        val touchingScrollChild = scrollingChild is RecyclerView || if (scrollingChild is BaseWebView) {
            scrollingChild.isOverScrolled || isInHandlerRegion
        } else {
            scrollingChild != null && scrollingChild.scrollY == 0
        }

        if (event.action != MotionEvent.ACTION_MOVE) {
            return false
        }
        val dragHelper = viewDragHelper
        val withinTouchSlop =
            dragHelper != null && abs(initialTouchY - event.y) <= dragHelper.touchSlop
        val xyDistanced = abs(initialTouchX - event.x) > abs(initialTouchY - event.y)
        // Y grows downward, so a smaller event.y means an upward swipe. For example, with a start
        // at y 800, a move to 700, a sideways drift of 20 and a collapsed sheet, the move is
        // upward, vertical and past the slop, so it is intercepted.
        val touchingRecyclerView = if (initialTouchY >= event.y) {
            // Swiping up.
            (state == STATE_DRAGGING && child.top > halfExpandedOffset) || state == STATE_COLLAPSED
        } else {
            // Swiping down.
            state == STATE_COLLAPSED || touchingScrollChild
        }
        // Only intercept the event when the touch slop is exceeded, otherwise pass the
        // event to the child view.
        val intercept = !xyDistanced && touchingRecyclerView && !withinTouchSlop
        if (!intercept) {
            // Writes the field directly with no callbacks, undoing any state change the helper
            // made for a gesture left to the child.
            state = prevState
        }
        return intercept
    }

    /**
     * Runs on every layout. It rebinds the sheet if needed, recomputes all offsets from the parent
     * size, and then shifts the child from its default position to the offset of the current
     * state.
     */
    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int
    ): Boolean {
        // A child that does not fit system windows under a parent that does has the flag set to
        // false explicitly.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.fitsSystemWindows = false
        }

        if (viewRef == null) {
            minPeekHeight = parent.resources
                .getDimensionPixelSize(R.dimen.live_viewer_design_bottom_sheet_peek_height_min)
            viewRef = WeakReference(child)
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, viewDragCallback)
        }

        // Captured before the parent relays out the child, so a sheet in mid-drag or mid-settle
        // can be put back where it was.
        val savedTop = child.top

        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection)
        parentWidth = parent.width
        parentHeight = parent.height

        // For example, a 2000 px parent and a 1200 px sheet without fitToContents give an expanded
        // top of 800.
        fitToContentsOffset = if (fitToContents) -LayoutUtils.statusBarHeight else max(0, parentHeight - child.height)

        calculateHalfExpandedOffset()
        calculateCollapsedOffset()

        // Offset the bottom sheet
        if (this.state == STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, getExpandedOffset())
        } else if (this.state == STATE_HALF_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, halfExpandedOffset)
        } else if (isHideable && this.state == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, parentHeight)
        } else if (this.state == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, collapsedOffset)
        } else if (this.state == STATE_DRAGGING || this.state == STATE_SETTLING) {
            // Undoes the parent's repositioning so a layout during a drag or settle does not make
            // the sheet jump.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.top)
        }
        return true
    }


    /**
     * The cast assumes the Parcelable came from onSaveInstanceState, and superState must be
     * non-null.
     */
    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: V, state: Parcelable) {
        val ss = state as SavedState
        super.onRestoreInstanceState(parent, child, ss.superState!!)
        // Restore Optional State parameters
        restoreSavedFlags(ss)

        // Intermediate states are restored as collapsed state
        var restoredState = ss.getState()
        if (restoredState == STATE_DRAGGING || restoredState == STATE_SETTLING) {
            restoredState = STATE_COLLAPSED
        }
        setStartState(restoredState)
    }

    /**
     * The snapshot captures every setting. savedFlags decides which of them are applied again on
     * restore.
     */
    override fun onSaveInstanceState(parent: CoordinatorLayout, child: V): Parcelable {
        return SavedState(super.onSaveInstanceState(parent, child), this)
    }

    /**
     * Feeds touches to the drag helper and the velocity tracker. It reports a consumed event only
     * for an ACTION_DOWN that arrives while a drag is already running.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (!child.isShown) {
            return false
        }
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true
        }
        viewDragHelper?.processTouchEvent(event)
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with a fresh tracker, so velocity is not mixed with the
            // previous gesture.
            releaseVelocityTracker()
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
        // The ViewDragHelper tries to capture only the top-most View. We have to explicitly tell it
        // to capture the bottom sheet in case it is not captured and the touch slop is passed.
        if (action == MotionEvent.ACTION_MOVE) {
            val touchSlop = viewDragHelper?.touchSlop ?: 0
            if (abs(initialTouchY - event.y) > touchSlop) {
                viewDragHelper?.captureChildView(child, event.getPointerId(event.actionIndex))
            }
        }
        return false
    }


    /**
     * Ignores a callback that is already registered, so it is never notified twice.
     */
    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * For example, with fitToContents, a 2000 px parent and a 400 px peek, the collapsed top is
     * max(1600, fitToContentsOffset) = 1600.
     */
    private fun calculateCollapsedOffset() {
        val peek = calculatePeekHeight()
        collapsedOffset = if (fitToContents) {
            max(parentHeight - peek, fitToContentsOffset)
        } else {
            parentHeight - peek
        }
    }

    /**
     * With a 2000 px parent, a ratio of 0.5 gives a top of 1000 and 0.3 gives 1400. A full ratio
     * with fitToContents uses the same negative status-bar offset as the fitted expanded top.
     */
    private fun calculateHalfExpandedOffset() {
        halfExpandedOffset = if (halfExpandedRatio == FULL_RATIO &&
            fitToContents
        ) {
            -LayoutUtils.statusBarHeight
        } else {
            (parentHeight * (1 - halfExpandedRatio)).toInt()
        }
    }

    /**
     * SAVE_ALL is -1, so every bit is set. For example, flags of SAVE_PEEK_HEIGHT or SAVE_HIDEABLE
     * (0x5) restore peekHeight and isHideable only.
     */
    private fun restoreSavedFlags(ss: SavedState) {
        if (savedFlags == SAVE_NONE) {
            return
        }
        if (savedFlags == SAVE_ALL || (savedFlags and SAVE_PEEK_HEIGHT) == SAVE_PEEK_HEIGHT) {
            peekHeight = ss.getPeekHeight()
        }
        if (savedFlags == SAVE_ALL || (savedFlags and SAVE_FIT_TO_CONTENTS) == SAVE_FIT_TO_CONTENTS) {
            fitToContents = ss.isFitToContents()
        }
        if (savedFlags == SAVE_ALL || (savedFlags and SAVE_HIDEABLE) == SAVE_HIDEABLE) {
            isHideable = ss.isHideable()
        }
        if (savedFlags == SAVE_ALL || (savedFlags and SAVE_SKIP_COLLAPSED) == SAVE_SKIP_COLLAPSED) {
            skipCollapsed = ss.isSkipCollapsed()
        }
    }

    /**
     * Projects the top a tenth of a second ahead at the release velocity. For example, a top of
     * 1600 and yvel of 2000 give 1800. That is 300 past a collapsed top of 1500, and with a peek
     * of 400, 300/400 = 0.75 > 0.5, so the sheet hides.
     */
    fun shouldHide(child: View, yvel: Float): Boolean {
        if (skipCollapsed) {
            return true
        }
        if (child.top < collapsedOffset) {
            // It should not hide, but collapse.
            return false
        }
        val peek = calculatePeekHeight()
        val newTop = child.top + yvel * ACTION_SETTLE_WEIGHT
        return abs(newTop - collapsedOffset) / peek.toFloat() > HIDE_THRESHOLD
    }

    /**
     * Maps a resting state to its top offset. DRAGGING, SETTLING, or HIDDEN while not hideable
     * throws IllegalArgumentException.
     */
    private fun startSettlingTo(child: View, @State state: Int) {
        var top: Int
        var finalState = state
        if (state == STATE_COLLAPSED) {
            top = collapsedOffset
        } else if (state == STATE_HALF_EXPANDED) {
            top = halfExpandedOffset
            // For example, a half ratio of 1 with fitToContents makes the half top equal the
            // fitted expanded top, so the settle is reported as EXPANDED.
            if (fitToContents && top <= fitToContentsOffset) {
                // Skip to expanded state if we would scroll past the height of the contents.
                finalState = STATE_EXPANDED
                top = fitToContentsOffset
            }
        } else if (state == STATE_EXPANDED) {
            top = getExpandedOffset()
        } else if (isHideable && state == STATE_HIDDEN) {
            top = parentHeight
        } else {
            throw IllegalArgumentException("Illegal state argument: $state")
        }
        settleCapturedView(child, finalState, top, false)
    }

    /**
     * The helper's own settle, settleCapturedViewAt, needs a captured view and is used after a
     * release. smoothSlideViewTo serves programmatic moves. Either one returns false when the view
     * is already at the target top.
     */
    private fun settleCapturedView(child: View, @State state: Int, top: Int, settleFromViewDragHelper: Boolean) {
        val startedSettling = if (settleFromViewDragHelper) {
            viewDragHelper!!.settleCapturedViewAt(child.left, top)
        } else {
            viewDragHelper!!.smoothSlideViewTo(child, child.left, top)
        }
        if (startedSettling) {
            dispatchStateChanged(STATE_SETTLING)
            updateExpandedFlag(state)
            if (settleRunnable == null) {
                // If the singleton SettleRunnable instance has not been instantiated, create it.
                settleRunnable = SettleRunnable(child, state)
            }
            // If the SettleRunnable has not been posted, post it with the correct state.
            settleRunnable?.let { runnable ->
                if (!runnable.isRunning()) {
                    runnable.setTargetState(state)
                    ViewCompat.postOnAnimation(child, runnable)
                    runnable.setRunning(true)
                } else {
                    // Otherwise, if it has been posted, just update the target state.
                    runnable.setTargetState(state)
                }
            }
        } else {
            // No motion is needed, so the target is reported at once, without a SETTLING phase.
            dispatchStateChanged(state)
        }
    }


    /**
     * Gives 0 at the collapsed top and 1 at the expanded top, and negative values below collapsed,
     * measured against the gap to the parent bottom. With collapsed 1500, expanded 0 and a parent
     * of 2000, a top of 750 gives 0.5 and a top of 1750 gives (1500-1750)/500 = -0.5.
     */
    fun dispatchOnSlide(top: Int) {
        val bottomSheet = viewRef!!.get()
        if (bottomSheet != null && callbacks.isNotEmpty()) {
            val slideOffset: Float =
                if (top <= collapsedOffset && collapsedOffset != getExpandedOffset()) {
                    (collapsedOffset - top) / (collapsedOffset - getExpandedOffset()).toFloat()
                } else {
                    (collapsedOffset - top) / (parentHeight - collapsedOffset).toFloat()
                }
            for (i in callbacks.indices) {
                callbacks[i].onSlide(bottomSheet, slideOffset)
            }
        }
    }

    private fun setDraggable(isDraggable: Boolean) {
        draggable = isDraggable
    }

    /**
     * Compares the raw screen position of the touch with the handle's screen position. No handle
     * view, or an exception from getLocationOnScreen, counts as outside.
     */
    private fun isTouchInScrollHandler(child: V, event: MotionEvent): Boolean {
        child.findViewById<View>(R.id.scroll_handler)?.let { scrollHandler ->
            val scrollHandlerLocation = intArrayOf(0, 0)

            val isTouchInHandler = runCatching {
                scrollHandler.getLocationOnScreen(scrollHandlerLocation)
            }.map {
                val handlerY = scrollHandlerLocation[1]
                val handlerX = scrollHandlerLocation[0]

                // The accepted band runs from 16.toPx() above the handle's top edge to 32.toPx()
                // below it. If those were 48 and 96 px with the handle top at 1000, rawY from 952
                // to 1096 would count.
                val handlerHalfHeight = handlerY - 16.toPx()
                val handlerHeight = handlerY + 32.toPx()
                val handlerLength = handlerX + scrollHandler.measuredWidth

                val rawEventY = event.rawY
                val rawEventX = event.rawX
                val isTouchInHandler = rawEventY >= handlerHalfHeight && rawEventY <= handlerHeight && (rawEventX >= handlerX && rawEventX <= handlerLength)

                Logger.log(TAG, "isTouchInHandler = $isTouchInHandler, " +
                        "handlerYRange=($handlerY~${scrollHandlerLocation[1]+scrollHandler.measuredHeight}), " +
                        "handlerXRange=($handlerX~${scrollHandlerLocation[0]+scrollHandler.measuredWidth}), " +
                        "rawEventY=$rawEventY, " +
                        "rawEventX=$rawEventX")

                isTouchInHandler
            }.onFailure { throwable ->
                Logger.log(TAG, "getLocationOnScreen > message=${throwable.message}")
            }.getOrNull()

            return isTouchInHandler ?: false
        }

        return false
    }

    /**
     * Supplies the drag rules to ViewDragHelper: which view may be captured, the allowed vertical
     * range, and where a released sheet settles.
     */
    private val viewDragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
        // Captures only the bound sheet. It refuses while a drag is running, while events are
        // ignored, or when the expanded sheet is touched with the tracked pointer.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            if (state == STATE_DRAGGING) {
                return false
            }
            if (ignoreEvents) {
                return false
            }
            if (state == STATE_EXPANDED && activePointerId == pointerId) {
                return false
            }
            return viewRef != null && viewRef?.get() === child
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            dispatchOnSlide(top)
        }

        // The helper reports its own drag-state ints. The comparison works because STATE_DRAGGING
        // here is 1, the same value as ViewDragHelper.STATE_DRAGGING.
        override fun onViewDragStateChanged(@State state: Int) {
            if (state == STATE_DRAGGING && draggable) {
                dispatchStateChanged(STATE_DRAGGING)
            }
        }

        // Expanded positions are settled with the half expanded state.
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val top: Int
            @State var targetState: Int
            // ViewDragHelper gives velocity in pixels per second, and a negative y means an upward
            // fling.
            if (yvel < 0) { // Moving up
                if (fitToContents) {
                    top = fitToContentsOffset
                    targetState = STATE_HALF_EXPANDED
                } else {
                    val currentTop: Int = releasedChild.top
                    if (currentTop >= halfExpandedOffset) {
                        top = halfExpandedOffset
                        targetState = STATE_HALF_EXPANDED
                    } else {
                        top = expandedOffset
                        targetState = STATE_HALF_EXPANDED
                    }
                }
            } else if (isHideable && shouldHide(releasedChild, yvel)) {
                // Hide if the view was either released low enough with no upward velocity, or released
                // with a large enough downward velocity.
                val currentTop: Int = releasedChild.top
                // Hides on a mostly vertical fling faster than 500 px/s, or when the sheet is
                // released past the midpoint. Otherwise it returns up to the nearest expanded or
                // half position.
                if (abs(xvel) < abs(yvel) && yvel > SELECT_TENTATIVE_SETTLING_STATE_V_THRESHOLD || isPastSettleThreshold(
                        releasedChild
                    )
                ) {
                    top = parentHeight
                    targetState = STATE_HIDDEN
                } else {
                    if (fitToContents) {
                        top = fitToContentsOffset
                        targetState = STATE_HALF_EXPANDED
                    } else {
                        if (abs(currentTop - expandedOffset) < abs(currentTop - halfExpandedOffset)) {
                            top = expandedOffset
                            targetState = STATE_HALF_EXPANDED
                        } else {
                            top = halfExpandedOffset
                            targetState = STATE_HALF_EXPANDED
                        }
                    }
                }
            } else if (yvel == 0f || abs(xvel) > abs(yvel)) {
                // If the Y velocity is 0 or the swipe was mostly horizontal indicated by the X velocity
                // being greater than the Y velocity, settle to the nearest correct height.
                val currentTop: Int = releasedChild.top
                if (fitToContents) {
                    if (abs(currentTop - fitToContentsOffset) < abs(currentTop - collapsedOffset)) {
                        top = fitToContentsOffset
                        targetState = STATE_HALF_EXPANDED
                    } else {
                        top = collapsedOffset
                        targetState = STATE_COLLAPSED
                    }
                } else {
                    if (currentTop < halfExpandedOffset) {
                        // Compares the top's distance from 0 with its distance from the collapsed
                        // top. For example, a top of 300 with collapsed at 1600 gives 300 < 1300,
                        // so the sheet goes to expandedOffset.
                        if (currentTop < abs(currentTop - collapsedOffset)) {
                            top = expandedOffset
                            targetState = STATE_HALF_EXPANDED
                        } else {
                            top = halfExpandedOffset
                            targetState = STATE_HALF_EXPANDED
                        }
                    } else {
                        if (abs(currentTop - halfExpandedOffset) < abs(currentTop - collapsedOffset)) {
                            top = halfExpandedOffset
                            targetState = STATE_HALF_EXPANDED
                        } else {
                            top = collapsedOffset
                            targetState = STATE_COLLAPSED
                        }
                    }
                }
            } else {
                // A downward release that does not hide collapses a fitted sheet. Otherwise it
                // goes to the nearer of the half and collapsed tops.
                if (fitToContents) {
                    top = collapsedOffset
                    targetState = STATE_COLLAPSED
                } else {
                    val currentTop: Int = releasedChild.top
                    if (abs(currentTop - halfExpandedOffset) < abs(currentTop - collapsedOffset)) {
                        top = halfExpandedOffset
                        targetState = STATE_HALF_EXPANDED
                    } else {
                        top = collapsedOffset
                        targetState = STATE_COLLAPSED
                    }
                }
            }

            // Analytics are sent before the settle starts, based on the chosen target rather than
            // the final reported state.
            handleTargetState(targetState)
            settleCapturedView(releasedChild, targetState, top, true)
        }

        private fun isPastSettleThreshold(child: View): Boolean {
            val currentTop: Int = child.top
            // The midpoint between the expanded top and the parent bottom. With a 2000 px parent
            // and an expanded top of -60, a top above 970 counts as past it.
            return currentTop > (parentHeight + getExpandedOffset()) / 2
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // The upper limit is minTopOffset. The lower limit is the parent bottom when hideable,
            // otherwise the collapsed top, so a non-hideable sheet cannot be pulled below its
            // peek.
            return MathUtils.clamp(top, minTopOffset, if (isHideable) parentHeight else collapsedOffset)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Returning the current left keeps the sheet from moving sideways.
            return child.left
        }

        // A nonzero range lets ViewDragHelper treat the sheet as vertically draggable during its
        // slop checks.
        override fun getViewVerticalDragRange(child: View): Int {
            return if (isHideable) {
                parentHeight
            } else {
                collapsedOffset
            }
        }

        // Only runs in handle-only mode, and only from a half-expanded or collapsed resting state.
        // An expand or close event is sent when the target differs from that state. After a HIDDEN
        // target no further events are sent, because nothing shown resets lastStableState.
        private fun handleTargetState(targetState: Int) {
            if (!draggableOnlyWithHandler) {
                return
            }

            when (lastStableState) {
                STATE_HALF_EXPANDED, STATE_COLLAPSED -> {
                    if (lastStableState == targetState) {
                        return
                    }

                    when (targetState) {
                        STATE_HALF_EXPANDED -> {
                            ShoppingLiveViewerAceClient.instance.sendByLiveState(
                                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_OPTION_HANDLER_EXPAND,
                                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION_HANDLER_EXPAND,
                            )
                        }
                        STATE_HIDDEN -> {
                            ShoppingLiveViewerAceClient.instance.sendByLiveState(
                                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_OPTION_HANDLER_CLOSE,
                                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION_HANDLER_CLOSE,
                            )
                        }
                    }

                    lastStableState = targetState
                }
            }
        }
    }

    companion object {
        /**
         * STATE_DRAGGING and STATE_SETTLING share their values, 1 and 2, with ViewDragHelper's
         * drag states.
         */
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
        const val STATE_HALF_EXPANDED = 6
        /**
         * Sentinel for setPeekHeight that switches to the automatic peek height.
         */
        const val PEEK_HEIGHT_AUTO = -1
        /**
         * Single-bit SaveFlags that can be combined with or.
         */
        const val SAVE_PEEK_HEIGHT = 0x1
        const val SAVE_FIT_TO_CONTENTS = 0x1 shl 1
        const val SAVE_HIDEABLE = 0x1 shl 2
        const val SAVE_SKIP_COLLAPSED = 0x1 shl 3
        const val SAVE_ALL = -1
        const val SAVE_NONE = 0
        /**
         * Release velocity in pixels per second above which a mostly vertical downward fling hides
         * the sheet.
         */
        private const val SELECT_TENTATIVE_SETTLING_STATE_V_THRESHOLD = 500
        private const val HIDE_THRESHOLD = 0.5f
        private const val ACTION_SETTLE_WEIGHT = 0.1f
        private const val DEFAULT_HALF_EXPANDED_RATIO = 0.5f
        private const val FULL_RATIO = 1.0f
        private val TAG = ShoppingLiveViewerModalBehavior::class.java.simpleName

        @JvmStatic
        fun <V : View> from(view: V): ShoppingLiveViewerModalBehavior<V> {
            val params = view.layoutParams
            if (params !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
            val behavior = params.behavior
            if (behavior !is ShoppingLiveViewerModalBehavior<*>) {
                throw IllegalArgumentException("The view is not associated with ModalBehavior")
            }
            @Suppress("UNCHECKED_CAST")
            return behavior as ShoppingLiveViewerModalBehavior<V>
        }
    }
}
