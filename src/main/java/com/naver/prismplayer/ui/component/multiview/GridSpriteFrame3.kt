/*
 * Returns a copy of the frame sized w by h at y 0, horizontally centered within maxWidth.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridSpriteFrame3(
        private val maxWidth: Int, private val w: Int, private val h: Int
) : (Frame) -> Frame {

    /**
     * For example, maxWidth 300 and w 200 give x 50.
     */
    override fun invoke(frame: Frame): Frame = frame.copy(
            x = (maxWidth - w) / 2, y = 0, width = w, height = h)
}
