/*
 * Shows or hides a picture-in-picture button based on the bound UI context, and forwards its
 * clicks to the context's event dispatcher. bind keeps the context and subscribes to player state,
 * stream type, cast events and live status; each change re-runs one visibility check that reads
 * all current values together. unbind clears the context, and after that the check returns without
 * changing visibility.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastOn
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType

/**
 * [PrismPlayerUi] pip mode button.
 *
 * Shown only for content streams that are not finished, not cast,
 * and, when live, only once the live has started.
 */
open class SimplePipButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {
    init {
        isClickable = true
    }

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Each subscription ignores the emitted value and re-reads every input, so the result does
        // not depend on which one fired.
        uiContext.playerState.subscribe {
            updateVisibility()
        }
        uiContext.streamType.subscribe {
            updateVisibility()
        }
        uiContext.castEvent.subscribe {
            updateVisibility()
        }
        uiContext.liveStatusModel.subscribe {
            updateVisibility()
        }
    }

    private fun updateVisibility() {
        val uiContext = uiContext ?: return
        // All four conditions must hold. For example, a live content stream whose status is not
        // yet STARTED is GONE, while a non-live, unfinished, uncast content stream is VISIBLE.
        visibility = if (uiContext.streamType.value == StreamType.CONTENT &&
            uiContext.playerState.value != PrismPlayer.State.FINISHED &&
            !CastOn.selected &&
            (!uiContext.isLive.value || uiContext.liveStatusModel.value.liveStatus == LiveStatus.STARTED)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // -5 is the action id this button reports to the dispatcher
        uiContext?.eventDispatcher?.onClick(this, -5)
        return super.performClick()
    }
}
