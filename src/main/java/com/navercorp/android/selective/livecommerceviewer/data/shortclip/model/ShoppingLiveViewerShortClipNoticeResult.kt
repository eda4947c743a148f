/*
 * Holds a notice's id, type and message, and derives a display color and a single-line message
 * from them. Both derived values are recomputed on every read.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collapseAndTrim
import com.navercorp.android.selective.livecommerceviewer.tools.extension.newlinesToSpaces
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

import kotlin.random.Random

data class ShoppingLiveViewerShortClipNoticeResult(
    val noticeId: Long?,
    val noticeType: ShoppingLiveViewerShortClipNoticeType?,
    val message: String?
) {

    private val colors: ArrayList<Int>
        get() = arrayListOf(
            *arrayOf(
                ResourceUtils.getColor(R.color.shopping_live_viewer_secondary_orange_100),
                ResourceUtils.getColor(R.color.shopping_live_viewer_secondary_turquoise_100),
                ResourceUtils.getColor(R.color.shopping_live_viewer_secondary_green_100)
            )
        )

    /**
     * Seeds a new Random with the current time on each read, so repeated reads can return
     * different colors from the three.
     */
    val color: Int
        get() = colors[Random(System.currentTimeMillis()).nextInt(colors.size)]
    /**
     * Newlines become spaces before collapseAndTrim runs. A null message yields an empty string
     * instead of null.
     */
    val trimmedMessage: String
        get() = message?.newlinesToSpaces()?.collapseAndTrim().orEmpty()
}
