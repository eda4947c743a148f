/*
 * A center controller overlay whose visibility follows the player state, the buffering indicator
 * and seek bar dragging. A visible buffering indicator forces it GONE, and it comes back only on a
 * later player state change or when dragging stops. isSeeking keeps PLAYING and PAUSED from
 * showing it while the seek bar is dragged.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.listener.UiEventListener

/**
 * 중앙에 컨트롤러를 띄우기 위해 사용한다.
 */
open class CenterOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PrismPlayerUi,
    UiEventListener {

    private var uiContext: PrismUiContext? = null

    /**
     * Seek 중인지 아닌지 확인하기 위함
     */
    private var isSeeking: Boolean = false

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Only true is acted on; when the buffering indicator hides, this overlay stays as it is.
        uiContext.isBufferingViewVisible.subscribe {
            if (it) {
                visibility = View.GONE
            }
        }
        uiContext.playerState.subscribe {
            when (it) {
                // Loading states show the overlay even during a seek.
                State.LOADING,
                State.INITIAL_BUFFERING -> visibility = View.VISIBLE
                State.PLAYING,
                State.PAUSED -> if (!isSeeking) visibility = View.VISIBLE
                State.FINISHED,
                State.ERROR -> visibility = View.GONE
                else -> {
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onStartTrackingSeekBar() {
        isSeeking = true
        visibility = View.GONE
    }

    override fun onStopTrackingSeekBar() {
        isSeeking = false
        // After a drag the overlay returns only for PAUSED or PLAYING with the buffering indicator
        // hidden; with no context both checks fail and it stays GONE.
        arrayOf(State.PAUSED, State.PLAYING).apply {
            if (uiContext?.playerState?.value in this
                && uiContext?.isBufferingViewVisible?.value == false
            ) {
                visibility = View.VISIBLE
            }
        }
    }
}
