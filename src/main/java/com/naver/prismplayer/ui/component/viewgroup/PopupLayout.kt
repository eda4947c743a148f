/*
 * Hosts a draggable target view that can be dragged down from full size into a shrunken popup at
 * the bottom, with a content view beside it and an extra view below it. After inflation the three
 * children are found by flags on their layout params. A ViewDragHelper moves the target
 * vertically; its callback turns the new top into popupOffset, scales the target, fades the other
 * two children and requests layout, and onLayout then places all three around currentTop. Releases
 * and collapse/expand snap to one end through smoothSlideTo, with computeScroll driving each
 * frame. popupOffset and isPopupMode are pushed to the target's ui context whenever they change.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.utils.findView
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import kotlin.math.abs
import kotlin.properties.Delegates

/**
 * PopupLayout is viewgroup that changes layout to pip mode or user mode
 *
 *  +-----/-----+
 *  |           | <-- Popup Content View
 *  |    size   | ^ ^
 *  | /-target--| | | popup-container
 *  |/          | |
 *  +-------^---+ |
 *  |           | |
 *  | extra     | v
 *  +-----------+
 */
class PopupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Threshold for popup
         */
        const val POPUP_CHANGE_THRESHOLD = 0.1f

        /**
         * default video factor
         */
        const val DEFAULT_TARGET_VIDEO_FACTOR = 0.4f

        /**
         * Vertical movement in touch pixels since ACTION_DOWN beyond which a move over the target
         * is intercepted as a drag.
         */
        const val DRAG_TOUCH_OFFSET_Y = 30
    }

    private val dragHelper: ViewDragHelper

    /**
     * Popup size in pixels from XML attributes, 0 when unset; divided by the target size when a
     * drag starts to get the scale factors.
     */
    private val popupVideoWidth: Int
    private val popupVideoHeight: Int
    var popupChangeThreshold: Float = POPUP_CHANGE_THRESHOLD

    /**
     * attached target layout
     */
    private var targetDragLayout: View? = null
    private var contentLayout: View? = null
    private var extraLayout: View? = null
    /**
     * Target top as last reported by the drag helper; onLayout and hit testing place everything
     * relative to it.
     */
    private var currentTop: Int = 0
    /**
     * Parent height minus target height, recomputed on every layout; the target's top runs from 0
     * (expanded) to this value (collapsed).
     */
    private var dragRange: Int = 0

    /**
     * 0 means expanded and 1 fully collapsed; mirrored to the ui context only when the value
     * actually changes.
     */
    private var popupOffset: Float by Delegates.observable(0f) { _, old, new ->
        if (old != new) {
            uiContext?.popupOffset?.set(new)
        }
    }
    /**
     * Set when a slide starts, not when it finishes, so release decisions use the mode being
     * animated towards.
     */
    private var isPopupMode: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            uiContext?.isPopupMode?.set(new)
        }
    }

    /**
     * Target scale at full collapse; replaced at each drag start by popup size divided by target
     * size.
     */
    private var targetVideoWidthFactor: Float = DEFAULT_TARGET_VIDEO_FACTOR
    private var targetVideoHeightFactor: Float = DEFAULT_TARGET_VIDEO_FACTOR
    private var initialDragY: Float = 0f

    init {
        // Sensitivity 1.0 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, DragHelperCallback())
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP or ViewDragHelper.EDGE_BOTTOM)
        context.obtainStyledAttributes(attrs, R.styleable.PopupLayout).let {
            popupVideoWidth = it.getDimensionPixelSize(R.styleable.PopupLayout_prismplayer_popup_video_width, 0)
            popupVideoHeight = it.getDimensionPixelSize(R.styleable.PopupLayout_prismplayer_popup_video_height, 0)
            popupChangeThreshold =
                it.getFloat(R.styleable.PopupLayout_prismplayer_popup_change_threshold, POPUP_CHANGE_THRESHOLD)
            it.recycle()
        }
    }

    /**
     * Null unless the target is a PrismPlayerView, so the observers above then update nothing.
     */
    internal val uiContext: PrismUiContext?
        get() = (targetDragLayout as? PrismPlayerView)?.uiContext

    override fun onFinishInflate() {
        super.onFinishInflate()
        targetDragLayout = this.findView() {
            val layout = it.layoutParams as? LayoutParams
            layout?.popupTarget ?: false
        }
        contentLayout = this.findView() {
            val layout = it.layoutParams as? LayoutParams
            layout?.popupContent ?: false
        }
        extraLayout = this.findView() {
            val layout = it.layoutParams as? LayoutParams
            layout?.popupExtra ?: false
        }
        // Tapping the content view only expands once fully collapsed; during a drag or while
        // expanded the tap does nothing.
        contentLayout?.setOnClickListener {
            if (popupOffset == 1f) {
                expand()
            }
        }
    }

    fun collapse(): Boolean = smoothSlideTo(1f)

    fun expand(): Boolean = smoothSlideTo(0f)

    /**
     * Example: paddingTop 0, dragRange 1200, slideOffset 1 gives y = 1200. Returns false with no
     * target or when the helper has nothing to animate because the view is already there.
     */
    private fun smoothSlideTo(slideOffset: Float): Boolean {
        val target = targetDragLayout ?: return false
        val topMargin = paddingTop
        val y = (topMargin + slideOffset * dragRange).toInt()
        isPopupMode = slideOffset == 1f
        return if (dragHelper.smoothSlideViewTo(target, target.left, y)) {
            ViewCompat.postInvalidateOnAnimation(this)
            true
        } else false
    }

    override fun computeScroll() {
        // Advances the settle started by smoothSlideTo one frame and schedules the next until the
        // helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resets the helper at the end of a gesture so the next ACTION_DOWN starts clean; the
            // event is not intercepted.
            dragHelper.cancel()
            return false
        }
        val actionY = ev.y
        if (action == MotionEvent.ACTION_DOWN) {
            initialDragY = actionY
        }
        val offset = if (action == MotionEvent.ACTION_MOVE) abs(actionY - initialDragY) else 0f
        // Example: down at y=100 then a move to y=135 gives offset 35 > 30, so a move over the
        // target is taken from children even before the helper decides.
        return (dragHelper.shouldInterceptTouchEvent(ev)
                || (isTouchInbound(ev.x.toInt(), actionY.toInt()) && offset > DRAG_TOUCH_OFFSET_Y))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event is fed to the helper, but the event is consumed only when it lands on the
        // target's visible area.
        dragHelper.processTouchEvent(event)
        val y = event.y
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            initialDragY = y
        }
        return isTouchInbound(event.x.toInt(), y.toInt())
    }

    private fun isTouchInbound(x: Int, y: Int): Boolean {
        val target = targetDragLayout ?: return false
        if (x in left until this.right) {
            // The target scales about its bottom edge, so its visible top moves down: height 600
            // with scaleY 0.4 gives top = currentTop + 360 and bottom = currentTop + 600.
            val top = currentTop + (target.measuredHeight - target.measuredHeight * target.scaleY).toInt()
            return y in top until currentTop + target.measuredHeight
        }
        return false
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Wraps into plain ConstraintLayout.LayoutParams, which carry no popup flags, so such children
     * never match the onFinishInflate searches.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return ConstraintLayout.LayoutParams(p)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val target = targetDragLayout ?: return

        // Recomputed here because it depends on measured sizes; the drag callbacks and
        // smoothSlideTo read this value.
        dragRange = height - target.height
        // Content is bottom-aligned with the target and as tall as the popup; it starts where the
        // scaled target ends, e.g. width 1080 at scaleX 0.4 gives left 432.
        val contentTop = currentTop + target.measuredHeight - popupVideoHeight
        val contentLeft = (target.measuredWidth * target.scaleX).toInt()
        target.layout(0, currentTop, right, currentTop + target.measuredHeight)
        contentLayout?.layout(contentLeft, contentTop, right, currentTop + target.measuredHeight)
        // Extra sits directly below the target, so it slides down and off as the target moves.
        extraLayout?.layout(0, currentTop + target.measuredHeight, right, currentTop + bottom)
    }

    class LayoutParams : ConstraintLayout.LayoutParams {
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            context.obtainStyledAttributes(attrs, R.styleable.PopupLayout_Layout).let {
                popupTarget = it.getBoolean(R.styleable.PopupLayout_Layout_layout_prismplayer_popup_target, false)
                popupContent = it.getBoolean(R.styleable.PopupLayout_Layout_layout_prismplayer_popup_content, false)
                popupExtra = it.getBoolean(R.styleable.PopupLayout_Layout_layout_prismplayer_popup_extra, false)
                it.recycle()
            }
        }

        /**
         * Copy constructor that also carries the three popup flags.
         */
        constructor(source: LayoutParams) : super(source) {
            popupTarget = source.popupTarget
            popupContent = source.popupContent
            popupExtra = source.popupExtra
        }

        var popupTarget: Boolean = false
        var popupContent: Boolean = false
        var popupExtra: Boolean = false
    }

    private inner class DragHelperCallback : ViewDragHelper.Callback() {
        /**
         * Only the flagged target can be dragged; drags on other children are ignored.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            targetDragLayout == child

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
            val target = targetDragLayout ?: return
            if (state == ViewDragHelper.STATE_DRAGGING) {
                // Example: popup width 432 over target width 1080 gives factor 0.4. Computed when
                // dragging starts because the target size is only final then.
                targetVideoWidthFactor = popupVideoWidth.toFloat() / target.width
                targetVideoHeightFactor = popupVideoHeight.toFloat() / target.height

                contentLayout?.layoutParams?.let {
                    // Content fills the width beside the popup.
                    it.width = this@PopupLayout.width - popupVideoWidth
                }
                contentLayout?.requestLayout()
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            val target = targetDragLayout ?: return
            currentTop = top
            // Truncated to two decimals and clamped to 0..1: top 600 with dragRange 1200 gives
            // 0.5.
            popupOffset = ((top.toFloat() / dragRange * 100).toInt() / 100f).coerceAtLeast(0f).coerceAtMost(1f)

            // Pivot at bottom-left makes the target shrink toward that corner; with factor 0.4 and
            // offset 0.5 the scale is 1 - 0.5 * 0.6 = 0.7.
            target.pivotX = 0f
            target.pivotY = target.height.toFloat()
            target.scaleX = 1f - popupOffset * (1f - targetVideoWidthFactor)
            target.scaleY = 1f - popupOffset * (1f - targetVideoHeightFactor)

            contentLayout?.alpha = popupOffset
            extraLayout?.alpha = 1f - popupOffset

            // Needed so onLayout repositions all children around the new currentTop.
            requestLayout()
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            targetDragLayout ?: return
            // When collapsed, any upward fling expands, and otherwise it expands only if dragged
            // above 1 - threshold; when expanded, any downward fling or an offset past the
            // threshold collapses. Zero velocity falls to the offset checks.
            if (isPopupMode) {
                if (yvel < 0f) {
                    expand()
                } else {
                    if (popupOffset < 1f - popupChangeThreshold) {
                        expand()
                    } else {
                        collapse()
                    }
                }
            } else {
                if (yvel > 0f) {
                    collapse()
                } else if (popupOffset > popupChangeThreshold) {
                    collapse()
                } else {
                    expand()
                }
            }
        }

        override fun getViewVerticalDragRange(child: View): Int {
            // A nonzero range lets the helper treat vertical movement past the touch slop as a
            // drag.
            return dragRange
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val topBound = paddingTop
            // Keeps the target between the top padding and the bottom of the parent, less the
            // target's own bottom padding.
            val bottomBound = height - targetDragLayout!!.height - targetDragLayout!!.paddingBottom
            return top.coerceAtLeast(topBound).coerceAtMost(bottomBound)
        }
    }
}
