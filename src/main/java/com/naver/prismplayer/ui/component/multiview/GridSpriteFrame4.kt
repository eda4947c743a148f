/*
 * Returns a copy of the frame sized w by h at x 0, one height h down.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame4(
        private val h: Int, private val w: Int
) : (Frame) -> Frame {

    override fun invoke(frame: Frame): Frame = frame.copy(
            x = 0, y = h, width = w, height = h)
}
