/*
 * Callback interface whose two hooks each receive the touched View.
 */
package com.dalritix.dalritix.extensions

import android.view.View

interface OnVeryLongClickListener {
    fun onTouch(v: View)
    fun onTouchStart(v: View)
}
