/*
 * Shows this frame layout only while the player state is ERROR, following the state stream it
 * subscribes to in bind. Any live status change hides it.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

class ErrorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi, EventListener {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            visibility = if (it == PrismPlayer.State.ERROR) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

    /**
     * The layout is hidden even while the state is still ERROR, until the next state emission
     * shows it again.
     */
    override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
        visibility = View.GONE
    }
}
