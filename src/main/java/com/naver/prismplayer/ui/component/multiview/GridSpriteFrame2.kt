/*
 * Returns a copy of the frame sized w by h at x w, vertically centered within maxHeight.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame2(
        private val w: Int, private val maxHeight: Int, private val h: Int
) : (Frame) -> Frame {

    override fun invoke(frame: Frame): Frame = frame.copy(
            x = w, y = (maxHeight - h) / 2,
            width = w, height = h)
}
