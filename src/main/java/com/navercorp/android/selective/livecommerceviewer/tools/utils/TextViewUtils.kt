/*
 * Estimates how many lines a TextView's text wraps to, and turns end-ellipsis on or off after
 * layout. countWrappedLines splits the text at newlines and gives each piece its own count, so
 * every explicit line counts at least once. Pieces with a '/' go to countSegmentLines, which wraps
 * at the last separator. Other pieces go to estimateLineCount, which divides total width by the
 * maximum. Both measure with measureTextWidth, which builds a plain Paint that takes only the
 * view's text size, so the view's typeface and spacing are not applied.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.ViewTreeObserver
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.safeSubstring
import kotlin.math.ceil

internal object TextViewUtils {
    private const val pathSeparator = '/'

    fun countWrappedLines(view: TextView, tvMaxWidth: Int): Int {
        var cnt = 0
        // Sets the word-break transformation on the view as a side effect, before anything is
        // counted.
        view.transformationMethod = WordBreakTransformationMethod

        // The "\\n" pattern is a regex for a newline, so "a\nb" gives two pieces, each counted
        // separately.
        TextUtils.split(view.text.toString(), "\\n").forEach { body ->
            val newBody = body.replace(" ", ".")

            // The measuring below sees a dot wherever the text had a space.
            if (newBody.contains(pathSeparator)) {
                cnt += countSegmentLines(newBody, tvMaxWidth, view.textSize)
            } else {
                cnt += estimateLineCount(newBody, tvMaxWidth, view.textSize)
            }
        }
        return cnt
    }

    private fun estimateLineCount(text: String, tvMaxWidth: Int, tvTextSize: Float): Int {
        // An empty piece, such as one from a blank line, still takes one line.
        if (text.isEmpty()) return 1
        val textWidth = measureTextWidth(text, tvTextSize)
        // Rounds up. For example, a width of 250 with a maximum of 100 gives ceil(2.5) = 3 lines.
        return ceil(textWidth.toDouble() / tvMaxWidth.toDouble()).toInt()
    }

    private fun countSegmentLines(text: String, tvMaxWidth: Int, tvTextSize: Float): Int {
        var start = 0
        // Grows the current line one character at a time from start, and adds a line each time its
        // measured width passes tvMaxWidth.
        var lines = 1
        for (index in text.indices) {
            val cur = text.safeSubstring(start, index + 1)
            val width = measureTextWidth(cur, tvTextSize)
            if (width > tvMaxWidth) {
                lines++

                // Wrap at the last path separator when the overflowing line contains one
                start = if (cur.safeSubstring(0, cur.length - 1).contains(pathSeparator)) {
                    // The check above only passes if a '/' lies inside the current line, so the
                    // last '/' in the prefix is in that line. For "ab/cde" overflowing at 'e', the
                    // '/' is at 2, so the new line starts at 3 with "cde".
                    text.safeSubstring(0, index).lastIndexOf(pathSeparator) + 1
                } else {
                    index
                }
            }
        }
        return lines
    }

    private fun measureTextWidth(text: String, tvTextSize: Float): Int {
        val bounds = Rect()
        val p = Paint()
        p.textSize = tvTextSize
        p.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    fun ellipsizeEndIfNeed(view: TextView, maxLineCount: Int) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself first, so the check runs only once, on the first layout.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val lastLineIndex = maxLineCount - 1
                val layout = view.layout ?: return
                // Returns if maxLineCount is zero or lower, or if the text has fewer lines than
                // that. For example, maxLineCount 2 needs at least two laid-out lines.
                if (lastLineIndex !in 0 until layout.lineCount) return

                val lineStart = layout.getLineStart(lastLineIndex)
                val lineEnd = layout.getLineEnd(lastLineIndex)
                // A last allowed line that holds an explicit newline ends where the text breaks
                // anyway, so it gets no ellipsis. Otherwise it is truncated at the end.
                if (layout.text.subSequence(lineStart, lineEnd).toString().contains('\n')) {
                    view.ellipsize = null
                } else {
                    view.ellipsize = TextUtils.TruncateAt.END
                }
            }
        })
    }
}
