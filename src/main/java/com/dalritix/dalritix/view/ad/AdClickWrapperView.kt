package com.dalritix.dalritix.view.ad

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Reports taps on its content without consuming them, so child views still receive every touch
 * event.
 */
class AdClickWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var adClickViewListener: AdClickWrapperListener? = null

    /** 클릭으로 판단하는 최대 거리  */
    private val MAX_CLICK_DISTANCE: Int

    /** 클릭으로 판단하는 최대 시간  */
    private val MAX_CLICK_DURATION: Int

    private var downX = 0f
    private var downY = 0f
    private var downTime: Long = 0

    init {
        val vc = ViewConfiguration.get(context)
        MAX_CLICK_DISTANCE = vc.scaledTouchSlop

        //2. 클릭으로 판단하는 최대시간
        MAX_CLICK_DURATION = ViewConfiguration.getLongPressTimeout()
    }

    fun setAdClickWrapperListener(listener: AdClickWrapperListener) {
        adClickViewListener = listener
    }

    /**
     * Only observes; returning super's result leaves touch handling to the children and the parent
     * chain.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //가장 처음 눌렀을 때 x,y 좌표 저장
                downX = event.x
                downY = event.y

                //가장 처음 눌렀을 때 현재 시간을 저장
                downTime = System.currentTimeMillis()
            }
            // UP reaches this method only while a child is handling the gesture, so taps on
            // non-touchable areas are not seen here.
            MotionEvent.ACTION_UP ->                 //클릭으로 판단하면 리스너 호출
                if(isClick(event))
                    adClickViewListener?.onClick()
        }

        return super.onInterceptTouchEvent(event)
    }

    /**
     * A click moves no more than the slop on either axis and ends before the long-press timeout.
     */
    private fun isClick(event: MotionEvent): Boolean {
        val newX = event.x
        val newY = event.y

        //ACTION_UP일 때 시간을 저장해서 클릭으로 판단할 시간을 구한다.
        val actionUpTime = System.currentTimeMillis()


        //클릭으로 판단한 움직임의 최대거리 안에 있고 시간의 최대거리 안에 있으면 터치로 판단
        return abs(newX - downX) <= MAX_CLICK_DISTANCE && abs(newY - downY) <= MAX_CLICK_DISTANCE && (actionUpTime - downTime) < MAX_CLICK_DURATION
    }


}
