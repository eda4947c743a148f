/*
 * Ignores the given error and returns a Flowable that emits a single 0L after three seconds and
 * then completes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

internal object PlaybackRetryDelay : (Throwable) -> Publisher<out Long> {
    override fun invoke(it: Throwable): Publisher<out Long> {
        return Flowable.timer(3, TimeUnit.SECONDS)
    }
}
