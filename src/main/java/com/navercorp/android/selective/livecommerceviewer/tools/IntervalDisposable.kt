/*
 * Repeats an action on an RxJava interval, first after initInterval ms and then every interval ms,
 * and remembers the action so restart can resume it.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class IntervalDisposable(private val interval: Long, private val initInterval: Long = 0L) {
    private var disposable: Disposable? = null
    private var action: (() -> Unit)? = null

    fun start(action: (() -> Unit)?) {
        // A null action leaves any running interval untouched.
        if (action == null) {
            return
        }
        // A live subscription is disposed before the new one starts, so only one interval runs at
        // a time.
        disposable?.let {
            if (!it.isDisposed) {
                stop()
            }
        }
        this.action = action
        disposable = Flowable.interval(initInterval, interval, TimeUnit.MILLISECONDS)
            .subscribe {
                action()
            }
    }

    fun stop() {
        disposable?.dispose()
    }

    /**
     * Starts again with the last action passed to [start].
     */
    fun restart() {
        start(action)
    }
}
