package com.dalritix.cashhomt.core.ui.host

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Wraps a horizontally scrolling child (the template list) inside the time-stamp ViewPager2: while
 * the child can still scroll sideways, the pager is asked not to take the gesture.
 */
open class CashHomtNestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val child = if (childCount > 0) getChildAt(0) else null
        if (child != null && e.action == MotionEvent.ACTION_DOWN &&
            (child.canScrollHorizontally(1) || child.canScrollHorizontally(-1))
        ) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(e)
    }
}
