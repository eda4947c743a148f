/*
 * Shows the player exception's error code as one centered white line once the player state becomes
 * ERROR. Other states leave the previous text in place. Bind stores no reference, so unbind has
 * nothing to release.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

class ErrorCodeTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    init {
        maxLines = 1
        textSize = 15f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.ERROR -> {
                    // With no player or no exception, the text stays as it was.
                    uiContext.player?.exception?.run {
                        text = errorCode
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
