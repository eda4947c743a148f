package com.dalritix.dalritix.v2.view.healthCare.dialog.blood

import android.text.InputFilter
import android.text.Spanned
import kotlin.ranges.IntRange

/**
 * Keeps an edit only when the text that results from applying it parses into range,
 * inclusive. Deletions are always kept.
 */
class RangeInputFilter(private val range: IntRange) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dStart: Int,
        dEnd: Int
    ): CharSequence? {
        if (end <= start) return null
        try {
            // Any exception, not just a parse failure, falls through to rejection.
            val number = "${dest.subSequence(0, dStart)}${source.subSequence(start, end)}${dest.subSequence(dEnd, dest.length)}".toInt()

            // 입력된 숫자가 지정된 범위 내에 있는지 확인
            if (number <= range.last && range.first <= number) {
                // Returning null keeps the typed text unchanged.
                return null  // 유효한 입력
            }
        } catch (e: Exception) {
            // 숫자 형식이 아닌 경우
        }
        return ""  // 유효하지 않은 입력
    }
}
