/*
 * Maps comment error codes that arrive as strings to enum constants, each optionally paired with a
 * string resource to display.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error

import com.navercorp.android.selective.livecommerceviewer.R

enum class CommentErrorCode(val code: String, val strId: Int?) {
    UNKNOWN("0", R.string.editor_unknown_error);

    companion object {
        fun fromCode(code: String?): CommentErrorCode {
            if (code.isNullOrBlank()) { // null, "", "   " -> UNKNOWN
                return UNKNOWN
            }
            // Matches the code string exactly; any code that matches no constant falls back to
            // UNKNOWN.
            return values().find { it.code == code } ?: UNKNOWN
        }
    }
}
