package com.dalritix.dalritix.v2.view.healthCare.dialog.blood

import android.text.InputFilter
import android.text.Spanned
import kotlin.ranges.IntRange

/**
 * Accepts an edit only if the resulting number falls inside range, inclusive at both ends.
 */
class InputRangeFilter (private val range: IntRange) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        try {
            // The new text replaces the edited span of the existing text. For example, with 1..299, "29" plus
            // "9" gives 299 and is kept, and "30" plus "0" gives 300 and is dropped.
            val input = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() +
                    dest.subSequence(dend, dest.length).toString()).toInt()
            if (range.last >= input && range.first <= input) return null
        } catch (nfe: NumberFormatException) {
        }

        // Returning "" drops the edit. Empty, non-digit or too-long text fails toInt and ends here
        // too.
        return ""
    }


}
