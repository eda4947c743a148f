/*
 * Returns a copy of the frame sized smallWidth by smallHeight below the bigHeight row plus
 * yOffset, two smallWidths from the left.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame14(
        private val smallWidth: Int, private val yOffset: Int,
        private val bigHeight: Int, private val smallHeight: Int
) : (Frame) -> Frame {

    /**
     * The shl 1 doubles smallWidth, so smallWidth 120 gives x 240.
     */
    override fun invoke(frame: Frame): Frame = frame.copy(
            x = smallWidth shl 1, y = bigHeight + yOffset,
            width = smallWidth, height = smallHeight)
}
