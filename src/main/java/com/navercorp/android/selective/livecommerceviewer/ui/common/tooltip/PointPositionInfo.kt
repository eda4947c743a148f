package com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip

import com.navercorp.android.selective.livecommerceviewer.tools.extension.MoveDirection

/**
 * Each subtype fixes the direction: Start is LEFT, Top is TOP, End is RIGHT, Bottom is BOTTOM.
 * pointMargin defaults to 0.
 */
sealed class PointPositionInfo {
    /**
     * [Start]
     * @param pointOffset 설정된 Pivot 기준으로부터 x 좌표가 어느 정도 오프셋할 지 지정.
     * @param pointMargin [TooltipView]의 Point(말풍선 꼬리부분)과 [TooltipView]가 표시되는 view 사이의 간격.
     */
    class Start(
        val pointOffset: PointOffset = PointOffset.CENTER,
        val pointMargin: Int = 0
    ) : PointPositionInfo() {
        override val direction: MoveDirection
            get() = MoveDirection.LEFT
    }

    /**
     * [Top]
     * @param pointOffset 설정된 Pivot 기준으로부터 x 좌표가 어느 정도 오프셋할 지 지정.
     * @param pointMargin [TooltipView]의 Point(말풍선 꼬리부분)과 [TooltipView]가 표시되는 view 사이의 간격.
     */
    class Top(
        val pointOffset: PointOffset = PointOffset.CENTER,
        val pointMargin: Int = 0
    ) : PointPositionInfo() {
        override val direction: MoveDirection
            get() = MoveDirection.TOP
    }

    /**
     * [End]
     * @param pointOffset 설정된 Pivot 기준으로부터 x 좌표가 어느 정도 오프셋할 지 지정.
     * @param pointMargin [TooltipView]의 Point(말풍선 꼬리부분)과 [TooltipView]가 표시되는 view 사이의 간격.
     */
    class End(
        val pointOffset: PointOffset = PointOffset.CENTER,
        val pointMargin: Int = 0
    ) : PointPositionInfo() {
        override val direction: MoveDirection
            get() = MoveDirection.RIGHT
    }

    /**
     * [Bottom]
     * @param pointOffset 설정된 Pivot 기준으로부터 x 좌표가 어느 정도 오프셋할 지 지정.
     * @param pointMargin [TooltipView]의 Point(말풍선 꼬리부분)과 [TooltipView]가 표시되는 view 사이의 간격.
     */
    class Bottom(
        val pointOffset: PointOffset = PointOffset.CENTER,
        val pointMargin: Int = 0
    ) : PointPositionInfo() {
        override val direction: MoveDirection
            get() = MoveDirection.BOTTOM
    }

    /**
     * Every subtype overrides this default.
     */
    open val direction: MoveDirection = MoveDirection.LEFT
    val duration: Long
        get() {
            // Start yields 300 and every other subtype yields 0.
            return when (this) {
                is Start -> 300
                else -> 0
            }.toLong()
        }
}
