/*
 * Checks that ClippingPlayer, built through its Factory around a fake inner player, forwards a
 * seek made before any content only once. The test prepares and sends TimelineChanged twice to
 * show this. Inner records every seekTo. The test drives it by calling the event listener that
 * ClippingPlayer set on it, so that listener is only read after the factory has built the clipping
 * player.
 */
package com.naver.prismplayer.player

import android.net.Uri
import android.view.Surface
import com.naver.prismplayer.Clip
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.quality.VideoTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The clipping player's seeks on the player under it.
 */
@RunWith(RobolectricTestRunner::class)
class ClippingPlayerTest {
    /** Test helper: the player under the clipping player, keeping the seeks asked of it. */
    private class Inner : Player {
        /**
         * Every position passed to the inner player's seekTo, in order, so a repeated seek shows
         * up twice.
         */
        val seeks = mutableListOf<Long>()
        override var eventListener: ((PlayerEvent) -> Unit)? = null
        override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null
        /**
         * Prepared from the start, with a fixed 60 s duration, so the clipping player sees a ready
         * inner player of known length.
         */
        override var prepared = true
        override var state = Player.State.IDLE
        override var playWhenReady = true
        override val mediaStreamSource: MediaStreamSource? = null
        override var currentStream: MediaStream? = null
        override val currentPosition = 0L
        override val bufferedPosition = 0L
        override val duration = 60_000L
        override val contentPosition = 0L
        override val contentDuration = 60_000L
        override var volume = 1f
        override var playbackSpeed = 1f
        override var playbackParams = PlaybackParams()
        override val videoWidth: Int? = null
        override val videoHeight: Int? = null
        override val playingAd = false
        override var surface: Surface? = null
        override var throwable: Throwable? = null
        override val currentTrackMap: Map<Int, String>? = null
        override var audioEffectParams: Set<AudioEffectParams>? = null
        override fun prepare(mediaStreamSource: MediaStreamSource, playbackParams: PlaybackParams, reset: Boolean) {}
        override fun stop() {}
        override fun release() {}
        /**
         * The only override with behaviour; every other one is a fixed value or does nothing.
         */
        override fun seekTo(positionMs: Long) { seeks += positionMs }
        override fun selectTrack(trackType: Int, id: String?) {}
    }

    @Test
    fun aSeekMadeBeforeTheContentIsAppliedOnlyOnce() {
        val inner = Inner()
        // Both create methods return the same Inner, so whichever one the factory calls, the seeks
        // land in the list the test reads.
        val factory = object : Player.Factory {
            override fun create(): Player = inner
            override fun create(mediaStreamSource: MediaStreamSource): Player = inner
        }
        val clipping = ClippingPlayer.Factory(factory, Clip(0L), 0L).createPlayer()!!
        val stream = MediaStream(Uri.parse("http://127.0.0.1/vod/video.mp4"), VideoTrack("v", width = 640, height = 360))

        // The seek is asked for before any prepare, so there is no timeline yet to apply it to.
        clipping.seekTo(5_000L)
        // Two rounds of prepare and timeline change: a seek kept pending and applied again on each
        // timeline would be recorded twice.
        repeat(2) {
            clipping.prepare(DefaultMediaStreamSource(emptyList()), PlaybackParams(), true)
            inner.eventListener!!(PlayerEvent.TimelineChanged(stream))
        }

        // Exactly one 5 000 ms seek, so the pending seek is applied at the first timeline change
        // and then dropped.
        assertEquals(listOf(5_000L), inner.seeks)
    }
}
