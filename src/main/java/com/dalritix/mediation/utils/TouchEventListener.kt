/*
 * Callbacks for touch down, touch up and click from TouchEventInterceptLayout.
 */
package com.dalritix.mediation.utils

interface TouchEventListener {
    fun onTouchDown()
    fun onTouchUp()
    fun onClick()
}
