package com.navercorp.android.selective.livecommerceviewer.tools.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Snap 스크롤 기능 리스너
 *
 * @param snapHelper SnapHelper
 * @param listener OnSnapHelperListener
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private var listener: OnSnapHelperListener? = null
) :
    RecyclerView.OnScrollListener() {
    // 마지막으로 스냅되었던 포지션을 저장합니다.
    private var snapPosition: Int = 0
    // 마지막으로 알림을 보냈던 포지션을 저장합니다.
    private var lastNotifiedPosition: Int = 0

    /**
     * 아이템 스냅 포지션 구해오기
     *
     * @param recyclerView RecyclerView
     * @return 스냅되는 포지션
     */
    private fun getSnapPosition(recyclerView: RecyclerView): Int {
        // No layout manager or snap view yields 0, same as the first item.
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        // 레이아웃매니저가 없을 경우 0을 리턴합니다.
        return if (layoutManager == null) 0 else {
            // 스냅 뷰가 없을 경우 0을 리턴합니다.
            val snapView = snapHelper.findSnapView(layoutManager) ?: return 0
            // 스냅 뷰의 포지션을 리턴합니다.
            layoutManager.getPosition(snapView)
        }
    }

    /**
     * 아이템 위치 이벤트 전달
     *
     * @param recyclerView RecyclerView
     */
    private fun notifyScrollPosition(recyclerView: RecyclerView) {
        // 현재 스냅된 포지션을 구해옵니다.
        val position: Int = getSnapPosition(recyclerView)
        // 새로 구해온 포지션이 이전 포지션과 달라야 합니다.
        if (lastNotifiedPosition != position) {
            // Can fire several times mid-scroll; both trackers start at 0, so first reaching 0 is
            // not reported.
            listener?.onSnapped(position)
            lastNotifiedPosition = position
        }
    }

    /**
     * 아이템 위치 이벤트 전달
     *
     * @param recyclerView RecyclerView
     */
    private fun notifySnapIdle(recyclerView: RecyclerView) {
        val position: Int = getSnapPosition(recyclerView)
        // isNext is true when the position drops: 3 to 2 gives true, 2 to 3 false.
        if (snapPosition != position) {
            listener?.onSnapPositionChanged(position, snapPosition > position)
            snapPosition = position
        } else {
            listener?.onSnapStayed(position)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // snapPosition changes only when scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySnapIdle(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Gets the last settled position, not the live one.
        listener?.onSnapScrolled(recyclerView, dx, dy, snapPosition)
        notifyScrollPosition(recyclerView)
    }
}
