/*
 * Retry delay for live playback requests: whatever the error, it returns a Flowable that emits
 * once after three seconds.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

internal object RequestLivePlaybackForErrorDelay :
    (Throwable) -> Publisher<out Long?> {
    override operator fun invoke(it: Throwable): Publisher<out Long?> {
        return Flowable.timer(3L, TimeUnit.SECONDS)
    }
}
