/*
 * Follows the context's scaleBias by showing one of two drawables given in XML, chosen again on
 * every emitted value once bind has subscribed. It is built on an image button but adds no click
 * handling of its own.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R

class ReactiveImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    private var defaultBiasDrawable: Drawable? = null
    private var fullBiasDrawable: Drawable? = null

    init {
        val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ReactiveImageView
        )

        defaultBiasDrawable = a.getDrawable(R.styleable.ReactiveImageView_prismlayer_default_scale_bias_drawable)
        fullBiasDrawable = a.getDrawable(R.styleable.ReactiveImageView_prismlayer_full_scale_bias_drawable)
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.scaleBias.subscribe { scaleBias ->
            if (fullBiasDrawable == null || defaultBiasDrawable == null) return@subscribe
            // The threshold includes 1, so a bias of 1.0 or 1.5 shows the full drawable and 0.9
            // shows the default one. Nothing changes unless both attributes were provided.
            setImageDrawable(if (scaleBias >= 1f) fullBiasDrawable else defaultBiasDrawable)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
