package com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip

/**
 * [포인트가 위치할 대상]
 * - 포인트(말풍선의 꼬리)의 위치를 설정하는 것.
 */
enum class PointWhere {
    /**
     * One value per side, matching the Start, Top, End and Bottom subtypes of PointPositionInfo.
     */
    START, TOP, END, BOTTOM
}
