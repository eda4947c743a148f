/*
 * Text button labeled replay, shown on the next-video screen, that requests a replay of the
 * current video. In init, a small replay icon with 6dp padding is added only when no compound
 * drawable was set from XML. A click acts only while a context is bound and no video request is
 * pending.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.listener.ReplayButtonType
/**
 * desc   : 다음 VOD에서 Replay 버튼
 */
class NextVideoReplayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    init {
        // Keeps any drawable supplied by the layout; the default icon goes on the left.
        if (compoundDrawables.filterNotNull().isEmpty()) {
            compoundDrawablePadding = resources.displayMetrics.dpToPx(6f)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.prismplayer_replay_small_button),
                null,
                null,
                null
            )
        }
        text = resources.getString(R.string.prismplayer_player_replay)
        // apply the default size only when no text size was given
        if (AppCompatTextView(context).textSize == textSize) {
            textSize = 15f
        }
        setTextColor(Color.WHITE)
        isClickable = true
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            if (!uiContext.isVideoRequested.value) {
                // Marking the request first means repeated taps do not dispatch a second replay
                // request while this one is pending.
                uiContext
                    .isVideoRequested.set(true)
                uiContext
                    .dispatch {
                        // Listeners get the replay request tagged with the next-video button type.
                        onRequestReplay(
                            fromClick = false,
                            replyButtonType = ReplayButtonType.NEXT_VIDEO
                        )
                    }
            }
        }
        return super.performClick()
    }

}
