/*
 * Exposes application-wide and per-activity lifecycle states from LifecycleObserver, with
 * subscriptions returned as Runnables that dispose them when run. It also keeps a global set of Rx
 * disposables that is cleared once the application is destroyed and no players remain.
 * subscribeUntilTerminate registers a Single's subscription there and removes it again when the
 * Single finishes.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.DisposableRunnable
import kotlin.jvm.JvmStatic
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

enum class Lifecycle {
    CREATED,
    STARTED,
    STOPPED,
    DESTROYED;

    /**
     * Each enum constant is a single shared instance, so setting this on a constant changes what
     * every reader of that constant sees.
     */
    internal var isChangingConfigurations = false

    val isInForeground
        get() =
            when (this) {
                CREATED,
                STARTED -> true
                else -> false
            }

    val isInBackground
        get() =
            when (this) {
                // A stop caused by a configuration change is not counted as being in the
                // background.
                STOPPED -> !isChangingConfigurations
                else -> false
            }

    val isDestroyed
        get() =
            when (this) {
                DESTROYED -> !isChangingConfigurations
                else -> false
            }

    companion object {

        val current: Lifecycle
            get() = LifecycleObserver.currentLifecycle

        @JvmStatic
        fun subscribe(observer: (Lifecycle) -> Unit): Runnable {
            val disposable = LifecycleObserver
                .lifecycleChanges
                .subscribe { observer(it) }
            return DisposableRunnable(disposable)
        }

        @JvmStatic
        fun subscribe(cls: Class<*>, observer: (Lifecycle) -> Unit): Runnable {
            // Only events whose activity is an instance of cls reach the observer; a null from
            // activityRef fails isInstance and is skipped.
            val disposable = LifecycleObserver.activityLifecycleChanges
                .filter { cls.isInstance(it.activityRef.get()) }
                .subscribe { observer(it.lifecycle) }
            return DisposableRunnable(disposable)
        }

        @JvmStatic
        fun from(cls: Class<*>): Lifecycle {
            return LifecycleObserver.getLifecycle(cls)
        }
    }
}



private val disposeOnTerminate = CompositeDisposable()

/**
 * Terminated means the lifecycle is DESTROYED and PlayerObserver reports zero players.
 */
private fun isApplicationTerminated() =
    LifecycleObserver.currentLifecycle == Lifecycle.DESTROYED && PlayerObserver.size == 0

/**
 * Does nothing while the application is alive; clear disposes every held disposable and empties
 * the set, which can still accept later additions.
 */
internal fun tryDisposeOnTerminate(reason: String) {
    if (isApplicationTerminated()) {
        if (disposeOnTerminate.size() > 0) {
            Logger.i("@lifecycle", "`$reason` dispose!! size=${disposeOnTerminate.size()}")
            disposeOnTerminate.clear()
        } else {
            Logger.d("@lifecycle", "`$reason` nothing to be disposed!")
        }
    }
}

/**
 * 어플리케이션이 종료되면 disposable을 해제하도록 예약합니다
 */
fun disposeOnTerminate(disposable: Disposable) {
    if (disposable.isDisposed) return
    if (PrismPlayer.installedConfiguration?.isTestConfiguration == true) {
        // TestConfiguration 에서는 disposeOnTerminate 를 무시합니다.
        return
    }

    // Once terminated, a new disposable is disposed at once instead of being held.
    if (isApplicationTerminated()) {
        disposable.dispose()
    } else {
        disposeOnTerminate.add(disposable)
    }
}

/**
 * subscribe 된 disposable 의 자동해제를 예약하는 로직이 포함된 Single.subscribe 입니다.
 */
fun <T> Single<T>.subscribeUntilTerminate(
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    // Declared before subscribe so that the callbacks can remove their own subscription from the
    // set after it finishes.
    var disposable: Disposable? = null
    disposable = subscribe({
        onSuccess(it)
        // If the Single emits synchronously inside subscribe, disposable is still null here and
        // nothing is removed at this point.
        disposable?.let {
            disposeOnTerminate.delete(it)
        }
    }, {
        onError(it)
        disposable?.let {
            disposeOnTerminate.delete(it)
        }
    })
    disposeOnTerminate(disposable)
}
