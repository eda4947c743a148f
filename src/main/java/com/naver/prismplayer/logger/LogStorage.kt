/*
 * Keeps a bounded in-memory list of recent formatted log lines that can be read back later. print
 * takes the timestamp on the caller's thread, then appends under a lock on a dedicated handler
 * thread. read takes the same lock from any thread and returns the newest lines, optionally
 * compressed to Base64. Because appends are posted, a read made just after print may not include
 * that line yet.
 */
package com.naver.prismplayer.logger

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.naver.prismplayer.utils.compressToBase64
import java.util.Calendar
import java.util.LinkedList

internal object LogStorage : Logger.Printer {

    const val MIN_LEVEL = Log.VERBOSE
    const val MAX_LINES: Int = 1500

    private val thread: HandlerThread by lazy {
        HandlerThread("LogStorage.Thread").apply {
            start()
        }
    }

    private val handler: Handler by lazy {
        Handler(thread.looper)
    }

    private val lock = Any()

    private val logBuffer = LinkedList<String>()

    private fun getTimeString(): String {
        val now = Calendar.getInstance()
        return String.format(
                "%02d:%02d:%02d.%03d",
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND),
                now.get(Calendar.MILLISECOND)
        )
    }

    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        if (level < MIN_LEVEL || message.isBlank()) {
            return
        }
        // The time is captured before posting, so the stamp shows when print was called rather
        // than when the storage thread ran.
        val time = getTimeString()
        runOnStorageThread {
            synchronized(lock) {
                // Each line of a multi-line message becomes its own entry with the same time,
                // level and tag prefix.
                message.lines().forEach { line ->
                    printAppend(
                            "$time | ${level.toLevelString()} | $tag | $line"
                    )
                }
                if (e != null) {
                    printAppend(e.toString())
                }
            }
        }
    }

    private fun printAppend(log: String) {
        logBuffer.add(log)
        // The loop trims while the size is at least MAX_LINES, so at most 1499 lines remain: the
        // 1500th append removes the oldest line.
        while (logBuffer.size >= MAX_LINES) {
            logBuffer.removeFirst()
        }
    }

    private fun runOnStorageThread(block: () -> Unit) {
        handler.post {
            // Any exception thrown by the block is discarded.
            runCatching {
                block()
            }
        }
    }

    fun read(size: Int = MAX_LINES, compress: Boolean = false): String {
        // The lock is held while joining, so the storage thread cannot change the list during
        // iteration.
        val logText = synchronized(lock) {
            // A size of MAX_LINES or more returns every line, and a size of 10 returns the last 10
            // lines. A negative size makes takeLast throw IllegalArgumentException.
            if (size < MAX_LINES) {
                logBuffer.takeLast(size)
            } else {
                logBuffer
            }.joinToString("\n")
        }
        return if (compress) {
            logText.compressToBase64()
        } else {
            logText
        }
    }
}
