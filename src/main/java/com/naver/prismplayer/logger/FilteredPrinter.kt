/*
 * Passes a log call on to the wrapped printer only when the predicate accepts its level and tag;
 * rejected messages are dropped.
 */
package com.naver.prismplayer.logger

class FilteredPrinter(
        private val printer: Logger.Printer,
        private val predicate: (level: Int, tag: String) -> Boolean
) : Logger.Printer {

    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        if (predicate(level, tag)) {
            printer.print(level, tag, message, e)
        }
    }
}
