package com.naver.prismplayer

import com.naver.prismplayer.utils.DisposableRunnable
import kotlin.jvm.JvmStatic

enum class Lifecycle {
    CREATED,
    STARTED,
    STOPPED,
    DESTROYED;

    /**
     * Enum constants are single instances, so this flag is shared by every user of that constant.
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
                // STOPPED during a configuration change does not count as background; DESTROYED is
                // treated the same way.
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
                .getLifecycleChanges()
                .subscribe { observer(it) }
            // Running the returned Runnable disposes the subscription.
            return DisposableRunnable(disposable)
        }

        @JvmStatic
        fun subscribe(cls: Class<*>, observer: (Lifecycle) -> Unit): Runnable {
            val disposable = LifecycleObserver.getActivityLifecycleChanges()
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
