/*
 * Positions an ad progress bar according to screen orientation. In landscape it is inset 15dp on
 * both sides and raised so its centre lines up with the middle of the bottom overlay. In portrait
 * all of its margins are zero. The position is recomputed on bind, on every change of
 * bottomOverlayHeight and on each configuration change.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
open class SimpleAdProgressBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
): AdProgressBar(context, attributes, defStyleAttr) {

    private val horizontalMargin: Int by lazy { resources.displayMetrics.dpToPx(15f) }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)

        update(resources.configuration.orientation)

        uiContext.bottomOverlayHeight.subscribe {
            update(resources.configuration.orientation)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait, which clears the margins.
        update(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Worked example in landscape: with an overlay height of 120px and a bar height of 8px, the
     * bottom margin is 120/2 - 8/2 = 56.
     */
    private fun update(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateMargin(
                horizontalMargin, 0, horizontalMargin,
                (uiContext?.bottomOverlayHeight?.value  ?: 0) / 2
                - layoutParams.height / 2
            )
        } else {
            updateMargin(0, 0, 0, 0)
        }
    }

    /**
     * Only the four listed LayoutParams types get new margins; any other type keeps its margins.
     * setLayoutParams is still called in every case, which asks the view to lay out again.
     */
    private fun updateMargin(left: Int, top: Int, right: Int, bottom: Int) {
        var layoutParams = layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.topMargin = top
            layoutParams.bottomMargin = bottom
            layoutParams.leftMargin = left
            layoutParams.rightMargin = right
        } else if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.topMargin = top
            layoutParams.bottomMargin = bottom
            layoutParams.leftMargin = left
            layoutParams.rightMargin = right
        } else if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.topMargin = top
            layoutParams.bottomMargin = bottom
            layoutParams.leftMargin = left
            layoutParams.rightMargin = right
        } else if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = top
            layoutParams.bottomMargin = bottom
            layoutParams.leftMargin = left
            layoutParams.rightMargin = right
        }

        setLayoutParams(layoutParams)
    }
}
