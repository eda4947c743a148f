/*
 * Subscribes to the live status on bind and shows the layout only while the stream is STOPPED or
 * ENDED. In every other status the layout is hidden.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

/**
 * 라이브 상태에 따라 visibility 가 변경되는 오버레이 정보 레이아웃
 */
open class PipLiveOverlayLayout @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), PrismPlayerUi {
    override fun bind(uiContext: PrismUiContext) {
        uiContext.liveStatusModel.subscribe { liveStatusModel ->
            when (liveStatusModel.liveStatus) {
                // The hidden state uses GONE rather than INVISIBLE, so the overlay then takes no
                // space in its parent.
                LiveStatus.STOPPED, LiveStatus.ENDED -> visibility = VISIBLE
                else -> visibility = GONE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
