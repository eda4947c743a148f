/*
 * Builds an oval GradientDrawable filled with a color parsed from a string, sized 32 on each side
 * after toPx.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx

/**
 * Round drawable filled with the given color.
 */
class ColorPickDrawable(colorString: String) : GradientDrawable() {

    init {
        val size = 32.toPx()
        this.setDither(true)
        this.shape = OVAL
        this.setSize(size, size)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.setColor(Color.parseColor(colorString))
    }
}
