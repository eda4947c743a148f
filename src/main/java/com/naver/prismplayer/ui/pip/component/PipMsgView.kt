/*
 * Shows the picture-in-picture end message when playback finishes or a live stream stops. Two
 * independent subscriptions write the same visibility. The player-state one hides the view for
 * every state other than FINISHED. The live-status one can only show it, so whichever emits last
 * decides what is seen.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R

internal open class PipMsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe { state ->
            when (state) {
                // FINISHED is the only player state that shows the message; any later non-FINISHED
                // state hides it again.
                PrismPlayer.State.FINISHED -> {
                    setVisibility(View.VISIBLE)
                    setText(R.string.prismplayer_pip_end)
                }
                else -> setVisibility(View.GONE)
            }
        }

        // STOPPED and ENDED show the same end text. Any other live status leaves visibility as the
        // player-state subscription last set it.
        uiContext.liveStatusModel.subscribe { liveStatusModel ->
            when (liveStatusModel.liveStatus) {
                LiveStatus.STOPPED,
                LiveStatus.ENDED -> {
                    setVisibility(View.VISIBLE)
                    setText(R.string.prismplayer_pip_end)
                }
                else -> {
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
