/*
 * Adapts a Cancelable to a Runnable, so running it cancels that Cancelable.
 */
package com.naver.prismplayer.utils

class CancelableRunnable(private val cancelable: Cancelable) : Runnable {
    override fun run() {
        cancelable.cancel()
    }
}
