/*
 * Shaped as an RxJava retryWhen handler: only the first ten errors pass take(10), and each is
 * mapped to a PlaybackRetryDelay timer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import io.reactivex.Flowable

import org.reactivestreams.Publisher

internal object PlaybackErrorRetryHandler : (Flowable<Throwable>) -> Publisher<*> {
    override fun invoke(value: Flowable<Throwable>): Publisher<*> {
        return value
            .take(10)
            .flatMap { PlaybackRetryDelay.invoke(it) }
    }
}
