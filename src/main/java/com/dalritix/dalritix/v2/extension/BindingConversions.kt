/*
 * Lets data binding turn a Boolean into a visibility value, where true gives VISIBLE and false
 * gives GONE, which also frees the view's layout space.
 */
package com.dalritix.dalritix.v2.extension

import android.view.View

import androidx.databinding.BindingConversion

import kotlin.jvm.JvmStatic

object BindingConversions {
    @BindingConversion
    @JvmStatic
    fun convertBooleanToVisibility(visible: Boolean): Int {
        return if (visible) View.VISIBLE else View.GONE
    }
}
