/*
 * Collects text from an XML pull parser by element path. Callers register a path and a consumer
 * with text, then run walks the remaining events once, keeping a stack of open tag names and
 * handing each non-blank text node to every filter whose path matches. Afterwards run reports the
 * first required path that never got text, returning that error rather than throwing it.
 */
package com.naver.prismplayer.utils

import java.io.IOException
import java.util.Stack
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class XmlPointer(private val xpp: XmlPullParser) {
    private val textFilters = ArrayList<TextFilter>()

    fun text(path: String, optional: Boolean = false, consumer: (String) -> Unit) {
        textFilters.add(
            TextFilter(
                path,
                optional,
                consumer
            )
        )
    }

    @Throws(IOException::class, XmlPullParserException::class)
    internal fun run(): Throwable? {
        // For <a><b>x</b></a> the stack is [a, b] when x arrives, giving path /a/b. next() runs
        // before each event is read, so the event the parser sits on when run starts is skipped.
        return Stack<String>().let { path ->
            while (xpp.eventType != XmlPullParser.END_DOCUMENT) {
                xpp.next()
                when (xpp.eventType) {
                    XmlPullParser.START_TAG -> path.push(xpp.name)
                    XmlPullParser.END_TAG -> path.pop()
                    XmlPullParser.TEXT -> {
                        val text = xpp.text
                        if (!text.isNullOrBlank()) {
                            val pathStr = path.joinToString("/", "/")
                            textFilters
                                .filter { it.path == pathStr }
                                .forEach { it.apply(text) }
                        }
                    }
                }
            }
            // A filter that matched no text gives an error only when it is not optional; null
            // means every required path was found.
            textFilters.firstOrNull { !it.optional && it.consumed == 0 }?.let {
                IllegalStateException("Failed to find path `${it.path}`")
            }
        }
    }

    private class TextFilter(
        val path: String,
        val optional: Boolean,
        val consumer: (String) -> Unit
    ) {
        var consumed = 0

        fun apply(value: String) {
            consumed++
            consumer(value)
        }
    }
}
