/*
 * Returns a copy of the frame sized w by h at x 0, vertically centered within maxHeight.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame1(
        private val maxHeight: Int, private val h: Int, private val w: Int
) : (Frame) -> Frame {

    /**
     * For example, maxHeight 100 and h 60 give y 20; integer division drops an odd remainder.
     */
    override fun invoke(frame: Frame): Frame = frame.copy(
            x = 0, y = (maxHeight - h) / 2,
            width = w, height = h)
}
