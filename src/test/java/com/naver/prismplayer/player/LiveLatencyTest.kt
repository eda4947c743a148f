/*
 * Plays a two-stream live from LocalMediaServer through the installed player. The test watches
 * which files the server is asked for and which latency modes the listener reports after
 * liveLatencyMode is set. Each test gets its own server and player as fields, and tearDown
 * releases the player on its looper before stopping the server.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.player.quality.VideoTrack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The live latency mode the viewer sets: a live whose media allows ultra low latency restarts on
 * its low-latency stream; any other live keeps the stream it plays.
 */
@RunWith(RobolectricTestRunner::class)
class LiveLatencyTest {
    /**
     * Both paths serve the same 30 s tone, so only the path tells the two streams apart in
     * server.paths.
     */
    private val server = LocalMediaServer(mapOf("/reduced.wav" to ("audio/wav" to wavOf(30_000)), "/low.wav" to ("audio/wav" to wavOf(30_000))))
    private val player = installedPlayer()
    /**
     * Every mode that onLiveLatencyChanged reports, in order, including the one reported when
     * playback starts.
     */
    private val reported = mutableListOf<LiveLatencyMode>()

    @After
    fun tearDown() {
        player.releaseNow()
        server.stop()
    }

    private fun playLive(features: Set<Feature>) {
        player.addEventListener(object : EventListener {
            override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {
                reported += liveLatencyMode
            }
        })
        val streams = listOf(
            MediaStream(Uri.parse(server.url("/reduced.wav")), VideoTrack("reduced", width = 640, height = 360)),
            MediaStream(Uri.parse(server.url("/low.wav")), VideoTrack("low", width = 640, height = 360), isLowLatency = true)
        )
        player.load(MediaSource(Media(listOf(MediaStreamSet(streams, "live")), isLive = true, features = features)))
        player.play()
        // Waiting for ERROR as well lets a failed load end the wait, and the assert below then
        // fails instead of running into runUntil's limit.
        runUntil { player.state == PrismPlayer.State.PLAYING || player.state == PrismPlayer.State.ERROR }
        assertEquals(PrismPlayer.State.PLAYING, player.state)
    }

    @Test
    fun lowLatencyRestartsAnUltraLowLatencyLiveOnItsLowLatencyStream() {
        playLive(Feature.SUPPORTED_FEATURES + Feature.ULTRA_LOW_LATENCY)
        // Before the mode is changed, the reduced stream is the only one fetched.
        assertEquals(setOf("/reduced.wav"), server.paths.toSet())

        player.liveLatencyMode = LiveLatencyMode.LOW_LATENCY
        // Waits for both the fetch of the low stream and the report, since the test does not fix
        // which comes first.
        runUntil { "/low.wav" in server.paths && LiveLatencyMode.LOW_LATENCY in reported }

        assertEquals("/low.wav", server.paths.last())
        // REDUCED_LATENCY is reported first, at start, then LOW_LATENCY after the restart on the
        // low stream.
        assertEquals(listOf(LiveLatencyMode.REDUCED_LATENCY, LiveLatencyMode.LOW_LATENCY), reported)
    }

    @Test
    fun withoutUltraLowLatencyTheLiveKeepsItsStream() {
        playLive(Feature.SUPPORTED_FEATURES)

        player.liveLatencyMode = LiveLatencyMode.LOW_LATENCY
        // A second played after the mode was set, where a restart would have begun at once.
        runUntil { player.currentPosition >= 1000 }

        assertEquals(setOf("/reduced.wav"), server.paths.toSet())
        assertEquals(listOf(LiveLatencyMode.REDUCED_LATENCY), reported)
    }
}
