/*
 * Turns a playback request's error stream into a retry signal, handing each error to
 * RequestLivePlaybackForErrorRetry.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal class RequestLivePlaybackForErrorFunction private constructor() : (Flowable<Throwable>) -> Publisher<*> {
    companion object {
        val instance = RequestLivePlaybackForErrorFunction()
    }

    /**
     * Once take has passed ten errors it completes, so later errors never reach the retry
     * function.
     */
    override fun invoke(errors: Flowable<Throwable>): Publisher<*> {
        // Retries at most 10 times
        return errors.take(10L).flatMap { RequestLivePlaybackForErrorRetry.instance(it) }
    }
}
