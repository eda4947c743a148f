/*
 * Shows the remaining playback time, which is duration minus the current position. It refreshes on
 * seek-bar updates while the player is in a playback state. It is also set to a zero time when the
 * playerState subscription made in bind reports FINISHED.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.MediaTimeFormatter
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextAndFitWidth

/**
 * 남은 재생 시간 표시 TextView
 */
class ShoppingLiveCustomRemainedPlayTimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi,
    UiEventListener {

    private var uiContext: PrismUiContext? = null
    private val timeFormatter = MediaTimeFormatter()

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.apply {
            playerState.subscribe {
                if (it == PrismPlayer.State.FINISHED) {
                    // Runs separately from the playback-state check in onUpdateSeekBar, so the
                    // view ends at zero even if the last update stopped short of the duration.
                    setTextAndFitWidth(timeFormatter.format(0L))
                }
            }
        }
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        // 재생 상태일 경우만 표시
        if (uiContext?.player?.isPlaybackState == true) {
            // Example: duration 90000 and position 30000 give 60000 to format.
            setTextAndFitWidth(timeFormatter.format((duration - currentPosition)))
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
