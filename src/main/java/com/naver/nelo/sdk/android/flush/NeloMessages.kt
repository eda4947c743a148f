/*
 * Stores log records through the storage adapter and uploads them on one low-priority background
 * handler thread. enqueueEventMessage saves a record, then either schedules a delayed flush or
 * posts an immediate one, depending on the adapter's insert result and flushFlag. The Worker runs
 * one message at a time and drops a request when the same kind is already queued. sendData removes
 * expired records and uploads crash records first, then normal ones, for each stored URL in
 * batches; a batch is deleted only when the outcome allows it. flushCrash blocks its caller until
 * the worker signals through lockCrash and condition, or until two seconds pass.
 */
package com.naver.nelo.sdk.android.flush

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.buffer.StorageAdapter
import com.naver.nelo.sdk.android.config.NeloConfig
import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.InvalidDataException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.HttpRequestUtils
import com.naver.nelo.sdk.android.utils.NetworkUtil
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

object NeloMessages : NetworkChangeReceiver.OnNetworkChangeListener {
    private const val TAG = "NeloMessages"
    /**
     * Largest number of records requested from generateDataString for one upload batch.
     */
    private const val GENERATE_EVENT_LIMIT = 50

    /**
     * MSG_FLUSH and MSG_FLUSH_DELAY both end in sendData; they differ only in whether the message
     * is posted now or after NeloConfig.flushInterval.
     */
    const val MSG_FLUSH = 3
    private const val MSG_DELETE_ALL = 4
    const val MSG_FLUSH_DELAY = 5
    private const val MSG_FLUSH_CRASH = 6

    private val mContext = AppLogger.context

    /**
     * Also the monitor for the synchronized blocks that keep enqueueing threads and the worker
     * from reading or writing storage at the same time.
     */
    internal var mStorageAdapter = StorageAdapter

    /**
     * When true, the next enqueueEventMessage takes the immediate-flush branch and then clears the
     * flag.
     */
    private var flushFlag = false

    /**
     * Created while the object initializes, before the init block, so the delayed flush scheduled
     * there already has a running handler.
     */
    internal val mWorker: Worker = Worker()

    /**
     * flushCrash waits on condition while holding this lock, and the worker signals it after
     * sendCrash finishes.
     */
    private val lockCrash = ReentrantLock()
    private val condition: Condition = lockCrash.newCondition()
    /**
     * Runs on first access to the object: it registers for network changes and schedules the first
     * delayed flush.
     */
    init {
        NetworkChangeReceiver.register(this)
        flushDelay()
    }

    /**
     * Empty on purpose; calling it only forces the object's initialization and the side effects of
     * its init block.
     */
    fun init() {
        // Do nothing
    }

