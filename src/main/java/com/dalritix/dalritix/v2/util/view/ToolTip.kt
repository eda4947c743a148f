/*
 * Shows a popup view next to an anchor view inside a full-size overlay. Builder collects the
 * anchor, side, content, gap and target container; show() builds the ToolTip and adds it to that
 * container at MATCH_PARENT, so the overlay's bounds match the container. The content view is
 * added as the only child in init and measured against the overlay's own specs. Layout places it
 * beside the anchor, centred along the other axis and clamped inside the overlay, and repeats once
 * on the anchor's next pre-draw to pick up its settled position. The first intercepted touch
 * anywhere on the overlay dismisses it and notifies the listener.
 */
package com.dalritix.dalritix.v2.util.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.annotation.IntDef

import com.dalritix.dalritix.util.Utils

open class ToolTip(builder: Builder) : ViewGroup(builder.context) {

    companion object {
        const val LEFT = 0
        const val TOP = 1
        const val RIGHT = 2
        const val BOTTOM = 3
    }

    /**
     * Restricts Int arguments to the four side constants for lint checks only; nothing of it is
     * kept at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LEFT, TOP, RIGHT, BOTTOM)
    annotation class Position

    private var contentView: View? = builder.contentView
    private var anchorView: View? = builder.anchorView
    private var position = builder.position
    private var listener: Builder.Listener? = builder.listener
    private var x = builder.x
    private var y = builder.y
    private var margin = builder.margin
    private var padding = builder.padding

    init {
        // The content view's own layout params are kept if it has any; otherwise it is wrapped to
        // its content size.
        val layoutParams = contentView?.layoutParams ?: LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        addView(contentView, layoutParams)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val child = getChildAt(0)
        // Measured with the parent's specs, so under MATCH_PARENT the child can grow to the
        // overlay's full size.
        measureChild(child, widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        anchorView?.apply {
            // The listener removes itself before laying out so it fires once; it corrects the
            // placement if the anchor moves before drawing. Each onLayout registers a new one.
            viewTreeObserver?.addOnPreDrawListener (object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    anchorView?.viewTreeObserver?.removeOnPreDrawListener(this)
                    doLayout(changed, l, t, r, b)
                    return true
                }
            })
        }
        doLayout(changed, l, t, r, b)
    }

    private fun doLayout(changed: Boolean, leftBound: Int, topBound: Int, rightBound: Int, bottomBound: Int) {
        val child = getChildAt(0) ?: return

        val anchorLoc = IntArray(2)
        // Without an anchor the array stays at 0,0, so the content is placed from the window
        // origin.
        anchorView?.getLocationInWindow(anchorLoc)
        val rootLoc = IntArray(2)
        getLocationInWindow(rootLoc)

        // Window positions of anchor and overlay are subtracted to get the anchor's corner in this
        // overlay's coordinates; anchor at (300,500) and overlay at (0,100) gives l=300, t=400.
        var l = anchorLoc[0] - rootLoc[0]
        var t = anchorLoc[1] - rootLoc[1]
        val diff = calculateDiff(position, child)

        val width  = child.measuredWidth
        val height = child.measuredHeight

        when (position) {
            LEFT -> {
                t += diff
                l -= width + padding + margin
            }
            RIGHT -> {
                t += diff
                // Continuing the example with anchor width 80, padding 0 and margin 30, RIGHT
                // gives l = 300+80+30 = 410; margin and padding together form the gap from the
                // anchor.
                l += (anchorView?.width ?: 0) + padding + margin
            }
            TOP -> {
                l += diff
                t -= height + padding + margin
            }
            BOTTOM -> {
                l += diff
                t += (anchorView?.height ?: 0) + padding + margin
            }
        }

        // Keep the tooltip inside the bounds along the axis it is centred on
        when(position) {
            LEFT, RIGHT -> {
                // The bounds come from onLayout, so the range is relative to the overlay's own
                // size: with height 800, content 100 and padding 16, t is kept within 16..684.
                // coerceIn throws if content plus twice padding exceeds the space.
                t = t.coerceIn(padding..(bottomBound - topBound - height - padding))
            }
            TOP, BOTTOM -> {
                l = l.coerceIn(padding..(rightBound - leftBound - width  - padding))
            }
        }

        // A position value outside the four constants matches neither when, leaving the content at
        // the anchor's corner unclamped.
        child.layout(l, t, l + width, t + height)
    }

    private fun calculateDiff(position: Int, child: View): Int {
        return when(position) {
            LEFT, RIGHT -> {
                ((anchorView?.height ?: 0) - child.measuredHeight) / 2
            }
            TOP, BOTTOM -> {
                ((anchorView?.width ?: 0) - child.measuredWidth) / 2
            }
            else -> 0
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false still lets the children receive the touch, but the overlay is already
        // removed by then.
        dismiss()
        return false
    }

    fun dismiss() {
        // The content view is detached first, then the overlay leaves its parent, and the listener
        // runs last.
        removeView(contentView)
        (parent as? ViewGroup)?.removeView(this)
        listener?.onDismiss()
    }

    class Builder(internal var context: Context) {

        interface Listener {
            fun onDismiss()
        }

        internal var anchorView: View? = null
        internal var contentView: View? = null
        @Position
        internal var position: Int = LEFT
        private var rootView: ViewGroup? = null

        internal var listener: Listener? = null
        internal var x = 0
        internal var y = 0
        /**
         * Default gap of 10 dp, converted to pixels by Utils.dpToPx; padding defaults to 0.
         */
        internal var margin = Utils.dpToPx(10)
        internal var padding = 0

        fun anchor(view: View?, @Position position: Int) = apply  {
            this.anchorView = view
            this.position = position
        }

        fun content(view: View) = apply {
            this.contentView = view
        }

        fun into(viewGroup: ViewGroup) = apply {
            this.rootView = viewGroup
        }

        fun position(x: Int, y: Int) = apply {
            this.x = x
            this.y = y
        }

        fun margin(margin: Int) = apply {
            this.margin = margin
        }

        fun padding(padding: Int) = apply {
            this.padding = padding
        }

        fun listener(listener: Listener?) = apply {
            this.listener = listener
        }

        fun build(): ToolTip = ToolTip(this)

        fun show(): ToolTip {
            val toolTip = build().also {
                anchorView?.run {
                    val location = IntArray(2)
                    getLocationInWindow(location)
                }
                // With no container set, the ToolTip is built but never attached, so it neither
                // lays out nor shows.
                rootView?.addView(it, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
            }
            return toolTip
        }
    }
}
