/*
 * Represents UI text as a string resource with format arguments, a literal string or nothing, and
 * asString turns any of them into a plain String.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood

import android.content.Context
import androidx.annotation.StringRes

sealed class StringValue {

    class StringResource(
        @StringRes val resId: Int,
        vararg val args: Any
    ) : StringValue()

    data class DynamicString(val value: String) : StringValue()

    object Empty : StringValue()

    fun asString(context: Context?): String {
        return when (this) {
            is Empty -> {
                ""
            }
            is DynamicString -> {
                value
            }
            is StringResource -> {
                // A null context or an empty resource result gives an empty string, so the caller
                // never receives null.
                var text = context?.getString(resId, *args)
                if (text.isNullOrEmpty())  ""
                else text
            }
        }
    }
}
