/*
 * Fans each log call out to several printers, calling them in list order with the same arguments.
 */
package com.naver.prismplayer.logger

class TeePrinter(private val printers: List<Logger.Printer>) : Logger.Printer {
    constructor(vararg printers: Logger.Printer) : this(printers.toList())

    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        printers.forEach {
            it.print(level, tag, message, e)
        }
    }
}
