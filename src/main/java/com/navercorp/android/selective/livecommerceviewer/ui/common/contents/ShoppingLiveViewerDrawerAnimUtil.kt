/*
 * Both methods map a drawer slide offset to view alpha, one fading a background in and one fading
 * components out.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger

object ShoppingLiveViewerDrawerAnimUtil {
    private const val MIN_ALPHA = 0.4f
    private const val ALPHA_FACTOR = 0.9f

    const val DEFAULT_STATE = 0

    /**
     * The alpha equals slideOffset times 0.9, floored at 0.4. For example, 0.2 gives 0.4, 0.5
     * gives 0.45 and 1.0 gives 0.9.
     */
    fun setContentsBackgroundAlpha(view: View, slideOffset: Float) {
        var alpha = slideOffset * ALPHA_FACTOR
        if (alpha < MIN_ALPHA) alpha = MIN_ALPHA

        Logger.log("fadeContentsBg", "slideOffSet:$slideOffset alpha:$alpha")
        view.alpha = alpha
    }

    /**
     * Inverse fade: an offset of 0 gives alpha 1 and an offset of 1 gives alpha 0, with no
     * clamping.
     */
    fun setViewerComponentsAlpha(view: View, slideOffset: Float) {
        val alpha = 1.0F - slideOffset
        Logger.log("fadeViewerComponents", "slideOffSet:$slideOffset alpha:$alpha")
        view.alpha = alpha
    }
}
