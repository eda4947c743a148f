package com.naver.prismplayer.ui.listener

import android.widget.SeekBar
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.multiview.MultiViewLayout

/**
 * Every callback has an empty default body, so an implementation overrides only the events it
 * cares about.
 */
interface UiEventListener {

    fun onClick(event: ClickEvent) {}

    fun onUpdateSeekBar(currentPosition: Long, duration: Long) {}

    /**
     * This overload is for the platform SeekBar. The DrawingSeekProgressBar overload below carries
     * no fromUser flag, so a listener that needs both sources must override both.
     */
    fun onProgressChanged(
        seekBar: SeekBar,
        position: Int,
        fromUser: Boolean,
        isInitial: Boolean
    ) {
    }

    fun onProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar,
        position: Int,
        isInitial: Boolean
    ) {
    }

    fun onRequestNext(fromClick: Boolean, nextButtonType: NextButtonType) {}

    fun onRequestPrev(fromClick: Boolean) {}

    fun onRequestReplay(fromClick: Boolean, replyButtonType: ReplayButtonType) {}

    fun onStartTrackingSeekBar() {}

    fun onStopTrackingSeekBar() {}

    fun onOverlayVisibilityChanged(visible: Boolean) {}

    /**
     * Double 탭 이벤트 시작 (탭 시작)
     *
     * @param doubleTapAction 작동 DoubleTapAction
     * @param horizontalOffset 좌우 탭 이펙트 뷰의 가로 위치 백분율값 0~1
     */
    fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {}

    /**
     * Double 탭 이벤트 시작 (탭 시작)
     *
     * @param doubleTapAction 작동 DoubleTapAction
     * @param horizontalOffset 좌우 탭 이펙트 뷰의 가로 위치 백분율값 0~1
     * @param seekTimeSecond seek의 경우 이동 시간값, 그외 -1
     */
    fun onStartDoubleTap(
        doubleTapAction: DoubleTapAction,
        horizontalOffset: Float,
        seekTimeSecond: Int
    ) {
    }

    /**
     * 더블탭 이벤트 종료
     */
    fun onCompleteDoubleTap() {}

    /**
     * Cast, scale, zoom, multi-view and finish-behavior callbacks report state changes rather than
     * user requests.
     */
    fun onCastEvent(castEvent: CastEvent) {}

    fun onScaleModeChanged(scaleMode: Int) {}

    fun onHoverZoomLayoutChanged(isZooming: Boolean) {}

    fun onInitMultiViewLayout(type: MultiViewLayout.Type) {}

    fun onMultiViewListVisibilityChanged(visible: Boolean) {}

    fun onFinishBehaviorChanged(finishBehavior: VideoFinishBehavior) {}
}
