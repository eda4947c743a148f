/*
 * Returns a copy of the frame at x 0 and y yOffset, sized bigWidth by bigHeight; other fields are
 * kept.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame10(
        private val yOffset: Int, private val bigWidth: Int, private val bigHeight: Int
) : (Frame) -> Frame {

    override fun invoke(frame: Frame): Frame = frame.copy(
            x = 0, y = yOffset, width = bigWidth, height = bigHeight)
}
