/*
 * Returns a copy of the frame sized w by h at x w and y 0.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame7(
        private val w: Int, private val h: Int
) : (Frame) -> Frame {

    override fun invoke(frame: Frame): Frame = frame.copy(x = w, y = 0, width = w, height = h)
}