    /**
     * Every message is handled serially on this thread's looper, so sendData, sendCrash and
     * deleteAll never overlap each other.
     */
    class Worker : HandlerThread(
        "Nelo.FlushWorkerThread",
        Thread.MIN_PRIORITY
    ) {

        private val mHandlerLock = Object()
        internal val mHandler: Handler

        init {
            // The thread must be started before looper is read, because a HandlerThread has a
            // looper only after its run loop prepares it.
            start()
            mHandler = NeloMessageHandler(looper)
        }

        fun runMessage(msg: Message) {
            synchronized(mHandlerLock) {
                if (mHandler == null) {
                    RuntimeUtils.getInnerLogger()
                        .w("$TAG Dead worker dropping a message: " + msg.what)
                } else {
                    // Requests of the same kind collapse into one. For example, three flush()
                    // calls made before the worker wakes leave a single MSG_FLUSH in the queue.
                    if (!mHandler.hasMessages(msg.what)) {
                        mHandler.sendMessage(msg)
                    }
                }
            }
        }

        fun runMessageDelay(msg: Message, delay: Long) {
            synchronized(mHandlerLock) {
                if (mHandler == null) {
                    RuntimeUtils.getInnerLogger()
                        .w("$TAG Dead worker dropping a message: " + msg.what)
                } else {
                    // Whatever msg.what is, a new delayed message is posted only if no flush of
                    // either kind is pending, so a pending flush is neither moved later nor
                    // repeated.
                    if (!(mHandler.hasMessages(MSG_FLUSH) || mHandler.hasMessages(MSG_FLUSH_DELAY))) {
                        mHandler.sendMessageDelayed(msg, delay)
                    }
                }
            }
        }

        private inner class NeloMessageHandler(looper: Looper?) : Handler(looper!!) {
            @Override
            override fun handleMessage(msg: Message) {
                try {
                    when (msg.what) {
                        MSG_FLUSH -> {
                            RuntimeUtils.getInnerLogger().i("handling msg (FLUSH_QUEUE)")
                            sendData()
                        }
                        MSG_DELETE_ALL -> {
                            RuntimeUtils.getInnerLogger().i("handling msg (MSG_DELETE_ALL)")
                            mStorageAdapter.deleteAllEvents()
                        }
                        MSG_FLUSH_DELAY -> {
                            RuntimeUtils.getInnerLogger().i("handling msg (MSG_FLUSH_DELAY)")
                            sendData()
                        }
                        // The waiter in flushCrash holds lockCrash until await releases it, so
                        // lock() here cannot return and signal before the waiter is actually
                        // waiting.
                        MSG_FLUSH_CRASH -> {
                            lockCrash.lock()
                            try {
                                RuntimeUtils.getInnerLogger().i("handling msg (FLUSH_QUEUE_CRASH)")
                                sendCrash()
                                RuntimeUtils.getInnerLogger().i("ready to signal all")
                                condition.signalAll()
                            } finally {
                                lockCrash.unlock()
                            }
                        }
                        else -> throw Exception("Unexpected message received by worker: $msg")
                    }
                } catch (t: Throwable) {
                    // Every throwable is caught here, including the one for an unknown message
                    // code, so one failing message does not stop the looper thread.
                    RuntimeUtils.getInnerLogger().w("$TAG Worker threw an exception", t)
                }
            }
        }
    }

    fun enqueueEventMessage(log: Log) {
        try {
            val recordSize = log.lengthApproximate
            // A record whose approximate length is above 524288 is dropped without being stored.
            if (recordSize > 524288) {
                RuntimeUtils.getInnerLogger()
                    .w("Can't write data with size $recordSize (max item size is 524288)")
                return
            }
            synchronized(mStorageAdapter) {
                // The adapter's return value decides the branch below. Negative values are logged
                // as failures, and -2 always forces an immediate flush.
                val sendApp = mStorageAdapter.addJSON(log)
                RuntimeUtils.getInnerLogger().i("enqueueEventMessage insert result: $sendApp")
                if (sendApp < 0) {
                    RuntimeUtils.getInnerLogger().w("Failed to enqueue the event $sendApp")
                }
                // True selects the delayed path. For example, with flushTriggerSize 100: a result
                // of 30 schedules a delayed flush, while 150 or -2 triggers an immediate flush.
                val requestFlush = sendApp != -2 && sendApp < NeloConfig.flushTriggerSize

                if (requestFlush && !flushFlag) {
                    flushDelay()
                    // non-main process일 때만 호출
                    if (!AppInfoUtils.isMainProcess(mContext)) {
                        // sendData returns early outside the main process, so a non-main process
                        // also broadcasts the request for the main process to act on.
                        FlushBroadcastReceiver.sendFLushDelay()
                    }
                } else {
                    flush()
                    if (!AppInfoUtils.isMainProcess(mContext)) {
                        FlushBroadcastReceiver.sendFLush()
                    }
                    // The flag is cleared after every immediate flush, so it affects only one
                    // enqueue.
                    resetFlushFlag()
                }
            }
        } catch (e: Throwable) {
            // Any failure in enqueueing is only logged and never reaches the caller.
            RuntimeUtils.getInnerLogger().i("$TAG, enqueueEventMessage error:$e")
        }
    }

