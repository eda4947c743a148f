/*
 * Shows hyphens and spaces as their non-breaking forms so the displayed text does not wrap at
 * them.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.text.method.ReplacementTransformationMethod

/**
 * 하이픈과 공백을 줄바꿈되지 않는 문자(\u2011, \u00A0)로 바꿔 표시함.
 * */
object WordBreakTransformationMethod : ReplacementTransformationMethod() {

    private val HYPHEN_CHARS: CharArray = charArrayOf('-', '\u2011')
    private val SPACE_CHARS = charArrayOf(' ', '\u00A0')
    /**
     * The two arrays pair up by index, so both must keep the hyphen first and the space second.
     */
    private val ORIGINAL_CHARS = charArrayOf(HYPHEN_CHARS[0], SPACE_CHARS[0])
    private val REPLACEMENT_CHARS = charArrayOf(HYPHEN_CHARS[1], SPACE_CHARS[1])

    override fun getOriginal(): CharArray = ORIGINAL_CHARS

    override fun getReplacement(): CharArray = REPLACEMENT_CHARS
}
