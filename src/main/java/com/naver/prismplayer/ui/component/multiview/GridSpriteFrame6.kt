/*
 * Returns a copy of the frame sized w by h placed at the origin.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame6(
        private val w: Int, private val h: Int
) : (Frame) -> Frame {

    override fun invoke(frame: Frame): Frame = frame.copy(x = 0, y = 0, width = w, height = h)
}
