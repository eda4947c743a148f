/*
 * Text view labeled with the cancel string. When clicked while a context is bound and no video
 * request is pending, it marks autoplay of the next video as canceled, reports the click to the
 * event dispatcher, and switches a finished player to the replay view.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.VideoFinishBehavior

class NextVideoCancelTextView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributes, defStyleAttr), PrismPlayerUi {

    init {
        text = resources.getString(R.string.prismplayer_player_cancel)
        // apply the default size only when no text size was given
        if (AppCompatTextView(context).textSize == textSize) {
            textSize = 16f
        }
        setTextColor(Color.WHITE)
        isClickable = true
    }

    /**
     * Held only between bind and unbind; a click while it is null just performs the default click.
     */
    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            if (!uiContext.isVideoRequested.value) {
                // The canceled flag is recorded on the shared context before any listener hears of
                // the click.
                uiContext.isPlayNextVideoCanceled = true
                uiContext.eventDispatcher.onClick(
                    this@NextVideoCancelTextView,
                    -6
                )

                uiContext.player?.let { player ->
                    if (player.state == PrismPlayer.State.FINISHED) {
                        uiContext.videoFinishBehavior.set(VideoFinishBehavior.REPLAY_VIEW)
                        uiContext.dispatch {
                            onFinishBehaviorChanged(VideoFinishBehavior.REPLAY_VIEW)
                        }
                    }
                }
            }
        }
        return super.performClick()
    }

}
