/*
 * Queues QoE log records and sends them in batches grouped by target URL, storing failed batches
 * as files and retrying them later. enqueue merges caller data into each log's JSON, adds it to a
 * locked queue, then signals a subject. That subject is debounced, so a burst of signals leads to
 * one flush on an IO thread. Each flush first resends saved batches, then drains the queue and
 * posts one JSON array per URL, waiting on executor futures with a timeout. Batches that still
 * fail are written to the cache folder, where later flushes pick them up.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.serializer.GsonPointer
import com.naver.prismplayer.api.toJsonObject
import com.naver.prismplayer.api.toJsonPrimitive
import com.naver.prismplayer.api.toJsonString
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.readAsString
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * QoE log sender
 * - queue logs and send them grouped by URL
 * - recover failed logs
 * - augment log data
 */
object QoeSender {
    /**
     * Get cache log folder
     */
    private val cacheDir by lazy {
        // Folder for failed batches, created on first use; the mkdir result is not checked.
        val cacheDir = File(
            PrismPlayer.configuration.application.cacheDir,
            "prismplayer_qoe"
        )
        if (!cacheDir.exists()) cacheDir.mkdir()
        cacheDir
    }

    private val executor: ExecutorService by lazy {
        Executors.newCachedThreadPool(QoeThreadFactory())
    }

    /**
     * Used both as the HTTP connect and read timeout and as the wait on each future.
     */
    private const val TIMEOUT_MILLIS = 5000
    /**
     * Each signal re-arms the debounce in prepareQueue, and the payload string is ignored.
     */
    private val queueSubject = PublishSubject.create<Any>()
    /**
     * Ensures the subject is subscribed only once.
     */
    private val prepared = AtomicBoolean(false)
    /**
     * Each entry pairs a target URL with an aggregated log JSON; it is guarded by lock so a flush
     * can copy it and clear it in one step.
     */
    private val logQueue = CopyOnWriteArrayList<Pair<String, JsonObject>>()
    private val lock = Object()
    /**
     * Set while flush runs so that signals arriving meanwhile are replayed instead of starting a
     * second flush.
     */
    private val flushInProgress = AtomicBoolean(false)

    fun enqueue(policy: StatPolicy, data: LogData, userData: QoeUserData?) {
        // Subscribe before signalling, because a PublishSubject drops signals that arrive before
        // anyone subscribes.
        prepareQueue()
        if (QoeAnalytics.DEBUG) {
            Logger.d("QoE", "enqueue ${data.toSimpleString()} /${policy.type} ${policy.url}")
            data.print()
            Logger.d("QoE", "enqueue userData=$userData")
        }
        synchronized(lock) {
            logQueue += policy.url to aggregation(data, userData?.userData, userData?.aliasMap)
        }
        queueSubject.onNext("enqueue")
    }

    internal fun aggregation(
        data: LogData,
        userData: Map<String, Any>? = null,
        aliasMap: Map<String, String>? = null
    ): JsonObject {
        // Each userData key is a GsonPointer path, resolved with aliasMap, that sets one JSON
        // field. Empty keys and values that toJsonPrimitive turns into null are skipped. A failing
        // key is logged and the remaining keys are still applied.
        return toJsonObject(data)
            .apply {
                userData?.forEach { (key, value) ->
                    if (key.isNotEmpty()) {
                        try {
                            val pointer = GsonPointer(key, aliasMap)
                            val primitive = toJsonPrimitive(value)
                            if (primitive != null) {
                                pointer.set(this, primitive)
                            }
                        } catch (e: Throwable) {
                            Logger.w("QoE", "aggregate userData failed! e=$e")
                        }
                    }
                }
            }
    }

    private fun JsonObject.printSimpleLogData(): String = StringBuilder()
        .append("#")
        .append(getAsJsonObject("li")?.getAsJsonPrimitive("lo"))
        .append('(')
        .append(getAsJsonObject("mi")?.getAsJsonPrimitive("mt"))
        .append('.')
        .append(this.getAsJsonObject("li").getAsJsonPrimitive("mlo"))
        .append(')').toString()

    private fun LogData.toSimpleString() = "#${logInfo.logOrder}(${mediaInfo.mediaType}.${logInfo.mediaLogOrder})"

