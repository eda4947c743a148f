/*
 * Wraps a live status observer so that one cancel stops forwarding both status and error
 * callbacks; BaseLiveProvider reads canceled to drop the wrapper from its set.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.utils.Cancelable
import java.util.concurrent.atomic.AtomicBoolean

class CancelableObserver(private val observer: LiveProvider.Observer) : LiveProvider.Observer, Cancelable {
    /**
     * An AtomicBoolean, so a cancel from another thread is seen by the next callback check.
     */
    val canceled = AtomicBoolean(false)

    override fun cancel() {
        canceled.set(true)
    }

    override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
        if (canceled.get()) {
            return
        }
        observer.onLiveStatusUpdated(liveStatus, extra)
    }

    override fun onError(e: Throwable) {
        if (canceled.get()) {
            return
        }
        observer.onError(e)
    }
}
