/*
 * Carries one progress snapshot of position, duration and remaining playing time to each listener
 * it is invoked with.
 */
package com.naver.prismplayer.player

internal class ProgressEvent(
    private val position: Long,
    private val duration: Long,
    private val remainingPlayingTime: Long
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onProgress(position, duration, remainingPlayingTime)
    }
}
