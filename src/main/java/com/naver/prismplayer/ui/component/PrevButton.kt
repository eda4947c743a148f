/*
 * Shows a previous-video button whose visibility, enabled state and right margin follow a
 * PrismUiContext. bind stores the context, ties visibility to the stream type and the next/prev
 * flag, ties enabled state to isPrevVideoEnabled, then applies the margin for the current
 * orientation, and onConfigurationChanged applies it again. A click becomes a single prev request
 * by raising the context's isVideoRequested flag before dispatching onRequestPrev.
 */
package com.naver.prismplayer.ui.component

import android.annotation.SuppressLint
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

@SuppressLint("AppCompatCustomView")
class PrevButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {
    private var uiContext: PrismUiContext? = null
    /**
     * Right margins in pixels read from XML; -1 means the attribute was absent, and updateLayout
     * then leaves the margin alone.
     */
    var portraitMargin: Int = -1
    var landscapeMargin: Int = -1

    init {
        isClickable = true
        val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.PrevButton
        )
        portraitMargin = a.getDimension(R.styleable.PrevButton_prismplayer_portraitMarginRight, -1f).toInt()
        landscapeMargin = a.getDimension(R.styleable.PrevButton_prismplayer_landscapeMarginRight, -1f).toInt()
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // The button is hidden during an ad or when next/prev buttons are turned off, so AD with
        // show true still gives GONE.
        uiContext.streamType.combineSubscribe(uiContext.useNextPrevButton) { (type, show) ->
            visibility = if (type == StreamType.AD || !show) View.GONE else View.VISIBLE
        }
        uiContext.isPrevVideoEnabled.subscribe { hasPrev -> isEnabled = hasPrev }

        updateLayout()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.run {
            // While a request is already pending no second dispatch happens, so repeated taps give
            // one onRequestPrev until something resets the flag.
            if (isVideoRequested.value) {
                return super.performClick()
            }
            isVideoRequested.set(true)
            dispatch { onRequestPrev(true) }
        }
        return super.performClick()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    private fun updateLayout() {
        val lp = layoutParams
        if (lp == null) {
            return
        }
        // Both margins must be set: with portrait 16 and landscape 40, landscape gives 40, while
        // one missing value leaves the margin untouched.
        val value = if (portraitMargin == -1 || landscapeMargin == -1) return else {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeMargin
            } else {
                portraitMargin
            }
        }
        when (lp) {
            is LinearLayout.LayoutParams -> {
                lp.rightMargin = value
            }
            is RelativeLayout.LayoutParams -> {
                lp.rightMargin = value
            }
            is FrameLayout.LayoutParams -> {
                lp.rightMargin = value
            }
            is ConstraintLayout.LayoutParams -> {
                lp.rightMargin = value
            }
        }
        // Reassigning layoutParams makes the view request a new layout so the changed margin takes
        // effect; other LayoutParams types are reassigned unchanged.
        layoutParams = lp
    }
}
