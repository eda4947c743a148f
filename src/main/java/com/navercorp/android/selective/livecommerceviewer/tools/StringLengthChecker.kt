/*
 * Keeps EditText content within a byte budget by restoring earlier text or trimming new text.
 * Sizes come from countBytes, which charges 8 per emoji and 4 per other character. When before is
 * 0, a field already at the limit refuses the edit, and otherwise the text is cut to the longest
 * prefix that fits. Other edits are reverted only when they go over the limit, and any error is
 * logged with the text left as it stands.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.widget.EditText
import com.navercorp.android.selective.livecommerceviewer.tools.emojis.EmojiParser
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

object StringLengthChecker {

    private val TAG = StringLengthChecker::class.java.simpleName
    private const val EMOJI_BYTES = 8

    private fun isLengthEqual(str: String, maxLengthByte: Int): Boolean {
        return countBytes(str, 4) == maxLengthByte
    }

    private fun isLengthExceeded(str: String, maxLengthByte: Int): Boolean {
        return countBytes(str, 4) > maxLengthByte
    }

    /**
     * Counts 8 per emoji that EmojiParser finds plus defaultCharByte per character left after
     * removing emojis, e.g. two letters and one emoji at 4 give 2*4+8 = 16.
     */
    private fun countBytes(str: String, defaultCharByte: Int): Int {

        val emojisBytes = EmojiParser.countEmojis(str) * EMOJI_BYTES
        val strBytes = EmojiParser.removeEmojis(str).length * defaultCharByte

        Logger.debug(TAG, "emojiBytes=$emojisBytes, strBytes=$strBytes, (emojisBytes + strBytes)=${emojisBytes + strBytes}")

        return emojisBytes + strBytes
    }

    fun checkMaxLength(
        editText: EditText,
        str: String?,
        maxLengthByte: Int,
        lastString: String,
        lastSelectionStart: Int,
        before: Int
    ) {
        str ?: return
        try {
            when {
                isBeforeZero(before) -> {
                    if (isLengthEqual(lastString, maxLengthByte)) {
                        // 글자 수를 편집한 값이 최대 글자 수와 일치하며 글자를 기존 값보다 추가하려는 경우 입력값을 반영하지 않음
                        setLastString(editText, lastString, lastSelectionStart)
                    } else {
                        // If every character fits, the loop ends without touching the field and
                        // the edit stays.
                        val result = StringBuilder()
                        // Characters are added one at a time, so the text is cut before the first
                        // whole character, emoji included, that would pass the limit; e.g. with
                        // limit 12, "abcd" keeps "abc".
                        EmojiParser.splitToCharacters(str).forEach {
                            if (isLengthExceeded((result.toString() + it), maxLengthByte)) {
                                setLastString(editText, result.toString(), lastSelectionStart)
                                // This return leaves checkMaxLength entirely, not just the
                                // forEach lambda.
                                return
                            } else {
                                result.append(it)
                            }
                        }
                    }
                }
                isLengthExceeded(str, maxLengthByte) -> {
                    // 편집한 값이 최대 글자 수를 넘으면 이전 값으로 되돌림
                    setLastString(editText, lastString, lastSelectionStart)
                }
            }

        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.error(
                TAG, "$TAG > checkMaxLength() > maxLengthByte:$maxLengthByte > before:$before > lastSelectionStart:${lastSelectionStart} \neditText.text:${editText.text}\nstr:$str\nlastString:$lastString",
                e
            )
        }
    }

    private fun setLastString(editText: EditText, lastString: String, lastSelectionStart: Int) {
        Logger.debug(TAG, "$TAG > setLastString > lastSelectionStart:$lastSelectionStart \nlastString:$lastString")
        editText.setText(lastString)
        // setText may leave fewer characters than the saved cursor position, so the selection is
        // restored only when it falls within 0..length.
        if ((lastSelectionStart in 0..editText.text.length)) {
            editText.setSelection(lastSelectionStart)
        }
    }

    private fun isBeforeZero(before: Int) = before == 0
}
