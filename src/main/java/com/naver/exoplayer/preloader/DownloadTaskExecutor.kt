/*
 * Runs DownloadTasks on a fixed pool of maxDownload threads, taking queued tasks from a priority
 * queue in DownloadTask order. Two lists under one read-write lock track each task: submit adds it
 * to pendingTasks, beforeExecute moves it to activeTasks, and afterExecute removes it and logs its
 * Result. cancel, clear and isInDownload look tasks up by id in these lists and in the executor
 * queue. Pausing this executor also pauses the segment executor.
 */
package com.naver.exoplayer.preloader

import com.naver.exoplayer.preloader.DownloadTask.Result
import com.naver.prismplayer.logger.Logger
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class DownloadTaskExecutor(
    private val maxDownload: Int = 2
) : PausableThreadPoolExecutor(
        maxDownload,
        maxDownload,
        0,
        TimeUnit.SECONDS,
        PriorityBlockingQueue<Runnable>()
) {
    private val taskLock = ReentrantReadWriteLock()
    private val pendingTasks = ArrayList<DownloadTask>()
    private val activeTasks = ArrayList<DownloadTask>()

    /**
     * Pending tasks are checked first: if one is removed from the queue or the list, it is
     * cancelled and true is returned. Otherwise a matching active task is dropped from the list
     * and its cancel result is returned. Unknown ids give false.
     */
    fun cancel(id: String): Boolean {
        return taskLock.write {
            findPendingTaskById(id)?.let {
                if (removePendingTask(it)) {
                    it.cancel(true)
                    return@write true
                }
            }

            findActiveTaskById(id)?.let {
                removeActiveTask(it)
                return@write it.cancel(true)
            }

            return@write false
        }
    }

    fun clear() {
        // The queue is emptied before the lists are swept, so queued tasks are not handed to
        // threads while they are being cancelled.
        super.queue.clear()
        taskLock.write {
            pendingTasks.forEach { it.cancel(true) }
            activeTasks.forEach { it.cancel(true) }
            pendingTasks.clear()
            activeTasks.clear()
        }
    }

    fun isInDownload(id: String): Boolean =
        taskLock.read {
            return@read (findPendingTaskById(id) != null) || (findActiveTaskById(id) != null)
        }

    fun submit(source: DownloadSource): Future<Result>? {
        val task = DownloadTask.create(source) ?: return null
        return submit(task)
    }

    fun submit(task: DownloadTask): Future<Result> {
        taskLock.write {
            // The task is recorded before execute so that cancel and isInDownload can find it even
            // before the queue holds it.
            pendingTasks.add(task)
        }
        execute(task)
        return task
    }

    override fun execute(command: Runnable) {
        super.execute(caskToDownloadTaskOrThrow(command))
    }

    override fun beforeExecute(t: Thread, r: Runnable) {
        val downloadTask = caskToDownloadTaskOrThrow(r)
        super.beforeExecute(t, downloadTask)
        taskLock.write {
            // A task cancelled while queued still reaches a thread. It is not marked active, but
            // it is still removed from the pending list.
            if (!downloadTask.isDone) {
                activeTasks.add(downloadTask)
            }
            pendingTasks.remove(downloadTask)
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun afterExecute(r: Runnable, t: Throwable?) {
        val downloadTask = caskToDownloadTaskOrThrow(r)
        super.afterExecute(downloadTask, t)
        taskLock.write {
            activeTasks.remove(downloadTask)
        }
        // The task has finished by this point, so get returns without blocking and does not throw.
        when (val result = downloadTask.get()) {
            Result.Success -> {
                Logger.v(TAG, "Download success. id: ${downloadTask.id}")
            }
            Result.Cancelled -> {
                Logger.v(TAG, "Download cancelled. id: ${downloadTask.id}")
            }
            is Result.Failure -> {
                Logger.w(TAG, "Download failure. id: ${downloadTask.id}", result.throwable)
            }
        }
    }

    override fun pause() {
        super.pause()
        // The segment executor is shared by all instances, so this pauses segment downloads for
        // every DownloadTaskExecutor.
        segmentDownloadExecutor.pause()
    }

    override fun resume() {
        super.resume()
        segmentDownloadExecutor.resume()
    }

    private fun findPendingTaskById(fid: String): DownloadTask? {
        // The executor queue is searched first, then the pending list. The list also holds tasks
        // that were submitted but are not yet queued or were already taken from the queue.
        return queue.firstOrNull { (it as? DownloadTask)?.id == fid } as? DownloadTask
                ?: pendingTasks.firstOrNull { it.id == fid }
    }

    private fun findActiveTaskById(fid: String): DownloadTask? =
            activeTasks.firstOrNull { it.id == fid }

    private fun removePendingTask(downloadTask: DownloadTask): Boolean {
        val removedFromQueue = queue.remove(downloadTask)
        val removedFromPendingTasks = pendingTasks.remove(downloadTask)

        return removedFromQueue || removedFromPendingTasks
    }

    private fun removeActiveTask(downloadTask: DownloadTask): Boolean =
            activeTasks.remove(downloadTask)

    /**
     * execute and both hooks accept only a DownloadTask. Any other Runnable throws
     * IllegalArgumentException.
     */
    private fun caskToDownloadTaskOrThrow(runnable: Runnable?): DownloadTask =
            when (runnable) {
                is DownloadTask -> runnable
                else -> throw IllegalArgumentException(
                    "'Runnable' other than 'DownloadTask' cannot be executed."
                )
            }

    companion object {
        private const val TAG = "PreLoader.DownloadTaskExecutor"

        private const val SEGMENT_DOWNLOAD_THREAD_POOL_SIZE = 5

        /**
         * Created on first use, with five threads and an unbounded queue, and shared by all
         * DownloadTaskExecutors.
         */
        internal val segmentDownloadExecutor: PausableThreadPoolExecutor by lazy {
            PausableThreadPoolExecutor(
                    SEGMENT_DOWNLOAD_THREAD_POOL_SIZE,
                    SEGMENT_DOWNLOAD_THREAD_POOL_SIZE,
                    0,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue()
            )
        }
    }
}
