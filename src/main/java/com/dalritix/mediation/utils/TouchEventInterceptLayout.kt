/*
 * Watches touches on their way to child views and reports down, up and click to a listener that
 * the subclass supplies, without ever taking the gesture. On ACTION_DOWN it sets a pressed bit at
 * once. If an ancestor delays child pressed state, it sets a prepressed bit instead, which a
 * tap-timeout runnable later promotes to pressed. ACTION_UP reports a click if either bit is set.
 * Cancelling, or moving beyond the touch slop, clears the bits.
 */
package com.dalritix.mediation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

// 자식 뷰의 터치 이벤트를 가로채지 않고 지켜보며 클릭을 감지하는 레이아웃
abstract class TouchEventInterceptLayout : FrameLayout {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * Queried for every notification, and a null return just skips that notification.
     */
    abstract fun getListener(): TouchEventListener?

    private var mPrivateFlags = 0
    /**
     * Distance in pixels that a move may go outside the bounds before the press is dropped.
     */
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Always returns false, so children keep receiving every event and this layout only observes.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                getListener()?.onTouchDown()

                if (isInsideScrollingContainer()) {
                    // Inside a scrolling container, delay the pressed state in case this is a scroll
                    mPrivateFlags = mPrivateFlags or PFLAG_PREPRESSED
                    // Unless removeTapCallback cancels it first, mPendingCheckForTap turns
                    // prepressed into pressed once the tap timeout passes.
                    postDelayed(mPendingCheckForTap, ViewConfiguration.getTapTimeout().toLong())
                } else {
                    // Not inside ScrollingContainer, so press immediately
                    mockSetPressed(true)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                mockSetPressed(false)
                removeTapCallback()
            }
            MotionEvent.ACTION_UP -> {
                getListener()?.onTouchUp()

                // Still prepressed means the tap timeout has not elapsed, so a quick tap inside a
                // scrolling container still counts as a click.
                val prepressed = ((mPrivateFlags and PFLAG_PREPRESSED) != 0)
                if ((mPrivateFlags and PFLAG_PRESSED) != 0 || prepressed) {
                    // If we get ACTION_UP before the ui feedback delay has
                    // elapsed, the Runnable is removed(cancel), so run it now.
                    if (prepressed) {
                        mockSetPressed(true)
                    }

                    getListener()?.onClick()

                    // A prepressed tap keeps the pressed bit for the pressed-state duration.
                    // Otherwise, clearing the bit is posted to the message queue.
                    if (prepressed) {
                        // ui feedback
                        postDelayed(mUnsetPressedState, ViewConfiguration.getPressedStateDuration().toLong())
                    } else if (!post(mUnsetPressedState)) {
                        // If the post failed, unpress right now
                        mUnsetPressedState.run()
                    }
                    // Clears the prepressed bit and any pending tap check, so a late runnable
                    // cannot press again after the click.
                    removeTapCallback()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Coordinates are local to this layout. With a slop of 8, any x from -8 up to, but
                // not including, width + 8 stays inside.
                if (!isPointInView(x, y, mTouchSlop.toFloat())) {
                    // Need to switch from pressed to not pressed
                    removeTapCallback()
                    if ((mPrivateFlags and PFLAG_PRESSED) != 0) {
                        mockSetPressed(false)
                    }
                }
            }
            else -> {}
        }

        return false
    }

    private fun mockSetPressed(pressed: Boolean) {
        if (pressed) {
            mPrivateFlags = mPrivateFlags or PFLAG_PRESSED
        } else {
            mPrivateFlags = mPrivateFlags and PFLAG_PRESSED.inv()
        }
    }

    private fun removeTapCallback() {
        mPrivateFlags = mPrivateFlags and PFLAG_PREPRESSED.inv()
        removeCallbacks(mPendingCheckForTap)
    }

    private val mUnsetPressedState = Runnable {
        mockSetPressed(false)
    }

    /**
     * Walks up the ancestors until one delays child pressed state or a non-ViewGroup parent is
     * reached.
     */
    private fun isInsideScrollingContainer(): Boolean {
        var p = parent
        while (p != null && p is ViewGroup) {
            if (p.shouldDelayChildPressedState()) {
                return true
            }
            p = p.parent
        }
        return false
    }

    /**
     * right - left and bottom - top are the width and height, so the bounds grow by slop on every
     * side.
     */
    private fun isPointInView(localX: Float, localY: Float, slop: Float): Boolean {
        return localX >= -slop && localY >= -slop && localX < right - left + slop &&
                localY < bottom - top + slop
    }

    /**
     * Runs after the tap timeout if nothing cancelled it, turning prepressed into pressed.
     */
    private val mPendingCheckForTap = Runnable {
        mPrivateFlags = mPrivateFlags and PFLAG_PREPRESSED.inv()
        mockSetPressed(true)
    }

    companion object {
        private const val PFLAG_PRESSED = 0x00004000 // View.PFLAG_PRESSED
        private const val PFLAG_PREPRESSED = 0x02000000 //View.PFLAG_PREPRESSED
    }
}
