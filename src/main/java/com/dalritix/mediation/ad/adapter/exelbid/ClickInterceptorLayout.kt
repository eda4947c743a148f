/*
 * A ConstraintLayout that runs an extra intercept listener on each click, after whatever listener
 * was set through setOnClickListener. The intercept listener is read when the click happens, so it
 * can be registered before or after the regular one.
 */
package com.dalritix.mediation.ad.adapter.exelbid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ExelBid Native Ad Click Intercept Layout
 */
class ClickInterceptorLayout : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Kept apart from the regular listener, so setting either one does not replace the other.
     */
    private var interceptClickListener: OnClickListener? = null

    fun setOnInterceptClickListener(interceptor: OnClickListener) {
        interceptClickListener = interceptor
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // A wrapper is always installed, even when listener is null, so the view stays clickable
        // and the interceptor still fires.
        super.setOnClickListener {
            listener?.onClick(it)
            interceptClickListener?.onClick(it)
        }
    }
}
