/*
 * Indents a TextView's whole text with spans, either behind a bullet or behind a leading "N. "
 * number.
 */
package com.dalritix.dalritix.v2.extension

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.widget.TextView
import com.dalritix.dalritix.util.Utils

/**
 * 들여쓰기
 */
fun TextView.applyIndent(gapWidth: Int) {
    // Spans the whole text, so every paragraph in it gets a bullet.
    SpannableStringBuilder(this.text).let {
        it.setSpan(
            BulletSpan(Utils.dpToPx(gapWidth)),
            0,
            it.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        this.text = it
    }
}

/**
 * 순서대로 텍스트 들여쓰기
 */
fun TextView.applyIndex(index: Int, gapWidth: Int) {

    val everyText = "$index. ${this.text}"
    // Later lines get the prefix width as extra margin so they line up after the number. Example:
    // if dpToPx(gapWidth) is 24 and "3. " measures 18px, the first line starts at 24 and wrapped
    // lines start at 42.
    val numberTextWidth = this.paint.measureText("$index. ").toInt()

    SpannableStringBuilder(everyText).let {
        it.setSpan(
            LeadingMarginSpan.Standard(
                Utils.dpToPx(gapWidth), // 첫줄 들여쓰기 length
                Utils.dpToPx(gapWidth) + numberTextWidth // 둘쨋줄 부터 들여쓰기 length
            ),
            0,
            everyText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        this.text = it
    }
}
