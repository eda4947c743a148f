package com.dalritix.cashhomt.feature.timestamp.gallery

import android.graphics.LightingColorFilter
import android.widget.ImageView

object CashHomtImageViewBrightnessFilter {
    // Copies the value into the red, green and blue channels.
    fun spread(progress: Int): Int {
        // Equals 0x010101, so 128 gives 0x808080; values above 255 carry into the neighbouring
        // channel.
        val multi = 0x01 shl 0x10 or (0x01 shl 0x08) or 0x01
        return multi * progress
    }

    fun setFilter(imageView: ImageView, mul: Int, add: Int) {
        imageView.colorFilter = LightingColorFilter(mul, add)
    }
}