    /**
     * Flush logs and try to send with aggregation.
     */
    private fun flush() {
        // Resend stored batches before new ones, so older data goes out first.
        flushInProgress.set(true)

        // Retry failed logs first.
        flushFailedLogs()

        // Copy and clear under the lock so that entries enqueued concurrently are either in this
        // batch or stay for the next one. groupBy keeps the enqueue order within each URL.
        val logs = synchronized(lock) {
            logQueue.toList().apply {
                logQueue.clear()
            }
        }.groupBy({ it.first }, { it.second })

        for ((url, jsonList) in logs) {
            val jsonArray = JsonArray().apply {
                for (log in jsonList) {
                    add(log)
                }
            }
            if (jsonArray.size() <= 0) continue

            if (QoeAnalytics.DEBUG) {
                Logger.d(
                    "QoE",
                    "send: ${jsonArray.joinToString(", ", "[", "]") {
                        if (it.isJsonObject) it.asJsonObject.printSimpleLogData() else ""
                    }}"
                )
            }
            val json = toJsonString(logJsonObjectOf(logDataList = jsonArray))
            // A retry value of 1 allows up to two attempts; a batch that still fails is saved to
            // disk.
            if (!post(url, json, 1)) {
                saveFailedLog(url, json)
            }
        }

        flushInProgress.set(false)
    }

    private fun post(url: String, json: String, retry: Int): Boolean {
        var success = false
        // The range is inclusive, so retry = 0 makes one attempt and retry = 1 makes two. A false
        // result tries again. An exception while waiting, such as a timeout, cancels the request
        // and ends the loop without retrying.
        for (cnt in 0..retry) {
            val result = post(url, json)
            try {
                if (result.get(TIMEOUT_MILLIS.toLong(), TimeUnit.MILLISECONDS)) {
                    success = true
                    break
                }
            } catch (e: Exception) {
                result.cancel(true)
                success = false
                break
            }
        }
        return success
    }

    private fun post(url: String, json: String): Future<Boolean> {
        return executor.submit(Callable<Boolean> {
            // Any exception becomes false, and only HTTP 200 counts as success.
            kotlin.runCatching {
                Http.post(
                    url = url.addPop(),
                    headers = Http.headers(contentType = "application/json;charset=UTF-8"),
                    body = json,
                    logging = "QoE",
                    connectTimeoutMillis = TIMEOUT_MILLIS,
                    readTimeoutMillis = TIMEOUT_MILLIS
                ).execute().responseCode == 200
            }.getOrDefault(false)
        })
    }

    private fun saveFailedLog(url: String, json: String) {
        // The millisecond timestamp in the name is what flushFailedLogs uses for expiry and
        // ordering.
        val filename = "${System.currentTimeMillis()}.qoe"
        if (QoeAnalytics.DEBUG) {
            Logger.d("QoE", "saveFailedLog...`$filename`, $url")
        }
        // Write errors are swallowed, so the batch is lost.
        kotlin.runCatching {
            val text = JSONObject().apply {
                put("url", url)
                put("data", json)
            }.toString()
            FileWriter(File(cacheDir, filename)).use { writer ->
                writer.write(text)
            }
        }
    }

    fun clearFailedLogs() {
        kotlin.runCatching {
            // Deletes every file in the folder, not only .qoe files.
            cacheDir.listFiles()?.forEach { it.delete() }
        }
    }

    /**
     * Flush failed logs
     */
    private fun flushFailedLogs() {
        val now = System.currentTimeMillis()
        kotlin.runCatching {
            cacheDir.listFiles()?.forEach {
                // Delete expired or unknown files
                val timestamp = it.name.substringBefore('.').toLongOrNull()
                // Removes files whose name prefix is not a number, files without the .qoe suffix,
                // and files older than 3 hours. For example, a file named 1000.qoe is deleted once
                // now exceeds 1000 + 10800000.
                if (timestamp == null || !it.name.endsWith(".qoe") || now - timestamp > TimeUnit.HOURS.toMillis(3)) {
                    it.delete()
                }
            }
            // Sorting by name is chronological while timestamps have the same digit count. The
            // newest five get one attempt each. Failures stay on disk for the next flush until
            // they expire.
            cacheDir.listFiles()
                ?.filter { it.name.endsWith(".qoe") }
                ?.sortedBy { it.name }
                ?.takeLast(5)   // retry only the latest 5 logs
                ?.forEach { pending ->
                    if (QoeAnalytics.DEBUG) {
                        Logger.d("QoE", "flush: ${pending.name}...")
                    }
                    val success = kotlin.runCatching {
                        // A parse failure or missing key gives null, which is treated as a
                        // failure.
                        val json = JSONObject(FileInputStream(pending).readAsString())
                        val url = json.getString("url")
                        val data = json.getString("data")
                        post(url, data, 0)
                    }.getOrNull() ?: false
                    if (success) {
                        if (QoeAnalytics.DEBUG) {
                            Logger.i("QoE", "flush: ${pending.name}...success")
                        }
                        pending.delete()
                    } else {
                        if (QoeAnalytics.DEBUG) {
                            Logger.w("QoE", "flush: ${pending.name}...fail!")
                        }
                    }
                }
        }
    }

    private fun prepareQueue() {
        // Signals within 25 ms of each other collapse into one flush on an IO thread. If a flush
        // is running, the subject is signalled again, so the debounce fires after it. This means
        // logs enqueued during a flush get their own flush.
        if (prepared.compareAndSet(false, true)) {
            queueSubject
                .debounce(25, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe({
                    if (flushInProgress.get()) {
                        queueSubject.onNext("flush")
                    } else {
                        flush()
                    }
                }, {
                    Logger.w("QoE", "sendQoe error : ${it.message}", it)
                })
        }
    }
}
