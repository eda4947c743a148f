package com.navercorp.android.selective.livecommerceviewer.tools.emojis

import java.text.BreakIterator

/**
 * Splits text into the characters a user sees (an emoji with its modifiers and joiners counts as
 * one) and tells emojis apart from other characters.
 */
object EmojiParser {

    private const val VARIATION_SELECTOR_EMOJI = 0xFE0F
    private const val ZERO_WIDTH_JOINER = 0x200D
    private const val KEYCAP = 0x20E3

    fun splitToCharacters(str: String): List<String> {
        val iterator = BreakIterator.getCharacterInstance().apply { setText(str) }
        val characters = mutableListOf<String>()
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            val character = str.substring(start, end)
            // An emoji sequence joined by ZWJ or followed by a modifier stays one character even
            // where the break iterator splits it.
            val last = characters.lastOrNull()
            if (last != null && (last.codePointBefore(last.length) == ZERO_WIDTH_JOINER || isEmojiModifier(character.codePointAt(0)))) {
                characters[characters.lastIndex] = last + character
            } else {
                characters.add(character)
            }
            start = end
            end = iterator.next()
        }
        return characters
    }

    fun isEmoji(character: String): Boolean {
        if (character.isEmpty()) return false
        val codePoints = character.codePoints().toArray()
        if (codePoints.any { it == VARIATION_SELECTOR_EMOJI || it == ZERO_WIDTH_JOINER || it == KEYCAP }) return true
        val first = codePoints[0]
        return first >= 0x1F000 || Character.getType(first) == Character.OTHER_SYMBOL.toInt()
    }

    fun countEmojis(str: String): Int = splitToCharacters(str).count { isEmoji(it) }

    fun removeEmojis(str: String): String = splitToCharacters(str).filterNot { isEmoji(it) }.joinToString("")

    private fun isEmojiModifier(codePoint: Int): Boolean =
        codePoint in 0x1F3FB..0x1F3FF || codePoint == VARIATION_SELECTOR_EMOJI || codePoint == ZERO_WIDTH_JOINER || codePoint == KEYCAP
}
