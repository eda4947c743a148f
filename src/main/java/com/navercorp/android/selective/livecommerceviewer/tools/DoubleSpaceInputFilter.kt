/*
 * Input filter that collapses repeated spaces while keeping newlines, with the same
 * duplicate-space guard and error fallback as the newline-stripping filter.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.text.InputFilter
import android.text.Spanned
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collapseSpaces
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class DoubleSpaceInputFilter : InputFilter {
    companion object {
        private const val TAG = "DoubleSpaceInputFilter"
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return try {
            // Only text containing a space is rewritten; a null return keeps the source unchanged.
            if (source == null || !source.contains(" ")) {
                return null
            }

            // Blocks a lone space typed after a trailing space in dest by replacing it with empty
            // text.
            if (source == " " && dest?.lastOrNull() == ' ') {
                "" // 중복 방지
            } else {
                source.toString().collapseSpaces() // 한 번에 다 처리
            }
        } catch (error: Throwable) {
            ShoppingLiveViewerLogger.error(
                tag = TAG,
                message = "DoubleSpaceInputFilter > error:${error.message} source:$source dest:$dest",
                throwable = error
            )
            // Any thrown error is logged and the input is accepted as typed.
            null
        }
    }
}
