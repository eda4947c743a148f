/*
 * Replay button that, while bound, turns a click into one replay request through the context's
 * dispatcher. The replay kind comes from a layout attribute.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.listener.ReplayButtonType

/**
 * [PrismPlayerUi] replay button.
 *
 * On click, requests a replay of the given [ReplayButtonType] unless a video is already requested.
 */
open class SimpleReplayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ReactiveImageButton(context, attrs, defStyleAttr), PrismPlayerUi {
    private var uiContext: PrismUiContext? = null
    private var clickType = ReplayButtonType.REPLAY

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SimpleReplayButton)
        // The attribute value is used as an ordinal into ReplayButtonType; when the attribute is
        // absent, index 0 selects the first constant.
        clickType = ReplayButtonType.values()[a.getInt(R.styleable.SimpleReplayButton_prismplayer_replay_button_type, 0)]
        a.recycle()

        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        super.unbind(uiContext)
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.apply {
            // The flag is set before dispatching, so repeated clicks send nothing while it stays
            // true. The click still reaches super in every case.
            if (isVideoRequested.value) {
                return@apply
            }
            isVideoRequested.set(true)
            dispatch {
                onRequestReplay(true, clickType)
            }
        }
        return super.performClick()
    }
}
