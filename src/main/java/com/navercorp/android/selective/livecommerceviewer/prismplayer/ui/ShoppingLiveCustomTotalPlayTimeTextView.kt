/*
 * Shows the media's total duration as formatted text. bind keeps the UI context, and each seek-bar
 * tick writes the duration only while that context's player is in a playback state. unbind drops
 * the context, so the null-safe check makes later ticks change nothing until the next bind.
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
 * 전체 재생 시간 표시 TextView
 */
class ShoppingLiveCustomTotalPlayTimeTextView @JvmOverloads constructor(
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
            // currentPosition is ignored; only duration is formatted, and the text is set again on
            // every tick, even when it has not changed.
            setTextAndFitWidth(timeFormatter.format(duration))
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
