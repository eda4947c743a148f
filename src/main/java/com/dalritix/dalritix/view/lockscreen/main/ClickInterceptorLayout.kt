/*
 * Runs an intercept listener before the normal click listener by wrapping every listener set on
 * this layout in an Interceptor.
 */
package com.dalritix.dalritix.view.lockscreen.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class ClickInterceptorLayout : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var interceptor: View.OnClickListener? = null

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The interceptor is read when the wrapper is built, so setOnInterceptClickListener must
        // be called before setOnClickListener to take effect.
        super.setOnClickListener(Interceptor(interceptor, l))
    }

    fun setOnInterceptClickListener(i: View.OnClickListener) {
        interceptor = i
    }
}
