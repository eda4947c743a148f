/*
 * Lets the image view measure itself normally, then sets the height to the measured width.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView as tall as it is wide. */
class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height spec is ignored, so a view 300 px wide is 300 px tall.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
