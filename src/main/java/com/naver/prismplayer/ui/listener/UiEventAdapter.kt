/*
 * Gives UiEventListener a concrete open class in which every callback override does nothing. A
 * subclass or anonymous object can extend it and override only the events it cares about, then be
 * registered with UiEventDispatcher like any other listener.
 */
package com.naver.prismplayer.ui.listener

import android.widget.SeekBar
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.multiview.MultiViewLayout

open class UiEventAdapter : UiEventListener {

    override fun onClick(event: ClickEvent) {}

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {}

    override fun onRequestNext(fromClick: Boolean, nextButtonType: NextButtonType) {}

    override fun onRequestPrev(fromClick: Boolean) {}

    override fun onRequestReplay(fromClick: Boolean, replyButtonType: ReplayButtonType) {}

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {}

    /**
     * The two overloads are separate methods, and overriding one does not send calls of the other
     * to it. A subclass that needs the seek time must override this three-argument form.
     */
    override fun onStartDoubleTap(
        doubleTapAction: DoubleTapAction,
        horizontalOffset: Float,
        seekTimeSecond: Int
    ) {}

    override fun onCompleteDoubleTap() {}

    override fun onOverlayVisibilityChanged(visible: Boolean) {}

    /**
     * The platform SeekBar variant reports fromUser, while the DrawingSeekProgressBar variant
     * below has no such flag.
     */
    override fun onProgressChanged(
        seekBar: SeekBar,
        position: Int,
        fromUser: Boolean,
        isInitial: Boolean
    ) {}

    override fun onProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar,
        position: Int,
        isInitial: Boolean
    ) {}

    override fun onStartTrackingSeekBar() {}

    override fun onStopTrackingSeekBar() {}

    override fun onScaleModeChanged(scaleMode: Int) {}

    override fun onHoverZoomLayoutChanged(isZooming: Boolean) {}

    override fun onInitMultiViewLayout(type: MultiViewLayout.Type) {}

    override fun onMultiViewListVisibilityChanged(visible: Boolean) {}

    override fun onFinishBehaviorChanged(finishBehavior: VideoFinishBehavior) {}

    override fun onCastEvent(castEvent: CastEvent) {}
}
