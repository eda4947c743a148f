/*
 * Shows the next video's title on one line, cut with an ellipsis, and sets its own top margin by
 * screen orientation. The portrait and landscape margins come from styled attributes and default
 * to 4dp each. bind applies the margin once and then sets the text to each title emitted by
 * nextVideoMeta. onConfigurationChanged applies the margin again after a rotation.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.compareAndSetText
open class NextVideoTitleTextView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attributes, defStyleAttr), PrismPlayerUi {

    /**
     * Top margin in pixels for every orientation other than landscape; the styled attribute
     * replaces this default when it is set.
     */
    private var portraitMarginTop: Int = resources.displayMetrics.dpToPx(4f)
    private var landscapeMarginTop: Int = resources.displayMetrics.dpToPx(4f)

    init {
        val a = context.obtainStyledAttributes(attributes, R.styleable.NextVideoTitleTextView)
        portraitMarginTop = a.getDimensionPixelSize(R.styleable.NextVideoTitleTextView_prismplayer_next_video_title_portrait_margin_top, portraitMarginTop)
        landscapeMarginTop = a.getDimensionPixelSize(R.styleable.NextVideoTitleTextView_prismplayer_next_video_title_landscape_margin_top, landscapeMarginTop)

        // Only override the text size when it is still the plain default.
        if (AppCompatTextView(context).textSize == textSize) {
            // A fresh AppCompatTextView gives the baseline, so a size set in XML or by a style is
            // kept; the setter reads 16f as sp.
            textSize = 16f
        }
        // The default of -1 is the packed ARGB value for opaque white.
        setTextColor(a.getColor(R.styleable.NextVideoTitleTextView_prismplayer_titleColor, -1))
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END

        // Recycle only after every attribute has been read, because the TypedArray must not be
        // used afterwards.
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        // Running this at bind makes the margin match the orientation at the moment the view joins
        // the player UI.
        updateLayout()

        uiContext.nextVideoMeta.subscribe { meta ->
            compareAndSetText(meta.title)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    private fun updateLayout() {
        // For example, landscape picks landscapeMarginTop, while portrait, square or undefined all
        // fall through to portraitMarginTop.
        val margin = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> landscapeMarginTop
            else -> portraitMarginTop
        }

        val params = layoutParams
        // Each branch is a margin-capable params type; params of any other type keep their margin
        // unchanged.
        when (params) {
            is LinearLayout.LayoutParams -> {
                params.topMargin = margin
            }
            is RelativeLayout.LayoutParams -> {
                params.topMargin = margin
            }
            is FrameLayout.LayoutParams -> {
                params.topMargin = margin
            }
            is ConstraintLayout.LayoutParams -> {
                params.topMargin = margin
            }
        }
        // Assigning the params back makes the view request a layout, so the changed margin takes
        // effect.
        layoutParams = params
    }
}
