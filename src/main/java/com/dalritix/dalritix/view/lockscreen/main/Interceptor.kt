/*
 * Click listener that calls the interceptor first and then the original; a null listener is
 * skipped.
 */
package com.dalritix.dalritix.view.lockscreen.main

import android.view.View

class Interceptor(
    private val interceptor: View.OnClickListener?,
    private val originClickListener: View.OnClickListener?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        interceptor?.onClick(v)
        originClickListener?.onClick(v)
    }
}
