package com.dalritix.dalritix.util.view

import android.graphics.LightingColorFilter
import android.widget.ImageView

object ImageViewBrightnessFilter {

    // Repeats the value in the blue, green and red channels
    fun spread(progress: Int) = 65536 * progress + progress * 256 + progress

    fun setFilter(imageView: ImageView, mul: Int, add: Int) {
        imageView.colorFilter = LightingColorFilter(mul, add)
    }
}
