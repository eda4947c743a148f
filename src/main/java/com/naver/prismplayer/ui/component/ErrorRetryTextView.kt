/*
 * Clickable text label that shows the replay string on a translucent grey background and, on
 * click, requests a replay of type ERROR through the bound context. It sets its own padding, font
 * and colours once in init. Bind only stores the context and unbind clears it, so a click while
 * unbound just runs the default click handling.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.listener.ReplayButtonType
class ErrorRetryTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    init {
        // Padding is given in dp and converted to pixels: 23 dp horizontally and 6 dp vertically.
        val verticalPadding = resources.displayMetrics.dpToPx(6f)
        val horizontalPadding = resources.displayMetrics.dpToPx(23f)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // With font padding off, only the padding set above spaces the text.
        includeFontPadding = false
        maxLines = 2
        textSize = 14f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER

        // ARGB form, where alpha 0x80 makes the grey about half transparent.
        setBackgroundColor(Color.parseColor("#805e5e5e"))
        text = resources.getString(R.string.prismplayer_player_replay)

        // Needed so the view accepts clicks and reaches performClick.
        isClickable = true
    }

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.dispatch {
            onRequestReplay(true, ReplayButtonType.ERROR)
        }
        return super.performClick()
    }
}
