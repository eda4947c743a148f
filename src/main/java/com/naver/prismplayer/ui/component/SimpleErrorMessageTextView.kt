/*
 * Shows the player's error message: once bound, each ERROR state copies the current exception's
 * errorMessage into the text.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

class SimpleErrorMessageTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) 
    : ReactiveTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.ERROR -> {
                    // If the player, exception or message is null, the old text stays, and leaving
                    // ERROR never clears it.
                    uiContext.player?.exception?.errorMessage?.let { errorMessage -> text = errorMessage }
                }
                else -> {}
            }
        }
    }

}
