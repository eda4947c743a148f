package com.navercorp.android.selective.livecommerceviewer.tools.snap

import androidx.recyclerview.widget.RecyclerView

/**
 * SnapHelper 리스너
 *
 */
interface OnSnapHelperListener {

    /**
     * 현재 보여지는 RecyclerView 아이템의 위치가 변경되었을 때 호출.
     *
     * @param position 현재 보여지는 아이템의 위치.
     */
    fun onSnapPositionChanged(position: Int, isNext: Boolean) {}

    /**
     * 현재 보여지는 RecyclerView 아이템.
     *
     * @param position 현재 보여지는 아이템의 위치.
     */
    fun onSnapped(position: Int) {}

    /**
     * 현재 보여지는 RecyclerView 아이템 변경되지 않음.
     *
     * @param position 현재 보여지는 아이템의 위치.
     */
    fun onSnapStayed(position: Int) {}

    /**
     * RecyclerView 의 스크롤
     */
    fun onSnapScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, currentPosition: Int) {}
}
