/*
 * Image button that is VISIBLE while the context's useAudioOnlyMode is true and GONE otherwise.
 * bind stores the context and subscribes; each click is reported to the event dispatcher with id
 * -15 before normal click handling, and after unbind only super.performClick runs.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

open class AudioOnlyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        with(uiContext) {
            useAudioOnlyMode.subscribe {
                visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.eventDispatcher?.onClick(this, -15)
        return super.performClick()
    }
}
