/*
 * Text helpers for cutting a message to a byte limit with an ellipsis, formatting without failing,
 * detecting and stripping characters with one regex, finding substring positions and checking
 * numbers. checkMsgLimitByte calls limitLastIdx to find the cut point, and findTextIdx calls
 * compareTriggerStr once for every index.
 */
package com.dalritix.dalritix.util

import com.dalritix.dalritix.v2.util.CLog
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object StringUtils {

    @JvmStatic
    fun limitLastIdx(str: String, limit: Int): Int {
        var left = 0
        var right = str.lastIndex

        // Binary search for the index whose prefix fits the byte limit while the next one doesn't
        while (left <= right) {
            val mid = (left + right) / 2
            val leftCnt = (mid > 0 && str.substring(0, mid).toByteArray().size <= limit)
            val rightCnt =  (mid + 1 <= str.length && str.substring(0, mid+1).toByteArray().size > limit)
            if (leftCnt && rightCnt)  {
                return mid
            } else if (str.substring(0, mid).toByteArray().size <= limit) {
                left = mid + 1
            } else {
                right = mid - 1
            }
        }

        // Reached only when no mid matched.
        return if (right == 0) 0 else str.lastIndex
    }

    @JvmStatic
    fun checkMsgLimitByte(
        msg: String, limit: Int, ellipsis: String
    ): String {
        if (msg.toByteArray().size <= limit) return msg
        val ellipsisByte = ellipsis.toByteArray().size
        val reduceSize = limit - ellipsisByte
        // Returns empty when the ellipsis alone is larger than the limit.
        if (reduceSize >= 0) return msg.substring(0, limitLastIdx(msg, reduceSize)) + ellipsis
        return ""
    }

    fun formatStringSafely(format: String, vararg args: Any): String {
        // Any throwable, such as a bad format or mismatched arguments, yields an empty string.
        return try {
            String.format(format, *args)
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * A negated character class, so any run of characters outside the listed ranges counts as a
     * match for both methods below.
     */
    private val emojiPattern = Pattern.compile(
        "[^.*[\u3131-\u314E\u314F-\u3163\uAC00-\uD7A3]+.*\\x20-\\x7E\\x0A\\x0D\\u20AC\\u00A3\\u00A5\\u2022\\u00D7\\u00F7\\u2661\\u2606\\uFFE6\\u2664\\u2667\\u25CB\\u25CF\\u25A1\\u25A0\\u25C7\\u00B0\\u203B\\u00A4\\u300A\\u300B\\u00A1\\u00BF]+")

    @JvmStatic
    fun isIncludeEmoji(str: String): Boolean {
        return emojiPattern.matcher(str).find()
    }

    @JvmStatic
    fun removeEmoji(str: String?, replacement: String = ""): String {
        return str?.let { emojiPattern.matcher(str).replaceAll(replacement) } ?: ""
    }

    @JvmStatic
    fun findTextIdx(target: String, triggerStr: String): ArrayList<Int> {
        var cnt = 0
        val idxList = ArrayList<Int>()
        // Every index is tried as a start, so overlapping matches count: "aaa" with "aa" gives [0,
        // 1], and an empty triggerStr returns every index.
        target.forEachIndexed { idx, char ->
            compareTriggerStr(target, triggerStr, cnt++)?.let {
                CLog.e("triggerStr: $triggerStr, index: $it, size: ${triggerStr.length}")
                idxList.add(it)
            }
        }

        return idxList
    }

    @JvmStatic
    fun compareTriggerStr(target: String, triggerStr: String, startIdx: Int): Int? {
        var cnt = 0
        if (startIdx + triggerStr.length > target.length) return null
        for (i in startIdx until startIdx + triggerStr.length) {
            if (target[i] != triggerStr[cnt++]) return null
        }

        return startIdx
    }

    @JvmStatic
    fun isNumeric(str: String): Boolean {
        // An empty string returns true, and isDigit also accepts non-ASCII digits.
        for (ch in str.toCharArray()) if (!ch.isDigit()) return false
        return true
    }

    fun isNumericOrDecimal(str: String): Boolean {
        return try {
            // Double 또는 Float로 값을 변환을 시도
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }
    fun isDecimal(str: String): Boolean {

        return try {

            // double 값을 가져온다.
            // 나머지가 0이 아니면 소수로 판단한다.
            val value = str.toDouble()
            // "2.5" leaves 0.5 and counts as decimal, while "3.0" leaves 0 and does not.
            value % 1 != 0.0
        } catch (e: NumberFormatException) {
            false
        }

    }
}
