/*
 * Returns a copy of the frame sized smallWidth by smallHeight below the bigHeight row plus
 * yOffset, one smallWidth from the left.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame13(
        private val smallWidth: Int, private val yOffset: Int,
        private val bigHeight: Int, private val smallHeight: Int
) : (Frame) -> Frame {

    override fun invoke(frame: Frame): Frame = frame.copy(
            x = smallWidth, y = bigHeight + yOffset,
            width = smallWidth, height = smallHeight)
}
