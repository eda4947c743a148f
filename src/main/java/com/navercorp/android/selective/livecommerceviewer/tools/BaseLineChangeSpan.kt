/*
 * Span that shifts the text baseline by a fixed pixel amount, applied both when measuring and when
 * drawing so layout and rendering agree.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class BaseLineChangeSpan(px: Int) : MetricAffectingSpan() {
    private val baselineOffset = px

    override fun updateDrawState(tp: TextPaint?) {
        tp?.let {
            // Adds to any shift already on the paint, so nested spans accumulate; positive values
            // move text down.
            it.baselineShift += baselineOffset
        }
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.baselineShift += baselineOffset
    }
}
