/*
 * Input filter that strips newlines and collapses runs of spaces in text typed or pasted into a
 * field, logging the error and accepting input unchanged if processing throws.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.text.InputFilter
import android.text.Spanned
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collapseSpaces
import com.navercorp.android.selective.livecommerceviewer.tools.extension.removeNewlinesSafe
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class DoubleSpaceAndNewLineInputFilter : InputFilter {
    companion object {
        private const val TAG = "DoubleSpaceAndNewLineInputFilter"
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
            // Returning null tells the framework to accept the source as is; input with no newline
            // and no space needs no change.
            if (source == null || !(source.contains('\n') || source.contains(" "))) {
                return null
            }

            // Drops a single typed space when the whole dest already ends with a space; this
            // checks dest's last character, not the character before dstart.
            if (source == " " && dest?.lastOrNull() == ' ') {
                "" // 중복 방지
            } else {
                // Returns a plain String, so any spans on the source are not carried over.
                source.toString().removeNewlinesSafe().collapseSpaces() // 한 번에 다 처리
            }
        } catch (error: Throwable) {
            ShoppingLiveViewerLogger.error(
                tag = TAG,
                message = "DoubleSpaceAndNewLineInputFilter > error:${error.message} source:$source dest:$dest",
                throwable = error
            )
            // On error, null keeps the original input.
            null
        }
    }
}
