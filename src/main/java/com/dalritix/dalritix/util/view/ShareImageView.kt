/*
 * Image view for share targets that picks its drawable from the share_image XML attribute and can
 * give itself a borderless ripple background from the theme. Only the constructors that receive
 * attributes apply this styling; the context-only constructor applies none of it.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import com.dalritix.dalritix.R

class ShareImageView : AppCompatImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setShareImage(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setShareImage(attrs)
    }

    private fun setShareImage(attrs: AttributeSet?) {
        attrs?.also {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ShareImageView, 0, 0)

            // Values 0 through 6 map to fixed share icons; any other value yields resource id 0.
            val img: Int = when (array.getInt(R.styleable.ShareImageView_share_image, 0)) {
                0 -> R.drawable.ic_sns_etc
                1 -> R.drawable.ic_sns_kakao
                2 -> R.drawable.ic_sns_facebook
                3 -> R.drawable.ic_sns_band
                4 -> R.drawable.ic_sns_instagram
                5 -> R.drawable.ic_trost_link_circle
                6 -> R.drawable.ic_trost_plus_circle

                else -> 0
            }

            // Defaults to true, so the ripple is added unless the layout sets has_circle_bg to
            // false; both values are read before the array is recycled.
            val isCircle = array.getBoolean(R.styleable.ShareImageView_has_circle_bg, true)
            array.recycle()

            setImageResource(img)


            if (isCircle) {
                val outValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
                setBackgroundResource(outValue.resourceId)
            }
        }
    }
}
