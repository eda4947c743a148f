/*
 * Watches touches that pass through an ad container and reports down, up, click and click position
 * to a TouchEventListener, each tagged with impressionAdName. onInterceptTouchEvent keeps its own
 * pressed and prepressed bits in mPrivateFlags, and posted runnables move prepressed to pressed or
 * clear pressed later. A click counts only if one of those bits is still set at ACTION_UP. Both
 * touch entry points log action codes into separate queues for draining.
 */
package com.dalritix.dalritix.view.lockscreen.main

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import com.dalritix.dalritix.util.FixedSizeQueue

/**
 * 광고 영역이 사용자의 터치 이벤트를 인지할 수 있도록 만든 레이아웃
 * Click Event V2 에 사용됨
 *
 * 기본적인 터치 UP DOWN 이벤트에 따라 그 위치가 광고 영역인지 기록 하도록 함
 *
 */
open class AdFrameLayout : FrameLayout {

    /**
     * Distance a finger may move past the view's edges during ACTION_MOVE before the press is
     * cancelled.
     */
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    var impressionAdName: String = "IDLE"
        private set

    fun setCurrentImpressionAdName(adName: String) {
        impressionAdName = adName
    }

    fun setDefaultImpressionAdName() {
        impressionAdName = "IDLE"
    }

    private var onTouchEventListener: TouchEventListener? = null

    /**
     * Bit set holding PFLAG_PRESSED and PFLAG_PREPRESSED, changed only by the touch handling here
     * and the two runnables.
     */
    private var mPrivateFlags = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    fun setOnTouchEventListener(listener: TouchEventListener) {
        onTouchEventListener = listener
    }

    /**
     * Reports the listener's toString and the flags captured at the last ACTION_UP, then resets
     * the capture to -1, so a second call with no UP in between reports -1.
     */
    fun getClickV2StateBundle(): Bundle {
        return Bundle().apply {
            putString("onTouchEventListener", onTouchEventListener.toString())
            putInt("mPrivateFlags", mPrivateFlagsRecorded)
            mPrivateFlagsRecorded = -1
        }
    }

    private val motionEventActionsDispatch = FixedSizeQueue<Int>(50)

    fun drainMotionEventActionsDispatch(): List<Int> {
        return motionEventActionsDispatch.drain()
    }

    private val motionEventActionsIntercept = FixedSizeQueue<Int>(50)

    fun drainMotionEventActionsIntercept(): List<Int> {
        return motionEventActionsIntercept.drain()
    }

    // 연속된 MOVE 이벤트는 한 번만 기록
    private fun addMotionEventAction(ev: MotionEvent?, list: MutableList<Int>) {
        if (ev == null) return

        // For example, DOWN, MOVE, MOVE, MOVE, UP is stored as 0, 2, 1 using the platform action
        // codes.
        if (ev.action == MotionEvent.ACTION_MOVE
            && list.lastOrNull() == ev.action
        ) {
            return
        }

        list.add(ev.action)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        addMotionEventAction(ev, motionEventActionsDispatch)

        // This is captured before super.dispatchTouchEvent, so the snapshot shows the flags as
        // they stood before onInterceptTouchEvent handles this UP.
        if (ev?.action == MotionEvent.ACTION_UP) {
            mPrivateFlagsRecorded = mPrivateFlags
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Always returns false, so events go on to the children and this method only observes them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        addMotionEventAction(ev, motionEventActionsIntercept)

        val x = ev.x
        val y = ev.y

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                onTouchEventListener?.onTouchDown(impressionAdName)

                // Inside a parent that delays child pressed state, the press is only prepressed
                // until mPendingCheckForTap runs after the tap timeout.
                if (isInsideScrollingContainer()) {
                    mPrivateFlags = mPrivateFlags or PFLAG_PREPRESSED

                    postDelayed(mPendingCheckForTap, ViewConfiguration.getTapTimeout().toLong())
                } else {
                    mockSetPressed(true)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Moving out of the slop-widened bounds clears both bits, so a later UP reports no
                // click.
                if (!isPointInView(x, y, mTouchSlop.toFloat())) {
                    removeTapCallback()
                    if ((mPrivateFlags and PFLAG_PRESSED) != 0) {
                        mockSetPressed(false)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                onTouchEventListener?.onTouchUp(impressionAdName)

                // A tap released before the tap timeout is still only prepressed, and it also
                // counts as a click.
                val prepressed = (mPrivateFlags and PFLAG_PREPRESSED) != 0
                if ((mPrivateFlags and PFLAG_PRESSED) != 0 || prepressed) {
                    if (prepressed) {
                        mockSetPressed(true)
                    }
                    onTouchEventListener?.onClick(impressionAdName)

                    // % 로 기록
                    val percentX = ((x / width.toFloat()) * 100).toInt()
                    // toInt truncates, so x 149 on width 300 gives 49. A lift beyond the edge but
                    // within the slop gives values outside 0..100; for example x -6 gives -2.
                    val percentY = ((y / height.toFloat()) * 100).toInt()

                    onTouchEventListener?.onClickedAtPosition(
                        ClickPosition(
                            adName = impressionAdName,
                            percentX = percentX,
                            percentY = percentY
                        )
                    )

                    // A tap that was only prepressed keeps the pressed bit for the pressed-state
                    // duration. Otherwise the bit is cleared on the next message, or at once if
                    // post returns false.
                    if (prepressed) {
                        postDelayed(mUnsetPressedState, ViewConfiguration.getPressedStateDuration().toLong())
                    } else if (!post(mUnsetPressedState)) {
                        mUnsetPressedState.run()
                    }

                    removeTapCallback()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                mockSetPressed(false)
                removeTapCallback()
            }
        }

        return false
    }

    private var mPrivateFlagsRecorded = -1

    private fun removeTapCallback() {
        mPrivateFlags = mPrivateFlags and PFLAG_PREPRESSED.inv()
        removeCallbacks(mPendingCheckForTap)
    }

    private fun mockSetPressed(pressed: Boolean) {
        mPrivateFlags = if (pressed) {
            mPrivateFlags or PFLAG_PRESSED
        } else {
            mPrivateFlags and PFLAG_PRESSED.inv()
        }
    }

    private val mUnsetPressedState = Runnable { mockSetPressed(false) }

    private val mPendingCheckForTap = Runnable {
        mPrivateFlags = mPrivateFlags and PFLAG_PREPRESSED.inv()
        mockSetPressed(true)
    }

    private fun isInsideScrollingContainer(): Boolean {
        var p: ViewParent? = parent
        while (p != null && p is ViewGroup) {
            if ((p as ViewGroup).shouldDelayChildPressedState()) {
                return true
            }
            p = p.getParent()
        }
        return false
    }

    private fun isPointInView(localX: Float, localY: Float, slop: Float): Boolean {
        // The bounds are widened by slop on every side: with width 300 and slop 8, x from -8 up to
        // just under 308 counts as inside.
        return localX >= -slop && localY >= -slop && localX < ((this.right - this.left).toFloat() + slop)
                && localY < ((this.bottom - this.top).toFloat() + slop)
    }

    companion object {
        /**
         * Indicates the view has the pressed state.
         */
        private const val PFLAG_PRESSED = 0x00004000

        /**
         * Indicates the prepressed state, between ACTION_DOWN and the delayed press inside a scrolling container.
         */
        private const val PFLAG_PREPRESSED = 0x02000000
    }

}
