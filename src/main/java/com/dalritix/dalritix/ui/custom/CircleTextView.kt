/*
 * Text view that builds its own GradientDrawable background from styled attributes read by index 0
 * to 3: corner radius, fill color (default colorBlack), stroke width and stroke color. The text is
 * centered, and the fill can be changed later through a color resource id.
 */
package com.dalritix.dalritix.ui.custom

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.dalritix.dalritix.R

class CircleTextView : AppCompatTextView {

    /**
     * Only this two-argument constructor exists, so the view must be inflated with an attribute
     * set.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initialize(context, attributeSet)
    }

    private fun initialize(context: Context, attrs: AttributeSet) {
        val attribute =
            context.obtainStyledAttributes(attrs, R.styleable.CircleTextView)

        GradientDrawable().apply {
            cornerRadius =
                attribute.getDimension(
                    0,
                    0f
                )
            val defaultColor = attribute.resources.getColor(
                R.color.colorBlack,
                null
            )
            val backgroundColor = attribute.getColor(
                1,
                defaultColor
            )

            // GradientDrawable has no gravity property, so inside apply this sets the text view's
            // own gravity.
            gravity = Gravity.CENTER
            setColor(backgroundColor)
            setStroke(
                attribute.getDimensionPixelSize(3, 0),
                attribute.getColor(
                    2,
                    0
                )
            )

            // Recycled only after every attribute has been read, because a TypedArray cannot be
            // read after recycling.
            attribute.recycle()

            background = this
        }
    }

    /**
     * Takes a color resource id, not a color int, and the cast throws unless the background is
     * still the GradientDrawable set at construction.
     */
    fun setCustomBackgroundColor(value: Int) {
        (background as GradientDrawable).setColor(resources.getColor(value, null))
    }
}
