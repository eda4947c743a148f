/*
 * Returns a copy of the frame sized bigWidth by bigHeight at y yOffset, shifted right by one
 * bigWidth.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame11(
        private val bigWidth: Int, private val yOffset: Int, private val bigHeight: Int
) : (Frame) -> Frame {

    override fun invoke(frame: Frame): Frame = frame.copy(
            x = bigWidth, y = yOffset, width = bigWidth, height = bigHeight)
}
