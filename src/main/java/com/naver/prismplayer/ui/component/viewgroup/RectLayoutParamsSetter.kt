/*
 * Copies a Rect into FrameLayout layout params; Rect(10,20,110,70) gives left and top margins 10
 * and 20 and a size of 100x50.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.graphics.Rect
import android.widget.FrameLayout

internal class RectLayoutParamsSetter(private val r: Rect) : (FrameLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: FrameLayout.LayoutParams) {
        layoutParams.apply {
            leftMargin = r.left
            topMargin = r.top
            width = r.width()
            height = r.height()
        }
    }
}
