package com.dalritix.dalritix.v2.util

import androidx.annotation.StringRes

/**
 * Gives data-binding expressions a string resource's text through the context it was made with.
 */
class StringFormatter(private val getString: (Int) -> String) {
    fun format(@StringRes resId: Int): String = getString(resId)
}
