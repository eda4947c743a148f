/*
 * Keeps the floating ad progress bar vertically centred on the bottom overlay. After the base
 * binding, it subscribes to the overlay height. On each change, it sets the bottom margin to half
 * that height minus half the bar's own layout height, with fixed 15 dp side margins. The margins
 * are applied only to linear, relative, frame and constraint layout params; params of any other
 * type are reassigned unchanged.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
open class FloatingAdProgressBar @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : AdProgressBar(context, attributes, defStyleAttr) {

    private val horizontalMargin: Int by lazy {
        with(resources.displayMetrics) { this.dpToPx(15F) }
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        // Example: an overlay 100 px tall and a bar 4 px tall give a bottom margin of 50 - 2 = 48
        // px; integer division drops odd halves.
        uiContext.bottomOverlayHeight.subscribe(onChange = { height ->
            val params = this.layoutParams
            val adjustSize = layoutParams.height
            val margin = (height / 2) - (adjustSize / 2)
            when (params) {
                is LinearLayout.LayoutParams -> params.apply {
                    bottomMargin = margin
                    leftMargin = horizontalMargin
                    rightMargin = horizontalMargin
                }
                is RelativeLayout.LayoutParams -> params.apply {
                    bottomMargin = margin
                    leftMargin = horizontalMargin
                    rightMargin = horizontalMargin
                }
                is FrameLayout.LayoutParams -> params.apply {
                    bottomMargin = margin
                    leftMargin = horizontalMargin
                    rightMargin = horizontalMargin
                }
                is ConstraintLayout.LayoutParams -> params.apply {
                    bottomMargin = margin
                    leftMargin = horizontalMargin
                    rightMargin = horizontalMargin
                }
            }
            this.layoutParams = params
        })
    }
}
