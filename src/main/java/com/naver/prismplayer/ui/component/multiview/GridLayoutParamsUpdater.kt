package com.naver.prismplayer.ui.component.multiview

import android.graphics.Rect
import android.widget.FrameLayout

/**
 * [rect] 의 위치와 크기를 LayoutParams 의 margin 과 크기에 적용한다.
 */
internal class GridLayoutParamsUpdater(private val rect: Rect) : (FrameLayout.LayoutParams) -> Unit {

    /**
     * Rect.width() is right minus left, so an unsorted rect gives negative sizes.
     */
    override fun invoke(it: FrameLayout.LayoutParams) {
        it.leftMargin = rect.left
        it.topMargin = rect.top
        it.width = rect.width()
        it.height = rect.height()
    }
}
