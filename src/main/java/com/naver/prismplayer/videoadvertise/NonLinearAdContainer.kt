/*
 * A frame layout that hosts non-linear ads and forwards controller visibility and scale-bias
 * changes to optional listeners. It also tracks whether its alpha has dropped to zero and reports
 * only changes of that state through a third listener.
 */
package com.naver.prismplayer.videoadvertise

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.math.BigDecimal

class NonLinearAdContainer @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {
    var changeUiVisibilityChangeListener: ControllerUiVisibilityChanged? = null
    var changeScaleBiasListener: ScaleBiasChanged? = null
    var disappearanceChangeListener: DisappearanceChanged? = null
    /**
     * The initial state comes from the current alpha; 0f.toString() gives "0.0", which equals the
     * constant exactly.
     */
    var disappearance: Boolean = BigDecimal(alpha.toString()) == ZERO_BIG_DECIMAL

    fun controllerUiVisibilityChanged(visible: Boolean) {
        changeUiVisibilityChangeListener?.changeUiVisibility(visible)
    }

    fun scaleBiasChanged(scaleBias: Float) {
        changeScaleBiasListener?.changeScaleBias(scaleBias)
    }

    /**
     * Only the UI visibility listener is cleared on detach; the other two listeners stay set.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        changeUiVisibilityChangeListener = null
    }

    /**
     * Uses BigDecimal compareTo, so 0.0 or any negative alpha counts as disappeared. For example,
     * fading from 0.5 to 0.0 fires true once, and a later 0.0 fires nothing.
     */
    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        val nextDisappearance = BigDecimal(alpha.toString()) <= ZERO_BIG_DECIMAL
        if (disappearance != nextDisappearance) {
            disappearance = nextDisappearance
            disappearanceChangeListener?.changeDisappearance(nextDisappearance)
        }
    }
    companion object {
        private const val TAG = "NonLinearAdContainer"
        private val ZERO_BIG_DECIMAL = "0.0".toBigDecimal()
    }
}
