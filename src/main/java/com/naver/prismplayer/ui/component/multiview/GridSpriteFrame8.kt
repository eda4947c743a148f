/*
 * Returns a copy of the frame sized w by h at x 0, y h; h comes first.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame8(
        private val h: Int, private val w: Int
) : (Frame) -> Frame {

    override fun invoke(frame: Frame) = frame.copy(x = 0, y = h, width = w, height = h)
}
