package com.naver.prismplayer.player

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.naver.prismplayer.UriSource
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/**
 * The player as the live viewer gets it: the configuration that PrismPlayerInstaller installs from
 * the manifest, the configuration's default player factory, a URI source loaded and played.
 */
@RunWith(RobolectricTestRunner::class)
class PrismPlayerPlaybackTest {

    @Test
    fun playsAFileServedOnLocalhostThroughTheStateMachineToTheEnd() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric starts a manifest's provider on first use, as the system does at the app's start.
        application.contentResolver.acquireContentProviderClient("com.dalritix.dalritix.PrismPlayerInstaller")!!.close()
        val file = File(application.cacheDir, "tone.wav").apply { writeBytes(wavOf(millis = 400)) }
        val player = PrismPlayer.configuration.defaultPlayerFactory.create(application)
        val states = mutableListOf<PrismPlayer.State>()
        val errors = mutableListOf<PrismPlayerException>()
        player.addEventListener(object : EventListener {
            override fun onStateChanged(state: PrismPlayer.State) {
                states += state
            }

            override fun onError(e: PrismPlayerException) {
                errors += e
            }
        })

        // The file is served on localhost, as the viewer's media comes over HTTP.
        val server = object : fi.iki.elonen.NanoHTTPD("localhost", 0) {
            override fun serve(session: IHTTPSession): Response =
                newFixedLengthResponse(Response.Status.OK, "audio/wav", file.inputStream(), file.length())
        }.apply { start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        player.load(UriSource("tone", "http://localhost:${server.listeningPort}/tone.wav"))
        player.play()
        runUntil { player.state == PrismPlayer.State.FINISHED || player.state == PrismPlayer.State.ERROR }
        server.stop()

        assertEquals(emptyList<PrismPlayerException>(), errors)
        assertTrue("states: $states", states.containsAll(listOf(PrismPlayer.State.LOADING, PrismPlayer.State.PLAYING)))
        assertEquals(PrismPlayer.State.FINISHED, player.state)
        player.release()
        // The release runs on the player's looper: finished here, while this test's ExoPlayer
        // threads still run, not left queued for the next test.
        shadowOf(PLAYER_LOOPER_FOR_TEST).idle()
    }

    @Test
    fun thePlayerViewFollowsThePlayersStateAndKeepsTheScreenOnOnlyWhilePlaying() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        application.contentResolver.acquireContentProviderClient("com.dalritix.dalritix.PrismPlayerInstaller")!!.close()
        val file = File(application.cacheDir, "tone.wav").apply { writeBytes(wavOf(millis = 400)) }
        val player = PrismPlayer.configuration.defaultPlayerFactory.create(application)
        val view = PrismPlayerView(application)
        view.attachPlayer(player)

        player.load(UriSource("tone", Uri.fromFile(file).toString()))
        player.play()
        runUntil { player.state == PrismPlayer.State.PLAYING }
        assertTrue(view.keepScreenOn)
        runUntil { player.state == PrismPlayer.State.FINISHED }

        assertEquals(PrismPlayer.State.FINISHED, view.uiContext.playerState.value)
        assertFalse(view.keepScreenOn)
        player.release()
        // The release runs on the player's looper: finished here, while this test's ExoPlayer
        // threads still run, not left queued for the next test.
        shadowOf(PLAYER_LOOPER_FOR_TEST).idle()
    }

    private fun runUntil(done: () -> Boolean) {
        repeat(3000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            shadowOf(PLAYER_LOOPER_FOR_TEST).idle()
            Thread.sleep(2)
        }
    }

    /** A mono 16-bit PCM WAV file of a 440 Hz tone. */
    private fun wavOf(millis: Int, sampleRate: Int = 8000): ByteArray {
        val samples = sampleRate * millis / 1000
        val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(sampleRate).putInt(sampleRate * 2).putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(samples * 2)
        repeat(samples) { buffer.putShort((Math.sin(2 * Math.PI * 440 * it / sampleRate) * 8000).toInt().toShort()) }
        return buffer.array()
    }

    private companion object {
        val PLAYER_LOOPER_FOR_TEST: Looper get() = com.naver.prismplayer.scheduler.PLAYER_LOOPER
    }
}
