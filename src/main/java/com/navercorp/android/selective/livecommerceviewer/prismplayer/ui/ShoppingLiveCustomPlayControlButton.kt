/*
 * A play/pause toggle for the player UI. bind stores the context and keeps isSelected in step with
 * the player state, so the button is selected while the player is playing. performClick chooses an
 * action from that selection and the player state: pause, request a replay, notify this button's
 * own Listener, or play. The Listener is set from outside and is cleared when the view detaches.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.listener.ReplayButtonType

class ShoppingLiveCustomPlayControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null
    private var listener: Listener? = null

    init {
        isClickable = true
    }

    @Suppress("unused")
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Sets the selection from the current state before the first playerState emission arrives;
        // a null player leaves the button unselected.
        isSelected = uiContext.player?.state == PrismPlayer.State.PLAYING
        uiContext.playerState.subscribe {
            // Only PLAYING, PAUSED and FINISHED change the selection; any other state keeps the
            // previous value.
            isSelected = when (it) {
                PrismPlayer.State.PLAYING -> true
                PrismPlayer.State.PAUSED, PrismPlayer.State.FINISHED -> false
                else -> isSelected
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener = null
    }

    override fun performClick(): Boolean {
        // 컨트롤 버튼 클릭 이벤트 호출
        uiContext?.eventDispatcher?.run { onClick(this@ShoppingLiveCustomPlayControlButton, -11) }
        // The selection is checked first, so a playing player is always paused. An IDLE player
        // gets a replay request sent to every dispatcher listener. A FINISHED player is passed
        // only to this button's Listener. Any other state calls play().
        if (isSelected) {
            uiContext?.player?.pause()
        } else if (uiContext?.player?.state == PrismPlayer.State.IDLE) {
            // Video를 요청
            uiContext?.isVideoRequested?.set(true)
            uiContext?.eventDispatcher?.run { forEach { listener -> listener.onRequestReplay(true, ReplayButtonType.REPLAY) } }
        } else if (uiContext?.player?.state == PrismPlayer.State.FINISHED) {
            // Does nothing if no Listener is set or the view has detached since it was set.
            listener?.onFinished()
        } else {
            uiContext?.player?.play()
        }
        return super.performClick()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    interface Listener {
        fun onFinished()
    }
}
