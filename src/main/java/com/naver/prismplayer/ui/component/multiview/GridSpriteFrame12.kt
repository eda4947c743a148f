/*
 * Returns a copy of the frame sized smallWidth by smallHeight at x 0, directly below a bigHeight
 * row shifted by yOffset.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame12(
        private val yOffset: Int, private val bigHeight: Int,
        private val smallWidth: Int, private val smallHeight: Int
) : (Frame) -> Frame {

    /**
     * With yOffset 10 and bigHeight 200, y is 210.
     */
    override fun invoke(frame: Frame): Frame = frame.copy(
            x = 0, y = bigHeight + yOffset,
            width = smallWidth, height = smallHeight)
}
