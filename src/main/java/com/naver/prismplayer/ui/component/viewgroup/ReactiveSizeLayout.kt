/*
 * Resizes and re-margins this layout depending on whether the bound context's scale bias marks a
 * full state (bias of 1.0 or more) or a default state. The pixel sizes and four margins for each
 * state are read once from XML attributes at construction, and each defaults to 0 when absent. On
 * every scale bias change, the matching set of values is written into the current layout params,
 * which are then reassigned so the view lays out again.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R

/**
 * 기본상태 혹은 풀스크린 상태에 따라 View의 Size를 재설정하는 레이아웃
 *
 * @see [PrismUiContext.scaleBias]
 */
open class ReactiveSizeLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi {
    /**
     * Square side length in pixels for each state. 0 means unset, and if either value is 0 the
     * size is never changed.
     */
    private var defaultBiasSize = 0
    private var fullBiasSize = 0

    private var defaultMarginTop = 0
    private var defaultMarginBottom = 0
    private var defaultMarginLeft = 0
    private var defaultMarginRight = 0

    private var fullBiasMarginTop = 0
    private var fullBiasMarginBottom = 0
    private var fullBiasMarginLeft = 0
    private var fullBiasMarginRight = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ReactiveSizeLayout).run {
            defaultBiasSize = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_size, defaultBiasSize)
            fullBiasSize = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_size, fullBiasSize)
            defaultMarginTop = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_margin_top, defaultMarginTop)
            defaultMarginBottom = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_margin_bottom, defaultMarginBottom)
            defaultMarginLeft = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_margin_left, defaultMarginLeft)
            defaultMarginRight = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_margin_right, defaultMarginRight)
            fullBiasMarginTop = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_margin_top, fullBiasMarginTop)
            fullBiasMarginBottom = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_margin_bottom, fullBiasMarginBottom)
            fullBiasMarginLeft = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_margin_left, fullBiasMarginLeft)
            fullBiasMarginRight = getDimensionPixelSize(R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_margin_right, fullBiasMarginRight)

            recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        // Only a bias of 1.0 or more selects the full values, so a bias of 0.99 still uses the
        // default set.
        uiContext.scaleBias.subscribe { bias ->
            val lp = layoutParams
            // The size is applied to width and height alike only when both sizes are positive. For
            // example, full=48px with default=0 leaves the size untouched in both states, even at
            // a bias of 1.0.
            val width = if (bias >= 1.0f) fullBiasSize else defaultBiasSize
            if (fullBiasSize > 0 && defaultBiasSize > 0) {
                lp.width = width
                lp.height = width
            }
            // Margins are always picked, so for the matched parameter types any unset margin
            // attribute resets a margin given in XML to 0.
            val marginLeft = if (bias >= 1.0f) fullBiasMarginLeft else defaultMarginLeft
            val marginRight = if (bias >= 1.0f) fullBiasMarginRight else defaultMarginRight
            val marginTop = if (bias >= 1.0f) fullBiasMarginTop else defaultMarginTop
            val marginBottom = if (bias >= 1.0f) fullBiasMarginBottom else defaultMarginBottom
            // Only these four layout param types receive margins. For any other type the margins
            // are skipped, while the size step above has already run.
            when (lp) {
                is LinearLayout.LayoutParams -> {
                    lp.leftMargin = marginLeft
                    lp.rightMargin = marginRight
                    lp.topMargin = marginTop
                    lp.bottomMargin = marginBottom
                }
                is RelativeLayout.LayoutParams -> {
                    lp.leftMargin = marginLeft
                    lp.rightMargin = marginRight
                    lp.topMargin = marginTop
                    lp.bottomMargin = marginBottom
                }
                is FrameLayout.LayoutParams -> {
                    lp.leftMargin = marginLeft
                    lp.rightMargin = marginRight
                    lp.topMargin = marginTop
                    lp.bottomMargin = marginBottom
                }
                is ConstraintLayout.LayoutParams -> {
                    lp.leftMargin = marginLeft
                    lp.rightMargin = marginRight
                    lp.topMargin = marginTop
                    lp.bottomMargin = marginBottom
                }
            }
            // Reassigning the same params object is what makes the view request a new layout;
            // changing its fields alone would not.
            layoutParams = lp
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

}
