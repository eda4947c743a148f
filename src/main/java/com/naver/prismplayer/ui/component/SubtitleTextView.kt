/*
 * A text view that shows the player's subtitle cue text and hides itself when that text is blank.
 * One updateLayout overload takes an orientation and sets the maximum width: 350dp in landscape,
 * 260dp otherwise. The other takes overlay visibility and sets the bottom margin: 40dp when the
 * overlay is visible with a bottom overlay height of at least 1, else 15dp. bind applies the width
 * for the current orientation, then subscribes so that loading hides the view and cast selection
 * clears the text. Cue text arrives through onCueText and overlay changes through
 * onOverlayVisibilityChanged.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastOn
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.listener.UiEventListener
open class SubtitleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi, EventListener, UiEventListener {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // An Int argument selects the orientation overload, which sets only the maximum width.
        updateLayout(resources.configuration.orientation)
        uiContext.playerState.subscribe { state ->
            if (state == PrismPlayer.State.LOADING) {
                // Hides any stale cue while loading and resets the margin to 15dp.
                visibility = View.GONE
                updateLayout(false)
            }
        }
        uiContext.castEvent.subscribe { event ->
            if (event is CastEvent.Selected) {
                // Blank text also sets the view to GONE through setCueText.
                setCueText("")
            }
        }
        // Clears the text in the same way if a cast is already selected when bind runs.
        if (CastOn.selected) {
            setCueText("")
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = View.GONE
        updateLayout(false)
        this.uiContext = null
    }

    override fun onCueText(text: String) {
        setCueText(text)
    }

    fun setCueText(text: String) {
        this.text = text
        // Whitespace-only text counts as blank, so it hides the view as an empty string does.
        this.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        updateLayout(visible)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait, giving the 260dp width.
        updateLayout(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    private fun updateLayout(visible: Boolean) {
        val lp = layoutParams
        val metrics = resources.displayMetrics
        // toInt truncates the height, so a visible overlay with height 48 gives 40dp, while a
        // height of 0.5 or null gives 15dp.
        val marginDp = if (visible && (uiContext?.bottomOverlayHeight?.value?.toInt()
                ?: 0) > 0
        ) 40.0f else 15.0f
        val bottomMargin = metrics.dpToPx(marginDp)
        // Only these four parent layout types get the margin; any other layout params keep their
        // existing margin.
        when (lp) {
            is LinearLayout.LayoutParams -> {
                lp.bottomMargin = bottomMargin
            }
            is RelativeLayout.LayoutParams -> {
                lp.bottomMargin = bottomMargin
            }
            is FrameLayout.LayoutParams -> {
                lp.bottomMargin = bottomMargin
            }
            is ConstraintLayout.LayoutParams -> {
                lp.bottomMargin = bottomMargin
            }
        }
        // Assigning layoutParams again makes the view lay out with the new margin.
        layoutParams = lp
    }

    private fun updateLayout(orientation: Int) {
        val metrics = resources.displayMetrics
        // The dp width is converted to pixels with the current display metrics.
        val maxWidth = metrics.dpToPx(
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) 350.0f else 260.0f
        )
        setMaxWidth(maxWidth)
    }
}
