package com.naver.prismplayer.utils

/**
 * A subscription or scheduled task that can be cancelled.
 */
interface Cancelable {
    fun cancel()
}
