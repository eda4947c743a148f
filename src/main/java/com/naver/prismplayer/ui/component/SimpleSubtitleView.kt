/*
 * Shows subtitle cue text in one padded, semi-transparent text view centred inside a FrameLayout.
 * Once bound to a PrismUiContext, it hides itself when the player enters LOADING or a cast target
 * is selected. If the XML attribute allows it, it also slides by a configured offset as the player
 * overlay shows or hides. Cue text arrives through onCueText or setCueText, which also decide
 * visibility. Text size and margins follow the orientation, both at bind and on each configuration
 * change.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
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
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.translateY
import com.naver.prismplayer.ui.listener.UiEventListener
open class SimpleSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi, EventListener, UiEventListener {

    companion object {
        const val TRANSLATE_DURATION = 200L
    }

    private var uiContext: PrismUiContext? = null
    /**
     * Defaults to 23dp; init replaces it if the translate-offset attribute is set in XML.
     */
    private var translateOffset = resources.displayMetrics.dpToPx(23f)
    private val horizontalPadding = resources.displayMetrics.dpToPx(6f)
    private val verticalPadding = resources.displayMetrics.dpToPx(4f)

    protected val subtitleTextView = AppCompatTextView(context).apply {
        alpha = 0.9f
        setTextColor(Color.WHITE)
        textSize = 13f
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        setBackgroundColor(Color.parseColor("#CC000000"))
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics), 1f)
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    }

    /**
     * When false, overlay visibility changes never move the view.
     */
    private var translateByOverlay = false

    init {
        addView(
            subtitleTextView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )

        // Each attribute falls back to the field's current value, so anything not set in XML keeps
        // its default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleSubtitleView)
        translateByOverlay = typedArray.getBoolean(
            R.styleable.SimpleSubtitleView_prismplayer_translate_by_overlay,
            translateByOverlay
        )
        translateOffset = typedArray.getDimensionPixelOffset(
            R.styleable.SimpleSubtitleView_prismplayer_translate_offset,
            translateOffset
        )
        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Applies the current orientation at bind time, since onConfigurationChanged only fires on
        // later changes.
        updateLayout(resources.configuration.orientation)

        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.LOADING) {
                visibility = View.GONE
            }
        }
        uiContext.castEvent.subscribe {
            if (it is CastEvent.Selected) {
                setCueText("")
            }
        }
        // Covers a cast target that is already selected at bind time, clearing and hiding the text
        // at once.
        if (CastOn.selected) {
            setCueText("")
        }
        // The offset is negated, so the shift goes upward, and the view only moves while it is
        // visible and the attribute enabled it.
        uiContext.isOverlayVisible.subscribe(false) {
            if (visibility == View.VISIBLE && translateByOverlay) {
                translateY(!it, -translateOffset.toFloat(), TRANSLATE_DURATION)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = View.GONE

        this.uiContext = null
    }

    fun setCueText(text: String) {
        subtitleTextView.text = text
        // Blank text hides the view, including the empty string sent on cast selection; for
        // example "  " gives GONE, while "Hi" gives VISIBLE.
        visibility = if (text.isBlank()) View.GONE else View.VISIBLE
    }

    override fun onCueText(text: String) {
        setCueText(text)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration falls back to portrait, which gives 13sp text.
        updateLayout(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Landscape gives 18sp text and any other orientation 13sp; 18dp side margins and a 12dp
     * bottom margin are set on whichever listed parent layout-params type matches.
     */
    protected fun updateLayout(orientation: Int) {
        subtitleTextView.textSize = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 18f else 13f

        val leftRight = resources.displayMetrics.dpToPx(18f)
        val bottom = resources.displayMetrics.dpToPx(12f)

        val lp = layoutParams
        if (lp is LinearLayout.LayoutParams) {
            lp.bottomMargin = bottom
            lp.leftMargin = leftRight
            lp.rightMargin = leftRight
        } else if (lp is RelativeLayout.LayoutParams) {
            lp.bottomMargin = bottom
            lp.leftMargin = leftRight
            lp.rightMargin = leftRight
        } else if (lp is LayoutParams) {
            lp.bottomMargin = bottom
            lp.leftMargin = leftRight
            lp.rightMargin = leftRight
        } else if (lp is ConstraintLayout.LayoutParams) {
            lp.bottomMargin = bottom
            lp.leftMargin = leftRight
            lp.rightMargin = leftRight
        }
        // Reassigning the params makes the changed margins take effect in the parent's next layout
        // pass.
        setLayoutParams(lp)
    }

}
