/*
 * Routes log calls through a shared set of printers, starting with a logcat printer gated on
 * enableLogcat. Each v/d/i/w/e call goes to printLog, which hands the message to every registered
 * printer. If tee was called before, printLog then also sends that message once to teePrinter
 * under the tee tag. The tee state is shared and guarded by the object's lock, so a tee call marks
 * only the next message logged from any thread. Helpers format stack frames, level letters and
 * bytes as text.
 */
package com.naver.prismplayer.logger

import java.util.concurrent.CopyOnWriteArraySet

object Logger {
    const val ASSERT = android.util.Log.ASSERT

    const val DEBUG = android.util.Log.DEBUG

    const val ERROR = android.util.Log.ERROR

    const val INFO = android.util.Log.INFO

    const val VERBOSE = android.util.Log.VERBOSE

    const val WARN = android.util.Log.WARN

    /**
     * A copy-on-write set: printLog iterates a snapshot, so add and remove from other threads
     * don't disturb a print in progress, and adding the same printer twice keeps one entry.
     */
    private val printers = CopyOnWriteArraySet<Printer>().apply {
        add(FilteredPrinter(LogcatPrinter()) { _, _ -> enableLogcat })
    }

    /**
     * Read by the logcat filter at each print and by canV and isLoggable; volatile so a change on
     * one thread is seen by logging threads.
     */
    @JvmStatic
    @Volatile
    var enableLogcat = false

    /** Whether verbose logs print at all (they go to logcat only). */
    val canV: Boolean get() = enableLogcat

    /** Whether a log of [level] under [tag] would be printed to logcat. */
    fun isLoggable(tag: String, level: Int): Boolean = enableLogcat && android.util.Log.isLoggable(tag, level)

    /**
     * Pending tee target set by tee and cleared by the next printLog; a null teeLv means the
     * message's own level is used.
     */
    private var teeTag: String? = null
    private var teeLv: Int? = null

    /**
     * Its accessors take the object lock, the same one tee and printLog use.
     */
    @JvmStatic
    var teePrinter: Printer? = null
        @Synchronized get
        @Synchronized set

    /**
     * The next logged message is also sent to [teePrinter] with [tag] and, if given, [level].
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun tee(tag: String, level: Int? = null): Logger {
        teeTag = tag
        teeLv = level
        return this
    }

    fun add(printer: Printer) {
        printers.add(printer)
    }

    fun remove(printer: Printer) {
        printers.remove(printer)
    }

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, message: String, throwable: Throwable? = null) {
        printLog(tag, message, VERBOSE, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        printLog(tag, message, DEBUG, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, message: String, throwable: Throwable? = null) {
        printLog(tag, message, INFO, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        printLog(tag, message, WARN, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        printLog(tag, message, ERROR, throwable)
    }

    internal fun create(tag: String): InstallableLogger {
        return InstallableLogger(tag)
    }

    @JvmStatic
    fun getStack(position: Int): String {
        val stackTrace = Thread.currentThread().stackTrace
        if (position < stackTrace.size) {
            val stack = stackTrace[position]
            val className = stack.className
            val index: Int = className
                .lastIndexOf(".")
            // A class name without a dot yields an empty class part, e.g. .bar() #12.
            return ((if (index >= 0) stack.className.substring(index + 1) else "")
                    + "." + stack.methodName + "() #" + stack.lineNumber)
        }
        return ""
    }

    private fun printLog(tag: String, message: String, level: Int, e: Throwable?) {
        printers.forEach { p ->
            p.print(level = level, tag = tag, message = message, e = e)
        }
        val teeTag: String?
        val teeLv: Int
        // Reading and clearing the tee fields in one locked block makes a tee apply to exactly one
        // message, even if several threads log at once.
        synchronized(this) {
            teeTag = this.teeTag
            teeLv = this.teeLv ?: level
            if (teeTag != null) {
                this.teeTag = null
                this.teeLv = null
            }
        }
        if (teeTag != null) {
            // The tee print runs outside the lock, after all regular printers.
            teePrinter?.print(level = teeLv, tag = teeTag, message = message, e = e)
        }
    }

    /**
     * Implementers supply only print; the level-named defaults forward to it with the matching
     * level and a null throwable where none is taken.
     */
    interface Printer {
        fun d(tag: String, message: String) {print(DEBUG, tag, message, null) }

        fun e(tag: String, message: String) {print(ERROR, tag, message, null) }

        fun e(tag: String, message: String, e: Throwable?) {print(ERROR, tag, message, e)}

        fun i(tag: String, message: String) {print(INFO, tag, message, null)}

        fun print(level: Int, tag: String, message: String, e: Throwable?)

        fun v(tag: String, message: String) {print(VERBOSE, tag, message, null)}

        fun w(tag: String, message: String) {print(WARN, tag, message, null)}

        fun w(tag: String, message: String, e: Throwable?) {print(WARN, tag, message, e)}
    }
}

/**
 * Printable ASCII bytes as characters, all others as '.'.
 */
fun ByteArray.toAsciiString(): String = buildString {
    for (b in this@toAsciiString) {
        // Bytes are signed, so values 0x80 and up become negative ints, fail the 32..126 range and
        // print as '.'.
        if (b.toInt().isPrintable()) {
            append(b.toInt().toChar())
        } else {
            append('.')
        }
    }
}

/**
 * Maps the Log level constants to one letter; any other value, such as 9, gives L#9.
 */
fun Int.toLevelString(): String = when (this) {
    Logger.VERBOSE -> "V"
    Logger.DEBUG -> "D"
    Logger.INFO -> "I"
    Logger.WARN -> "W"
    Logger.ERROR -> "E"
    Logger.ASSERT -> "A"
    else -> "L#$this"
}

fun Int.isPrintable(): Boolean = this in 32 until 127
