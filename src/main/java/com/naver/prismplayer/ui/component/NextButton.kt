/*
 * Image button that asks the player UI for the next video and positions itself with an
 * orientation-specific left margin. bind stores the PrismUiContext, ties visibility to the stream
 * type and the next/prev flag, and ties the enabled state to the next-video flag, then applies the
 * margin. A click acts only while a context is bound and no video request is pending. The margin
 * is chosen again on every configuration change.
 */
package com.naver.prismplayer.ui.component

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
import com.naver.prismplayer.ui.listener.NextButtonType

open class NextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    /**
     * Left margins in pixels, read from styled attributes; -1 means unset, and updateLayout does
     * nothing unless both are set.
     */
    var portraitMargin = -1
    var landscapeMargin = -1
    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
        context.obtainStyledAttributes(
            attrs,
            R.styleable.NextButton
        ).apply {
            portraitMargin = getDimension(
                R.styleable.NextButton_prismplayer_portraitMarginLeft, -1f
            ).toInt()
            landscapeMargin = getDimension(
                R.styleable.NextButton_prismplayer_landscapeMarginLeft, -1f
            ).toInt()
            recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // The button is hidden for ads or when next/prev buttons are off; for example, an AD
        // stream with the flag true still gives GONE.
        uiContext.streamType.combineSubscribe(
            uiContext.useNextPrevButton
        ) { (type, next) ->
            visibility =
                if (type == StreamType.AD
                    || !next
                ) View.GONE else View.VISIBLE
        }

        uiContext.isNextVideoEnabled.subscribe {
            isEnabled = it
        }

        // Has no effect if the view has no layout params yet.
        updateLayout()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            if (!uiContext.isVideoRequested.value) {
                uiContext.isVideoRequested.set(true)

                uiContext.dispatch {
                    onRequestNext(
                        fromClick = true,
                        nextButtonType = NextButtonType.OVERLAY
                    )
                }
            }
        }
        return super.performClick()
    }

    /**
     * The orientation may have flipped, so the margin is picked again.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    private fun updateLayout() {
        layoutParams?.takeIf { portraitMargin != -1 && landscapeMargin != -1 }?.let { params ->
            val layoutParams = params
            val margin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                landscapeMargin
            else portraitMargin
            // Only these four parent types get the margin; any other layout params are set back
            // unchanged.
            when (params) {
                is LinearLayout.LayoutParams -> params.leftMargin = margin
                is RelativeLayout.LayoutParams -> params.leftMargin = margin
                is FrameLayout.LayoutParams -> params.leftMargin = margin
                is ConstraintLayout.LayoutParams -> params.leftMargin = margin
            }
            setLayoutParams(layoutParams)
        }
    }

}
