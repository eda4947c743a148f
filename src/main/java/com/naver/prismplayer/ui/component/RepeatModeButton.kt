/*
 * Displays an icon for the current repeat mode and reports clicks to the context's event
 * dispatcher. bind keeps the context and redraws the icon on every repeatMode emission. unbind
 * drops the context, after which clicks run only the base click handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.RepeatMode

class RepeatModeButton @JvmOverloads constructor(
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
        uiContext.repeatMode.subscribe { repeatMode ->
            setImageDrawable(ContextCompat.getDrawable(context, when (repeatMode) {
                RepeatMode.NONE -> R.drawable.prismplayer_repeat_mode_none_icon
                RepeatMode.ONE -> R.drawable.prismplayer_repeat_mode_one_icon
                RepeatMode.ALL -> R.drawable.prismplayer_repeat_mode_all_icon
            }))
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * The dispatcher is notified before the base click handling and any attached click listener
     * run.
     */
    override fun performClick(): Boolean {
        // -7 identifies this button to the event dispatcher
        uiContext?.eventDispatcher?.onClick(this, -7)
        return super.performClick()
    }
}
