/*
 * Shows the player exception's error message, in up to three centered white lines under an error
 * icon, when the player state becomes ERROR. Text from an earlier error stays until a new message
 * arrives. Bind keeps no reference, so unbind has nothing to clear.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
open class ErrorMessageTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    init {
        maxLines = 3
        textSize = 15f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        // The dp value is converted with the display metrics, so the gap between icon and text
        // scales with screen density.
        compoundDrawablePadding = resources.displayMetrics.dpToPx(10f)
        // The icon goes in the top slot, so it sits above the text.
        setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(context, R.drawable.prismplayer_error_icon), null, null)
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.ERROR -> {
                    // A null player, exception or message leaves the text unchanged.
                    uiContext.player?.exception?.errorMessage?.run {
                        text = this
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
