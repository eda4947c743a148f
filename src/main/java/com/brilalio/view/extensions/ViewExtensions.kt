package com.brilalio.view.extensions

import android.view.View

/** VISIBLE when isVisible, else GONE. */
fun View.visible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
