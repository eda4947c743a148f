/*
 * A Runnable that captures one log call's arguments, builds a NORMAL log from them when run and
 * enqueues it to NeloMessages. Any Throwable is logged instead of propagated, so one bad log
 * cannot kill the executing thread. lengthApproximate estimates the size without building the log.
 */
package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogGenerator
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.utils.RuntimeUtils

internal class NeloNormalLogRunnable(
    private val reportServer: String,
    private val copyAttrsAdd: Map<String, Any>,
    private val copyAttrsRemove: Set<String>,
    private val timestamp: Long?,
    private val localAttributes: Map<String, Any>,
    private val level: LogLevel,
    private val msg: String,
    private val throwable: Throwable?
) : Runnable {

    override fun run() {
        try {
            val log: Log = LogGenerator.generateLog(
                reportServer, LogType.NORMAL, copyAttrsAdd, copyAttrsRemove,
                timestamp, localAttributes, level, msg, throwable
            )
            NeloMessages.enqueueEventMessage(log)
        } catch (e: Throwable) {
            RuntimeUtils.getInnerLogger().w("NeloLogRunnable, handleLog error", e)
        }
    }

    /**
     * Sums the key and value-string lengths of both attribute maps plus msg; reportServer,
     * copyAttrsRemove and throwable are ignored. Example: copyAttrsAdd {"a": 12}, no local
     * attributes and msg "hi" give 1+2+2 = 5.
     */
    val lengthApproximate: Long
        get() {
            var length: Long = 0L
            for (entry in copyAttrsAdd) {
                length += (entry.key.length + entry.value.toString().length)
            }
            for (entry in localAttributes) {
                length += (entry.key.length + entry.value.toString().length)
            }
            length += msg.length
            return length
        }
}
