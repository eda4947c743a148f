package com.naver.prismplayer.player

import android.net.Uri
import android.os.Looper
import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.metadata.NmssTimestamp
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.quality.VideoTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The live player's position and seek rules: a time-machine live counts back from the live edge
 * and seeks by the distance moved, low-latency DASH turns that off, and a live that can't seek
 * resumes at the live edge.
 */
@RunWith(RobolectricTestRunner::class)
class LivePlayerTest {
    /** Test helper: the player under the live player, 50 s into a 60 s window, keeping the seeks asked of it. */
    private class Inner : Player {
        val seeks = mutableListOf<Long>()
        override var eventListener: ((PlayerEvent) -> Unit)? = null
        override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null
        override var prepared = true
        override var state = Player.State.PLAYING
        override var playWhenReady = true
        override val mediaStreamSource: MediaStreamSource? = null
        override var currentStream: MediaStream? = null
        override val currentPosition = 50_000L
        override val bufferedPosition = 50_000L
        override val duration = 60_000L
        override val contentPosition = 50_000L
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
        override fun seekTo(positionMs: Long) { seeks += positionMs }
        override fun selectTrack(trackType: Int, id: String?) {}
    }

    private fun latency(inner: Inner, mode: LiveLatencyMode, uri: String) {
        inner.currentStream = MediaStream(Uri.parse(uri), VideoTrack("low", width = 640, height = 360), isLowLatency = true)
        inner.eventListener!!(PlayerEvent.LiveLatencyChanged(mode))
    }

    @Test
    fun aTimeMachineLiveCountsBackFromTheEdgeAndSeeksByTheDistanceMoved() {
        val inner = Inner()
        val live = LivePlayer(inner, true, 0L, null, null)

        assertEquals(60_000L, live.currentPosition)
        live.seekTo(40_000L)
        live.seekTo(60_000L)

        // 20 s back from the edge moves the player 20 s back; the window's end, with no time shift counted yet, is the edge it plays.
        assertEquals(listOf(30_000L), inner.seeks)
    }

    @Test
    fun onlyLowLatencyDashTurnsTimeMachineSeekingOff() {
        val inner = Inner()
        val live = LivePlayer(inner, true, 0L, null, null)

        latency(inner, LiveLatencyMode.LOW_LATENCY, "http://127.0.0.1/live/playlist.m3u8")
        assertEquals(60_000L, live.currentPosition)
        latency(inner, LiveLatencyMode.LOW_LATENCY, "http://127.0.0.1/live/manifest.mpd")
        assertEquals(50_000L, live.currentPosition)
        live.seekTo(40_000L)
        latency(inner, LiveLatencyMode.REDUCED_LATENCY, "http://127.0.0.1/live/manifest.mpd")
        assertEquals(60_000L, live.currentPosition)

        assertEquals(listOf(40_000L), inner.seeks)
    }

    @Test
    fun aLiveThatCannotSeekResumesAtTheLiveEdge() {
        val inner = Inner().apply { playWhenReady = false; state = Player.State.PAUSED }
        val live = LivePlayer(inner, false, 0L, null, null)
        live.playWhenReady = true

        assertEquals(listOf(Long.MAX_VALUE), inner.seeks)
        assertEquals(true, inner.playWhenReady)
    }

    @Test
    fun aSeekKeepsTheLiveTimePlayedBeforeIt() {
        val inner = Inner()
        val live = LivePlayer(inner, false, 0L, null, null)
        val timestamp = """{"current-pts":10000000000,"current-utc":0,"initial-pts":0,"initial-utc":0,"ingest-pts":10000000000,"ingest-utc":0}"""
        inner.eventListener!!(PlayerEvent.Metadata(listOf(NmssTimestamp(timestamp.toByteArray()))))
        inner.eventListener!!(PlayerEvent.StateChanged(Player.State.PLAYING))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_000))
        inner.eventListener!!(PlayerEvent.SeekStart(48_000L, 50_000L))

        // 10 s reported, 3 s played since and 2 s sought back give 11 s.
        assertEquals(11_000L, live.livePosition)
    }
}
