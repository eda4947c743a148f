/*
 * Text view showing the next-video label, whose top margin follows the device orientation and
 * whose color marks out-stream ads. Margins and the base color come from styled attributes with
 * defaults. The layout is updated on bind and on every configuration change, and bind subscribes
 * the text color to the next video's metadata.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
open class NextVideoGuideTextView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributes, defStyleAttr), PrismPlayerUi {

    /**
     * Defaults of 14dp converted to pixels, passed as the fallback to getDimensionPixelSize and
     * kept when the matching attribute is absent.
     */
    private var portraitMarginTop =
        resources.displayMetrics.dpToPx(14f)

    private var landscapeMarginTop =
        resources.displayMetrics.dpToPx(14f)

    /**
     * Base text color, read in init with the green primary color as fallback; it is restored
     * whenever the next video is not an out-stream ad.
     */
    private var guideColor: Int = 0

    init {
        context.obtainStyledAttributes(
            attributes,
            R.styleable.NextVideoGuideTextView
        ).apply {
            portraitMarginTop = getDimensionPixelSize(
                R.styleable.NextVideoGuideTextView_prismplayer_next_video_guide_portrait_margin_top,
                portraitMarginTop
            )
            landscapeMarginTop = getDimensionPixelSize(
                R.styleable.NextVideoGuideTextView_prismplayer_next_video_guide_landscape_margin_top,
                landscapeMarginTop
            )
            guideColor = getColor(
                R.styleable.NextVideoGuideTextView_prismplayer_guideColor,
                ContextCompat.getColor(context, R.color.prismplayer_primary_color_green)
            )
            recycle()
        }



        // apply the default size only when no text size was given
        if (AppCompatTextView(context).textSize == textSize) {
            textSize = 13f
        }
        setTextColor(guideColor)
        text = resources.getString(R.string.prismplayer_player_next)
    }

    override fun bind(uiContext: PrismUiContext) {

        updateLayout()

        // Recolors on each new next-video meta: out-stream ads take the blue primary color, and
        // anything else goes back to guideColor.
        uiContext.nextVideoMeta.subscribe { next ->
            setTextColor(
                if (next.isOutStreamAd) {
                    ContextCompat.getColor(context, R.color.prismplayer_primary_color_blue)
                } else
                    guideColor
            )
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    private fun updateLayout() {
        // Both margins always hold a value, so this runs whenever layout params exist; landscape
        // takes landscapeMarginTop, and any other orientation takes portraitMarginTop.
        layoutParams?.let { params ->
            val layoutParams = params
            val margin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                landscapeMarginTop
            else portraitMarginTop
            // Only these four parent types receive the top margin; other params are set back
            // unchanged.
            when (params) {
                is LinearLayout.LayoutParams -> params.topMargin = margin
                is RelativeLayout.LayoutParams -> params.topMargin = margin
                is FrameLayout.LayoutParams -> params.topMargin = margin
                is ConstraintLayout.LayoutParams -> params.topMargin = margin
            }
            setLayoutParams(layoutParams)
        }
    }

}
