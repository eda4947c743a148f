package com.dalritix.mediation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * 클릭 감지용 래퍼 레이아웃
 *
 * 광고 뷰의 클릭 이벤트를 감지하기 위한 커스텀 ViewGroup입니다.
 * ACTION_DOWN 위치와 ACTION_UP 위치를 비교하여 실제 클릭과 스크롤을 구분합니다.
 *
 * @property context Android Context
 * @property attrs AttributeSet (XML 속성)
 * @property defStyleAttr Default style attribute
 */
abstract class AdClickWrapperLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These are written on every ACTION_DOWN and read back on ACTION_UP to tell a tap from a drag.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var downTime: Long = 0L

    // 클릭과 스크롤 구분을 위한 임계값
    private val MAX_CLICK_DISTANCE = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * A press that lasts as long as the long-press timeout or longer is not reported as a click.
     */
    private val MAX_CLICK_DURATION = ViewConfiguration.getLongPressTimeout()

    /**
     * 클릭 이벤트 콜백
     */
    abstract fun onClickWrapperClicked()

    /**
     * 터치 이벤트 인터셉트
     *
     * ACTION_DOWN과 ACTION_UP의 위치 차이를 비교하여 클릭을 감지합니다.
     *
     * @param event MotionEvent
     * @return Boolean 이벤트 처리 여부
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                if (isClick(event)) {
                    onClickWrapperClicked()
                }
            }
        }
        // This always returns FrameLayout's own decision, so child views still get the touch and
        // this layout only watches the gesture.
        return super.onInterceptTouchEvent(event)
    }

    /**
     * 클릭 여부 판단
     *
     * @param event MotionEvent
     * @return Boolean 클릭이면 true, 아니면 false
     */
    private fun isClick(event: MotionEvent): Boolean {
        val xDiff = abs(event.x - downX)
        val yDiff = abs(event.y - downY)
        val timeDiff = System.currentTimeMillis() - downTime
        // Each axis is compared to touch slop on its own, and the duration must be strictly
        // shorter than the long-press timeout.
        return xDiff <= MAX_CLICK_DISTANCE && yDiff <= MAX_CLICK_DISTANCE && timeDiff < MAX_CLICK_DURATION
    }
}
