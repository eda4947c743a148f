/*
 * Thread helpers built on a lazily started player HandlerThread and the main looper. runOnHandler
 * runs a block inline when the caller is already on the target looper and otherwise posts it, and
 * the main and player variants route through it. Other helpers use RxJava: a player-thread job
 * whose result arrives on the main thread, fire-and-forget IO jobs, and delays scheduled back on
 * the caller's looper through myScheduler.
 */
@file:JvmName("Schedulers")

package com.naver.prismplayer.scheduler

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.DisposableCancelable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

private val PLAYER_THREAD: HandlerThread by lazy {
    HandlerThread("PlayerThread").apply { start() }
}

val MAIN_HANDLER: Handler by lazy {
    Handler(Looper.getMainLooper())
}

val PLAYER_HANDLER: Handler by lazy {
    Handler(PLAYER_LOOPER)
}

val PLAYER_LOOPER: Looper
    get() = PLAYER_THREAD.looper

/**
 * This property is not lazy, so reading PLAYER_LOOPER here starts PLAYER_THREAD as soon as this
 * file's top-level properties are initialized.
 */
val PLAYER_SCHEDULER = AndroidSchedulers.from(PLAYER_LOOPER)

fun runOnHandler(handler: Handler, block: () -> Unit) {
    // On the target looper the block finishes before this returns; otherwise it is only queued, so
    // callers cannot assume it has run.
    if (Looper.myLooper() == handler.looper) {
        block()
    } else {
        handler.post {
            block()
        }
    }
}

fun runOnMainThread(block: () -> Unit) {
    runOnHandler(MAIN_HANDLER, block)
}

fun runOnMainThread(block: Runnable) {
    runOnMainThread {
        block.run()
    }
}

fun <T> T.applyOnMainThread(block: T.() -> Unit) {
    runOnMainThread {
        block(this)
    }
}

fun runOnPlayerThread(block: () -> Unit) {
    runOnHandler(PLAYER_HANDLER, block)
}

fun runOnPlayerThread(block: Runnable) {
    runOnPlayerThread {
        block.run()
    }
}

/**
 * block runs on the player thread and result gets its value on the main thread. Disposing the
 * returned Cancelable before block starts, or before it finishes, prevents onSuccess, and errors
 * thrown by block go to the empty error callback.
 */
fun <R : Any> runOnPlayerThread(block: () -> R, result: ((R) -> Unit)? = null): Cancelable {
    return DisposableCancelable(Single.create<R> { emitter ->
        if (!emitter.isDisposed) {
            block().let { data ->
                if (!emitter.isDisposed) {
                    emitter.onSuccess(data)
                }
            }
        }
    }.subscribeOn(PLAYER_SCHEDULER)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            result?.invoke(it)
        }, {

        }))
}

fun <T> T.applyOnPlayerThread(block: T.() -> Unit) {
    runOnPlayerThread {
        block(this)
    }
}

/**
 * Disposal checks before and after block skip the work or the signal once disposed, and exceptions
 * from block go to onError, which has an empty callback here.
 */
fun runOnIoThread(block: () -> Unit): Disposable {
    return Completable.create { emitter ->
        try {
            if (!emitter.isDisposed) {
                block()
            }
            if (!emitter.isDisposed) {
                emitter.onComplete()
            }
        } catch (e: Exception) {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe({

        }, {

        })
}

fun runOnIoThread(block: Runnable): Cancelable {
    return DisposableCancelable(runOnIoThread {
        block.run()
    })
}

fun Int.secondsAfter(block: () -> Unit): Disposable {
    return this.toLong().secondsAfter(block)
}

fun Int.millisecondsAfter(block: () -> Unit): Disposable {
    return this.toLong().millisecondsAfter(block)
}

/**
 * A negative delay runs block at once on the calling thread and returns Disposables.empty(). A
 * zero or positive delay fires on myScheduler, which is the caller's looper.
 */
fun Long.secondsAfter(block: () -> Unit): Disposable {
    return if (this < 0L) {
        block()
        Disposables.empty()
    } else {
        Observable.timer(this, TimeUnit.SECONDS, myScheduler)
            .subscribe {
                block()
            }
    }
}

fun Long.millisecondsAfter(block: () -> Unit): Disposable {
    return if (this < 0L) {
        block()
        Disposables.empty()
    } else {
        Observable.timer(this, TimeUnit.MILLISECONDS, myScheduler)
            .subscribe {
                block()
            }
    }
}

/**
 * Player and main loopers reuse the shared schedulers, any other looper gets a new one, and a
 * thread with no looper falls back to the main thread.
 */
val myScheduler: Scheduler
    get() {
        return when (Looper.myLooper()
            ?: Looper.getMainLooper()) {
            PLAYER_LOOPER -> PLAYER_SCHEDULER
            Looper.getMainLooper() -> AndroidSchedulers.mainThread()
            else -> AndroidSchedulers.from(Looper.myLooper()
                ?: Looper.getMainLooper())
        }
    }

fun checkUiThread(throwWhenWrongThread: Boolean = false) {
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        val message = "not accessed by ui thread. currentThread=${Thread.currentThread().name}"
        Logger.w("Schedulers", message)
        if (throwWhenWrongThread) {
            throw IllegalThreadStateException(message)
        }
    }
}
