/*
 * A more-options button that is visible only for the CONTENT stream type while playback is not
 * finished, unless a styled attribute keeps it shown after finish. A click forwards the event to
 * the bound context's dispatcher with the code -3.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe

open class MoreOptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null
    /**
     * When false, the FINISHED state forces the button visible regardless of stream type.
     */
    private var isHideInFinished = true

    init {
        isClickable = true
        context.obtainStyledAttributes(attrs, R.styleable.MoreOptionButton).apply {
            isHideInFinished = getBoolean(R.styleable.MoreOptionButton_prismplayer_option_hide_in_finished, isHideInFinished)
        }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.combineSubscribe(uiContext.streamType) {
            val state = it.first
            val streamType = it.second

            // For example, FINISHED with isHideInFinished false first sets this to false, and then
            // the next check turns it back on.
            isVisible = (state != PrismPlayer.State.FINISHED && streamType == StreamType.CONTENT)

            if (state == PrismPlayer.State.FINISHED && !isHideInFinished) {
                isVisible = true
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Nothing is dispatched once unbound, but super.performClick still runs.
        uiContext?.eventDispatcher?.onClick(this, -3)
        return super.performClick()
    }
}
