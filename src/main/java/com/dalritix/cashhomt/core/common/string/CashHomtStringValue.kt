package com.dalritix.cashhomt.core.common.string

import android.content.Context

/**
 * Text given either directly or as a string resource, resolved when shown.
 */
sealed class CashHomtStringValue {
    object Empty : CashHomtStringValue()
    data class DynamicString(val value: String) : CashHomtStringValue()

    /**
     * The args fill the format placeholders of resId when the text is resolved.
     */
    class StringResource(val resId: Int, vararg val args: Any) : CashHomtStringValue() {

    }

    /**
     * A null context or Empty yields an empty string rather than throwing.
     */
    fun asString(context: Context?): String {
        return when (this) {
            is DynamicString -> value
            is StringResource -> context?.getString(resId, *args) ?: ""
            Empty -> ""
        }
    }
}
