package com.dalritix.cashhomt.core.ui.host

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Wraps a horizontally scrolling child (the template list) inside the time-stamp ViewPager2: while
 * the child can still scroll sideways, the pager is asked not to take the gesture.
 */
open class CashHomtNestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var initialX = 0f
    private var initialY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val child = if (childCount > 0) getChildAt(0) else null
        if (child != null && e.action == MotionEvent.ACTION_DOWN &&
            (child.canScrollHorizontally(1) || child.canScrollHorizontally(-1))
        ) {
            initialX = e.x
            initialY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (child != null && e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            if (dx != 0f && abs(dx) > abs(dy) &&
                !child.canScrollHorizontally(if (dx > 0) -1 else 1)
            ) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
