/*
 * Delivers each value set on this MutableLiveData at most once. setValue raises a shared pending
 * flag before storing the value, and the wrapper that observe installs clears the flag atomically
 * before forwarding. A value that LiveData redelivers, for example after a lifecycle restart or a
 * new subscription, therefore finds the flag already cleared and is dropped.
 */
package com.dalritix.dalritix.v2.core.data

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dalritix.dalritix.v2.util.CLog

import java.util.concurrent.atomic.AtomicBoolean

/*******************************************************************************
 * 1회성 이벤트를 처리하기 위한 LiveData
 *******************************************************************************/
class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        const val TAG = "SingleLiveEvent"
    }

    /**
     * True from a setValue until the first wrapped observer consumes that value; every registered
     * observer shares this one flag.
     */
    private val pending = AtomicBoolean(false)

    /*******************************************************************************
     * Observe only once for single event
     *******************************************************************************/
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Only logged, not prevented: with several observers, the first to win compareAndSet
        // receives the value and the rest see nothing.
        if (hasActiveObservers()) {
            CLog.i(TAG, "Multiple observers registered bug only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, { t ->
            if (pending.compareAndSet(true, false)) {
                // Runs only for the observer that flipped pending from true to false.
                observer.onChanged(t)
            }
        })
    }

    /*******************************************************************************
     * eventValue 설정
     *******************************************************************************/
    @MainThread
    override fun setValue(t: T?) {
        // Must come before super.setValue, which dispatches to active observers at once; in the
        // reverse order the event would be dropped.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases when T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so pending is raised and observers receive a null payload.
        value = null
    }

}
