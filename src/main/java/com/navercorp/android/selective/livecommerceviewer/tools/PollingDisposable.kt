/*
 * Repeats an action on an RxJava interval timer, first after initInterval ms and then every
 * interval ms, until stop disposes the subscription.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class PollingDisposable(
    val interval: Long,
    private val initInterval: Long = 0,
    private val action: () -> Unit,
) {

    /**
     * Reports true before the first start as well as after stop.
     */
    val isDisposed: Boolean get() = disposable?.isDisposed ?: true

    private var disposable: Disposable? = null

    fun start() {
        // A second start while polling is active is ignored, so two timers never run from one
        // instance.
        if (disposable != null && disposable?.isDisposed == false) return

        disposable = Flowable.interval(initInterval, interval, TimeUnit.MILLISECONDS)
            .subscribe {
                action()
            }
    }

    fun stop() {
        disposable?.dispose()
    }
}