    fun sendData() {
        try {
            // Expired records are removed before the network check, so cleanup happens even when
            // offline.
            cleanExpiredLogs()
            val ok = isNetworkAvailable()
            if (!ok) {
                RuntimeUtils.getInnerLogger().w("sendData, Network not Available")
                return
            }
            val isMainProcess = AppInfoUtils.isMainProcess(mContext)
            if (!isMainProcess) {
                RuntimeUtils.getInnerLogger().w("sendData, not in Main process")
                return
            }
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("$TAG, sendData checking failed", e)
        }

        // crash log 전송
        sendCrash()

        // 기본 로그 전송
        val urls: List<String>
        // The URL list is read once under the lock; URLs added during this pass wait for a later
        // flush.
        synchronized(mStorageAdapter) { urls = mStorageAdapter.getUrls() }
        for (url in urls) {
            var deleteEvents = true
            // The starting value 100 only makes the loop run at least once. After that it holds
            // the count returned by cleanupEventsBeforeId, and the loop repeats while that count
            // is positive.
            var logsDeleted = 100
            while (logsDeleted > 0) {
                val eventsData: Array<String?>?
                synchronized(mStorageAdapter) {
                    eventsData =
                        mStorageAdapter.generateDataString(GENERATE_EVENT_LIMIT, url)
                }
                if (eventsData == null) {
                    RuntimeUtils.getInnerLogger()
                        .i("$TAG, generateDataString result is null, url = $url")
                    break
                }
                // Reset first so that a continue after a connection error or a general Exception
                // ends this URL's loop with the batch kept for a later flush.
                logsDeleted = 0
                // Index 0 is the id passed to cleanupEventsBeforeId, and index 1 is the batch
                // payload.
                val lastId = eventsData!![0]
                val rawMessage = combineInfoData(eventsData!![1])
                RuntimeUtils.getInnerLogger().i("$TAG, sendData")
                try {
                    val params: String = try {
                        encodeData(rawMessage)
                    } catch (e: IOException) {
                        // An encoding failure becomes InvalidDataException, which has no continue,
                        // so the batch is still deleted below.
                        throw InvalidDataException(e)
                    }

                    HttpRequestUtils.postRequest(url, params)
                } catch (e: ConnectErrorException) {
                    val msg: String = "Connection error: " + e.message
                    if (!TextUtils.isEmpty(msg)) {
                        RuntimeUtils.getInnerLogger()
                            .w("$TAG, $msg. [lastId = $lastId, url = $url]")
                    }
                    continue
                } catch (e: InvalidDataException) {
                    val msg: String = "Invalid data: " + e.message
                    if (!TextUtils.isEmpty(msg)) {
                        RuntimeUtils.getInnerLogger()
                            .w("$TAG, $msg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: ResponseErrorException) {
                    // Deletion is turned off for 403 and 5xx codes. Once set to false it stays
                    // false for this URL, and the else branch then ends the loop.
                    deleteEvents = isDeleteEventsByCode(e.httpCode)
                    val msg: String = "ResponseErrorException: " + e.message
                    if (!TextUtils.isEmpty(msg)) {
                        RuntimeUtils.getInnerLogger()
                            .w("$TAG, $msg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: Exception) {
                    val msg: String = "Exception: " + e.message
                    if (!TextUtils.isEmpty(msg)) {
                        RuntimeUtils.getInnerLogger()
                            .w("$TAG, $msg. [lastId = $lastId, url = $url]")
                    }
                    continue
                } catch (e: Throwable) {
                    // For throwables that are not Exceptions, the batch is still deleted if
                    // allowed and the throwable is rethrown to the handler's catch.
                    if (deleteEvents) {
                        RuntimeUtils.getInnerLogger()
                            .i("$TAG,Events being flushing. [lastId = $lastId, url = $url]")
                        val left = mStorageAdapter.cleanupEventsBeforeId(lastId, url)
                        RuntimeUtils.getInnerLogger()
                            .i("$TAG,Events flushed. [left = $left, url = $url]")
                    }
                    throw e
                }
                if (deleteEvents) {
                    RuntimeUtils.getInnerLogger()
                        .i("$TAG,Events being flushing. [lastId = $lastId, url = $url]")
                    // If the adapter reports nothing left, for example 0, this URL is done and the
                    // for loop moves to the next one.
                    logsDeleted = mStorageAdapter.cleanupEventsBeforeId(lastId, url)
                    RuntimeUtils.getInnerLogger()
                        .i("$TAG,Events flushed. [left = $logsDeleted, url = $url]")
                } else {
                    logsDeleted = 0
                }
            }
        }
    }

    /**
     * Mirrors sendData but works only on records of type LogType.CRASH and does no expiry cleanup.
     * It runs at the start of every sendData and for MSG_FLUSH_CRASH.
     */
    internal fun sendCrash() {
        try {
            val ok = isNetworkAvailable()
            if (!ok) {
                RuntimeUtils.getInnerLogger().w("sendData, Network not Available")
                return
            }

            val isMainProcess = AppInfoUtils.isMainProcess(mContext)
            if (!isMainProcess) {
                RuntimeUtils.getInnerLogger().w("sendData, not in Main process")
                return
            }
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("$TAG, sendCrash checking failed", e)
        }

        // crash log 전송
        val urls: List<String>
        synchronized(mStorageAdapter) { urls = mStorageAdapter.getUrls(LogType.CRASH.value) }
        for (url in urls) {
            var deleteEvents = true
            var logsDeleted = 100
            while (logsDeleted > 0) {
                val eventsData: Array<String?>?
                synchronized(mStorageAdapter) {
                    eventsData =
                        mStorageAdapter.generateDataString(GENERATE_EVENT_LIMIT, url, LogType.CRASH.value)
                }
                if (eventsData == null) {
                    RuntimeUtils.getInnerLogger()
                        .i("$TAG, sendCrash generateDataString result is null, url = $url")
                    break
                }
                logsDeleted = 0
                val lastId = eventsData!![0]
                val rawMessage = combineInfoData(eventsData!![1])
                RuntimeUtils.getInnerLogger().i("$TAG, sendCrash")
                try {
                    val params: String = try {
                        encodeData(rawMessage)
                    } catch (e: IOException) {
                        throw InvalidDataException(e)
                    }

                    HttpRequestUtils.postRequest(url, params)
                } catch (e: ConnectErrorException) {
                    val msg: String = "Connection error: " + e.message
                    if (!TextUtils.isEmpty(msg)) {
                        RuntimeUtils.getInnerLogger()
                            .w("$TAG, sendCrash $msg. [lastId = $lastId, url = $url]")
                    }
                    continue
                } catch (e: InvalidDataException) {
                    val msg: String = "Invalid data: " + e.message
                    if (!TextUtils.isEmpty(msg)) {
                        RuntimeUtils.getInnerLogger()
                            .w("$TAG, sendCrash $msg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: ResponseErrorException) {
                    deleteEvents = isDeleteEventsByCode(e.httpCode)
                    val msg: String = "ResponseErrorException: " + e.message
                    if (!TextUtils.isEmpty(msg)) {
                        RuntimeUtils.getInnerLogger()
                            .w("$TAG, sendCrash $msg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: Exception) {
                    val msg: String = "Exception: " + e.message
                    if (!TextUtils.isEmpty(msg)) {
                        RuntimeUtils.getInnerLogger()
                            .w("$TAG, sendCrash $msg. [lastId = $lastId, url = $url]")
                    }
                    continue
                } catch (e: Throwable) {
                    if (deleteEvents) {
                        RuntimeUtils.getInnerLogger()
                            .i("$TAG, sendCrash Events being flushing. [lastId = $lastId, url = $url]")
                        val left = mStorageAdapter.cleanupEventsBeforeId(lastId, url, LogType.CRASH.value)
                        RuntimeUtils.getInnerLogger()
                            .i("$TAG,sendCrash Events flushed. [left = $left, url = $url]")
                    }
                    throw e
                }
                if (deleteEvents) {
                    RuntimeUtils.getInnerLogger()
                        .i("$TAG, sendCrash Events being flushing. [lastId = $lastId, url = $url]")
                    logsDeleted = mStorageAdapter.cleanupEventsBeforeId(lastId, url, LogType.CRASH.value)
                    RuntimeUtils.getInnerLogger()
                        .i("$TAG,sendCrash Events flushed. [left = $logsDeleted, url = $url]")
                } else {
                    logsDeleted = 0
                }
            }
        }
    }

    /**
     * Each type has its own cutoff, now minus its expiration time. With now at 1,000,000 ms and an
     * expiration of 600,000 ms, records before 400,000 ms are removed.
     */
    internal fun cleanExpiredLogs() {
        // CLEANUP CRASH Logs
        StorageAdapter.cleanupEventsBeforeTime(LogType.CRASH.value, System.currentTimeMillis() - NeloConfig.crashLogExpirationTime)
        // CLEANUP NORMAL
        StorageAdapter.cleanupEventsBeforeTime(LogType.NORMAL.value, System.currentTimeMillis() - NeloConfig.normalLogExpirationTime)
    }

    internal fun isNetworkAvailable(): Boolean {
        return NetworkUtil.isNetworkConnected(mContext)
    }

    private fun combineInfoData(rawEvent: String?): String {
        // Passes the payload through unchanged; a null payload becomes the text "null".
        return rawEvent.toString()
    }

    @Throws(IOException::class)
    fun encodeData(rawMessage: String): String {
        return rawMessage
    }

    /**
     * Posts an immediate flush unless one is already queued.
     */
    internal fun flush() {
        val msg = Message.obtain()
        msg.what = MSG_FLUSH
        mWorker.runMessage(msg)
    }

    private fun resetFlushFlag() {
        flushFlag = false
    }

    /**
     * Makes the next enqueueEventMessage flush immediately instead of waiting for the delay.
     */
    internal fun setFlushFlag() {
        flushFlag = true
    }

    /**
     * In the main process this blocks the calling thread for up to 2000 ms while the worker sends
     * crash records. If the worker is busy with another message, the wait can run out first.
     */
    internal fun flushCrash() {
        val isMainProcess = AppInfoUtils.isMainProcess(mContext)
        if (!isMainProcess) {
            // non-main process에서 crash 발생시 main process에 알리는 broadcast
            FlushBroadcastReceiver.sendFLush()
        }
        else {
            lockCrash.lock()
            try {
                val msg = Message.obtain()
                msg.what = MSG_FLUSH_CRASH
                // If a crash flush is already queued, this message is dropped, and the waiter
                // wakes on that queued message's signal instead.
                mWorker.runMessage(msg)
                val timeStart = System.currentTimeMillis()
                // Returns on a signal or on timeout; the result is not checked, so the elapsed
                // time is logged in both cases.
                condition.await(2000, TimeUnit.MILLISECONDS)
                val timeEnd = System.currentTimeMillis()
                val timeDiff = timeEnd - timeStart
                RuntimeUtils.getInnerLogger().i("Sending crash for duration: $timeDiff")
            } finally {
                lockCrash.unlock()
            }
        }
    }

    /**
     * Has no effect while any flush, immediate or delayed, is already pending.
     */
    internal fun flushDelay() {
        val msg = Message.obtain()
        msg.what = MSG_FLUSH_DELAY
        val flushInterval = NeloConfig.flushInterval
        mWorker.runMessageDelay(msg, flushInterval)
    }

    /**
     * Storage is cleared on the worker thread, in order with any flush messages already queued.
     */
    fun deleteAll() {
        val msg = Message.obtain()
        msg.what = MSG_DELETE_ALL
        mWorker.runMessage(msg)
    }

    private fun isDeleteEventsByCode(httpCode: Int): Boolean {
        // Decides whether a failed batch is deleted. For example, 404 or 600 returns true
        // (delete), while 403 or 503 returns false (keep for retry).
        return httpCode != 403 && (httpCode < 500 || httpCode >= 600)
    }

    override fun onNetworkConnected() {
        // Reconnecting schedules a delayed flush, so records stored while offline get uploaded.
        flushDelay()
    }

    override fun onNetworkDisconnected() {
    }
}
