package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.graphics.Rect
import android.view.View

/**
 * getHitRect gives bounds in the parent's coordinates, so x and y must be in that space too.
 */
internal fun View.isTouchInsideView(x: Int, y: Int): Boolean {
    // Invisible View (Width 및 Height 값이 모두 0인 경우)의 경우 무조건 true 반환
    if (width == 0 && height == 0) {
        return true
    }

    val rect = Rect()
    getHitRect(rect)

    // Left and top edges count as inside; right and bottom do not.
    return rect.contains(x, y)
}
