/*
 * Shows the current playback position as formatted time. The text is updated only by seek-bar
 * update events the view receives as a UiEventListener. bind and unbind just keep the context used
 * for the playback-state check.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.MediaTimeFormatter
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextAndFitWidth

/**
 * 현재 재생 위치 표시 TextView
 */
class ShoppingLiveCustomProgressPlayTimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi,
    UiEventListener {

    private var uiContext: PrismUiContext? = null
    private val timeFormatter = MediaTimeFormatter()

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        // 재생 상태일 경우만 표시
        if (uiContext?.player?.isPlaybackState == true) {
            // Updates are dropped while the view is unbound or the player is not in a playback
            // state, so the last shown time stays on screen.
            setTextAndFitWidth(timeFormatter.format(currentPosition))
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
