/*
 * Provides a text banner that starts collapsed at height 0 and is shown or hidden by animating its
 * height. initView applies code defaults of black background, bold 14 dp white centred text, then
 * overrides them with any values given in XML. show and hide pass this view, a direction flag and
 * a height to AnimationUtils.heightAnimator. The isShowing flag keeps repeated calls from
 * restarting the animation.
 */
package com.dalritix.dalritix.v2.util.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.AnimationUtils
import com.dalritix.dalritix.util.Utils

class TopSnackBar: AppCompatTextView {

    private var isShowing = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int? = null) {
        with(this) {
            // Zero minimum and height keep the banner collapsed until show() animates it open.
            setMinimumHeight(0)
            setHeight(0)
            setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            setTypeface(null, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setGravity(Gravity.CENTER)
        }

        attrs?.let {
            context.obtainStyledAttributes(
                attrs, R.styleable.TopSnackBar, defStyleAttr ?: 0, 0
            ).apply {
                try {
                    // The background attribute defaults to the black colour resource, so the
                    // background resource is replaced even when the XML leaves it unset.
                    setBackgroundResource(getResourceId(5, R.color.black))

                    // Typeface codes 1, 2 and 3 pick sans serif, serif and monospace; any other
                    // value uses the default face. The style at index 2 falls back to bold.
                    val typefaceSrc = getInt(1, 0)
                    setTypeface(
                        when (typefaceSrc) {
                            1 -> Typeface.SANS_SERIF
                            2 -> Typeface.SERIF
                            3 -> Typeface.MONOSPACE
                            else -> Typeface.DEFAULT
                        }
                        , getInt(2, Typeface.BOLD)
                    )

                    val textSize = getResourceId(0, 0)
                    // Only a referenced dimension resource overrides the 14 dp default; a missing
                    // attribute returns id 0 and keeps it, and the resolved size is applied in
                    // pixels.
                    if (textSize > 0)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(textSize))

                    setTextColor(getColor(3, ContextCompat.getColor(context, R.color.white)))

                    setGravity(getInteger(4, Gravity.CENTER))
                } finally {
                    recycle()
                }
            }
        }
    }

    fun show(height: Int = Utils.dpToPx(41)) {
        if (!isShowing) {
            // Uses 41 dp unless another height is passed; calling show while already shown does
            // nothing.
            AnimationUtils.heightAnimator(this, true, height)
            isShowing = true
        }
    }

    fun toggle(isShowing: Boolean, height: Int = Utils.dpToPx(41)) {
        // The parameter shadows the field, so this chooses the action from the caller's wish
        // rather than the current state.
        if (isShowing) show(height)
        else hide()
    }

    fun hide() {
        if (isShowing) {
            // Passes the current height so the collapse starts from wherever the banner is now.
            AnimationUtils.heightAnimator(this, false, this.height)
            isShowing = false
        }
    }
}
