package com.dalritix.dalritix.extensions

import android.text.style.ClickableSpan

/**
 * [범용] 스패너블 상태
 *   - 적용할 스패너블 옵션들
 */
data class SpannableStyle(
    val typeface: Int? = null,
    val textDpSize: Int? = null,
    val color: Int? = null,
    val useUnderline: Boolean = false,
    val click: ClickableSpan? = null,
    val startIdx: Int, val endIdx: Int
)
