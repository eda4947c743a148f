/*
 * Gives spanned text a shadow by setting the radius, offsets and color as the paint's shadow
 * layer; a null paint is skipped.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * 텍스트의 그림자를 처리하기위해 사용되는 Span.
 * */
class ShoppingLiveViewerShadowSpan(val radius: Float, val dx : Float, val dy: Float, val color: Int) : CharacterStyle() {

    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.setShadowLayer(radius, dx, dy, color)
    }
}
