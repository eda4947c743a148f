/*
 * Image button that asks listeners for the previous video. It mirrors the next button but sets a
 * right margin and dispatches onRequestPrev. Visibility follows stream type and render size, and
 * enabled state follows isPrevVideoEnabled. Taps are gated by the shared isVideoRequested flag, so
 * a pending request also blocks the next button.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe

internal open class PipPrevButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null
    /**
     * Right margin in pixels for portrait; -1 marks it as not configured.
     */
    var portraitMargin = -1
    var landscapeMargin = -1

    init {
        setClickable(true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PipPrevButton)
        // The float pixel dimension is truncated to Int. A missing attribute yields -1.
        portraitMargin = typedArray.getDimension(R.styleable.PipPrevButton_prismplayer_portraitMarginRight, -1f).toInt()
        landscapeMargin = typedArray.getDimension(R.styleable.PipPrevButton_prismplayer_landscapeMarginRight, -1f).toInt()

        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Shown only for non-AD streams whose first size value is larger than the second, and only
        // while useNextPrevButton is true. A square size such as (500, 500) hides it.
        uiContext.streamType.combineSubscribe(uiContext.renderViewSize) { (type, size) ->
            setVisibility(
                if (size.first > size.second && type != StreamType.AD && uiContext.useNextPrevButton.value) {
                    View.VISIBLE
                } else View.GONE
            )
        }

        uiContext.isPrevVideoEnabled.subscribe { isPrevVideoEnabled ->
            setEnabled(isPrevVideoEnabled)
        }

        // Margins are applied here because layout params are generally absent while init runs.
        updateLayout()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * When the view is unbound, or a next/previous request is pending, only the normal click runs.
     * Either way, the result of super.performClick is returned.
     */
    override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            if(uiContext.isVideoRequested.value) return super.performClick()
            // Setting the flag first means later taps fall into the early-return branch until the
            // flag is cleared elsewhere.
            uiContext.isVideoRequested.set(true)
            uiContext.dispatch { onRequestPrev(true) }
        }
        return super.performClick()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    // Applies the orientation-specific right margin; -1 means the margin was not set
    private fun updateLayout() {
        val params = layoutParams

        // Returns early without layout params or with either margin still -1.
        if (params == null || portraitMargin == -1 || landscapeMargin == -1) return

        // For example, landscape uses landscapeMargin, and portrait or undefined uses
        // portraitMargin.
        val margin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeMargin else portraitMargin
        when (params) {
            is LinearLayout.LayoutParams -> params.rightMargin = margin
            is RelativeLayout.LayoutParams -> params.rightMargin = margin
            is FrameLayout.LayoutParams -> params.rightMargin = margin
            is ConstraintLayout.LayoutParams -> params.rightMargin = margin
        }

        // Setting the params again triggers a relayout so the new right margin takes effect.
        setLayoutParams(params)
    }
}
