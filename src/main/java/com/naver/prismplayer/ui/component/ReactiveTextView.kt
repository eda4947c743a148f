/*
 * Switches the text size between two dimensions given in XML as the context's scaleBias changes,
 * subscribing in bind and choosing the size again on each emission.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R

open class ReactiveTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {
    private var defaultBiasTextSize: Float = 0f
    /**
     * Zero means the attribute was not given, and a zero in either field turns size switching off
     * entirely.
     */
    private var fullBiasTextSize: Float = 0f

    init {
        val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ReactiveTextView
        )

        defaultBiasTextSize = a.getDimension(R.styleable.ReactiveTextView_prismplayer_default_scale_bias_text_size, defaultBiasTextSize)
        fullBiasTextSize = a.getDimension(R.styleable.ReactiveTextView_prismplayer_full_scale_bias_text_size, fullBiasTextSize)
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.scaleBias.subscribe { scaleBias ->
            if (fullBiasTextSize == 0f || defaultBiasTextSize == 0f) return@subscribe
            val textSize = if (scaleBias >= 1f) fullBiasTextSize else defaultBiasTextSize
            // getDimension has already converted the values to pixels, so the size is applied as
            // raw pixels; applying it as sp would scale it a second time. For example, a bias of
            // 1.0 uses the full size and 0.5 the default size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
