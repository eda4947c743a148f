/*
 * Adds tap-to-toggle to a MotionLayout: a child view whose id is read from XML acts as a button
 * that jumps the transition to its other end. onInterceptTouchEvent claims touches on that view
 * while the layout rests at either end, so its children do not get them. dispatchTouchEvent
 * records the down position in startX/startY and checks it against the up position. A short
 * press-and-release then runs doClickTransition, which starts the transition only when progress is
 * near 0 or 1.
 */
package com.dalritix.dalritix.v2.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout

import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.isNullOrZero

import kotlin.math.abs

class ToggleMotionLayout : MotionLayout {

    /**
     * Resource id of the toggle view; stays 0 when the one-argument constructor is used or the
     * attribute is absent, which turns the toggle behaviour off.
     */
    private var toggleId: Int = 0
    /**
     * Set on ACTION_DOWN inside the toggle view and read on the matching ACTION_UP; they are not
     * cleared afterwards.
     */
    private var startX: Float?= null
    private var startY: Float?= null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        initAttrs(attributes)
    }

    constructor(context: Context, attributes: AttributeSet?, defStyle: Int = 0) : super(
        context, attributes, defStyle
    ) {
        initAttrs(attributes)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs?.let {
            // Reads index 0 of the CustomMotionLayout styleable as a view id, defaulting to 0, and
            // recycles the TypedArray in finally even if the read throws.
            context.theme.obtainStyledAttributes(
                it, R.styleable.CustomMotionLayout, 0, 0)
                .apply {
                    try {
                        toggleId = getResourceId(0, 0)
                    } finally {
                        recycle()
                    }
                }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!toggleId.isNullOrZero()) {
            // Strictly between 0 and 1 means a transition is running or was left part-way; exactly
            // 0 or 1 counts as resting at an end.
            val inTransition = progress > 0F && progress < 1F
            findViewById<View>(toggleId).run {
                val touchEventInsideTargetView = touchEventInsideTargetView(this, ev)
                // While idle, touches on the toggle view are taken over so a tap can toggle the transition
                if (!inTransition && touchEventInsideTargetView)
                    return true
            }
            return super.onInterceptTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!toggleId.isNullOrZero()) {
            findViewById<View>(toggleId).run {
                // ev.x/ev.y are in this layout's coordinates while left/right/top/bottom are
                // relative to the view's parent, so the test lines up only when the toggle view is
                // a direct child.
                if (touchEventInsideTargetView(this, ev)) {
                    when (ev.action) {
                        MotionEvent.ACTION_DOWN -> {
                            startX = ev.x
                            startY = ev.y
                        }
                        MotionEvent.ACTION_UP -> {
                            // 클릭에 대한 처리
                            val endX = ev.x
                            val endY = ev.y
                            if (startX != null && startY != null && isClick(startX!!, endX, startY!!, endY)) {
                                val isTransition = doClickTransition()
                                // Returning true consumes the ACTION_UP so MotionLayout does not
                                // also handle it; otherwise the event falls through to super.
                                if (isTransition) return true
                            }
                        }
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun touchEventInsideTargetView(v: View, ev: MotionEvent): Boolean {
        // Strict comparisons, so a touch exactly on an edge counts as outside.
        return (v.left < ev.x)
                && (v.right > ev.x)
                && (v.top < ev.y)
                && (v.bottom > ev.y)
    }

    private fun doClickTransition(): Boolean {
        // Only acts near the ends: progress 0.02 goes to end, 0.97 goes to start, and 0.5 returns
        // false so the tap is left to MotionLayout.
        return when {
            progress < 0.05F -> {transitionToEnd();true}
            progress > 0.95F -> {transitionToStart();true}
            else -> false
        }
    }

    private fun isClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
        val differenceX = abs(startX - endX)
        val differenceY = abs(startY - endY)
        // Values are pixels; start (100,100) to end (250,180) gives 150 and 80, a click, while 300
        // px of horizontal travel is treated as a drag.
        return !(differenceX > 200 || differenceY > 200)
    }
}
