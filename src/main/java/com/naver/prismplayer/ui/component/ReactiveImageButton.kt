/*
 * Swaps the button's image between two drawables given in XML, following the context's scaleBias
 * value each time it emits after bind.
 */
package com.naver.prismplayer.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R

@SuppressLint("AppCompatCustomView")
open class ReactiveImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {
    private var defaultBiasDrawable: Drawable? = null
    private var fullBiasDrawable: Drawable? = null

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ReactiveImageButton
        )
        // Either drawable is null when its attribute is absent, and both must be present for the
        // bias switch to run.
        defaultBiasDrawable = a.getDrawable(R.styleable.ReactiveImageButton_prismlayer_default_scale_bias_drawable)
        fullBiasDrawable = a.getDrawable(R.styleable.ReactiveImageButton_prismlayer_full_scale_bias_drawable)
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.run {

            scaleBias.subscribe { scaleBias ->
                if (fullBiasDrawable == null || defaultBiasDrawable == null) return@subscribe
                // A bias of 1 or more selects the full drawable and anything lower selects the
                // default one, so 1.0 gives full and 0.75 gives default. If either drawable is
                // missing, the image set by other means stays as it is.
                setImageDrawable(if (scaleBias >= 1f) fullBiasDrawable else defaultBiasDrawable)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
