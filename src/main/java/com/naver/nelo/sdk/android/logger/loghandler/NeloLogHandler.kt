/*
 * Keeps the logger-wide attributes in a concurrent map, plus the set of keys removed since, and
 * takes a copy of both for each log. Normal and session logs become NeloNormalLogRunnable tasks on
 * one named worker thread, so they are handled in the order submitted. A crash is built and stored
 * on the calling thread under the StorageAdapter lock, then sent through NeloMessages.flushCrash.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.buffer.NeloNormalLogRunnable
import com.naver.nelo.sdk.android.buffer.StorageAdapter
import com.naver.nelo.sdk.android.buffer.ThreadFactoryWithName
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogGenerator
import com.naver.nelo.sdk.android.log.LogType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Sends logs to the NELO server at [reportServer] for the project [projectName]: each log at or
 * above [logLevel] is built with the handler's attributes on a worker thread and stored for
 * [NeloMessages] to send.
 */
class NeloLogHandler(
    private val reportServer: String,
    private val projectName: String,
    private val projectVersion: String,
    @Volatile private var logLevel: LogLevel = LogLevel.INFO
) : LogHandler {

    private val attributes = ConcurrentHashMap<String, Any>()
    /**
     * Passed to LogGenerator, which drops these keys from the attributes it is given. That covers
     * the keys attributesToSend adds too: after removeAttribute("projectName"), logs carry no
     * projectName.
     */
    private val removedAttributes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * A single worker thread, so queued logs are built and stored one at a time in submission
     * order.
     */
    private val executor = Executors.newSingleThreadExecutor(ThreadFactoryWithName("Nelo.LogThread"))

    /** The attributes set through the logger, "UserId" included. */
    val customAttrSize: Int get() = attributes.size

    fun containsCustomAttr(key: String): Boolean = attributes.containsKey(key)

    /**
     * A null level is ignored and the current level stays.
     */
    fun setLogLevel(logLevel: LogLevel?) {
        if (logLevel != null) this.logLevel = logLevel
    }

    override fun addAttribute(key: String, value: String?) {
        // Adding a null value is the same as removing the key.
        if (value == null) {
            removeAttribute(key)
        } else {
            // Re-adding a key takes it out of the removed set, so it is sent again.
            removedAttributes.remove(key)
            attributes[key] = value
        }
    }

    override fun removeAttribute(key: String) {
        attributes.remove(key)
        removedAttributes.add(key)
    }

    override fun getAttribute(key: String): String? = attributes[key]?.toString()

    override fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?
    ) {
        // LogLevel compares by declaration order: with logLevel INFO, a DEBUG log returns here and
        // is never queued.
        if (level < logLevel) return
        enqueue(level, message, throwable, localAttributes, timestamp)
    }

    /** Session events go out whatever the level. */
    fun handleSessionLog(level: LogLevel, message: String, localAttributes: Map<String, Any?>) {
        // The timestamp is taken when the log is queued, not when the worker runs it.
        enqueue(level, message, null, localAttributes, System.currentTimeMillis())
    }

    /** Stores the crash at once and sends it before the process goes down. */
    fun handleCrash(message: String, throwable: Throwable?) {
        val log = generateCrashLog(message, throwable)
        // Runs on the calling thread rather than the executor, so the crash is stored before
        // flushCrash, even if queued logs are still waiting.
        synchronized(StorageAdapter) { StorageAdapter.addJSON(log) }
        NeloMessages.flushCrash()
    }

    fun generateCrashLog(message: String, throwable: Throwable?): Log = LogGenerator.generateLog(
        reportServer, LogType.CRASH, attributesToSend(), removedAttributes.toSet(),
        System.currentTimeMillis(), emptyMap(), LogLevel.FATAL, message, throwable
    )

    private fun enqueue(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?
    ) {
        // attributesToSend and removedAttributes.toSet() are copies taken now, so later attribute
        // changes don't alter a log already queued. Null per-call values become the string "null".
        executor.execute(
            NeloNormalLogRunnable(
                reportServer, attributesToSend(), removedAttributes.toSet(), timestamp,
                localAttributes.mapValues { it.value ?: "null" }, level, message, throwable
            )
        )
    }

    private fun attributesToSend(): Map<String, Any> =
        HashMap<String, Any>(attributes).apply {
            // Put after the copy, so these two keys override any custom attribute with the same
            // name.
            put("projectName", projectName)
            put("projectVersion", projectVersion)
        }
}
