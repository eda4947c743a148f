/*
 * Plays a short WAV tone through the installed player until FINISHED, in two tests. The first
 * serves it from LocalMediaServer and records every state and error the listener gets. The second
 * loads it from a file in the cache dir, with a PrismPlayerView attached, and reads the view's
 * keepScreenOn and uiContext state as the player moves. Both tests wait with runUntil and release
 * the player on its looper at the end.
 */
package com.naver.prismplayer.player

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.naver.prismplayer.UriSource
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The player as the live viewer gets it: the configuration that PrismPlayerInstaller installs from
 * the manifest, the configuration's default player factory, a URI source loaded and played.
 */
@RunWith(RobolectricTestRunner::class)
class PrismPlayerPlaybackTest {

    @Test
    fun playsAFileServedOnLocalhostThroughTheStateMachineToTheEnd() {
        val player = installedPlayer()
        val states = mutableListOf<PrismPlayer.State>()
        val errors = mutableListOf<PrismPlayerException>()
        // Collects every state and error, so a failure shows what the player went through and not
        // only its last state.
        player.addEventListener(object : EventListener {
            override fun onStateChanged(state: PrismPlayer.State) {
                states += state
            }

            override fun onError(e: PrismPlayerException) {
                errors += e
            }
        })

        // The file is served on localhost, as the viewer's media comes over HTTP.
        val server = LocalMediaServer(mapOf("/tone.wav" to ("audio/wav" to wavOf(millis = 400))))
        player.load(UriSource("tone", server.url("/tone.wav")))
        player.play()
        // Waits for either end state; the asserts below tell which one was reached.
        runUntil { player.state == PrismPlayer.State.FINISHED || player.state == PrismPlayer.State.ERROR }
        server.stop()

        assertEquals(emptyList<PrismPlayerException>(), errors)
        // containsAll rather than equals, since other states may come in between; the message
        // lists every state received.
        assertTrue("states: $states", states.containsAll(listOf(PrismPlayer.State.LOADING, PrismPlayer.State.PLAYING)))
        assertEquals(PrismPlayer.State.FINISHED, player.state)
        player.releaseNow()
    }

    @Test
    fun thePlayerViewFollowsThePlayersStateAndKeepsTheScreenOnOnlyWhilePlaying() {
        val player = installedPlayer()
        val application = ApplicationProvider.getApplicationContext<Application>()
        // A 400 ms tone written to the cache dir, so the load goes through a file URI instead of
        // HTTP.
        val file = File(application.cacheDir, "tone.wav").apply { writeBytes(wavOf(millis = 400)) }
        val view = PrismPlayerView(application)
        // Attached before load, so every state the test waits for happens while the view is
        // attached.
        view.attachPlayer(player)

        player.load(UriSource("tone", Uri.fromFile(file).toString()))
        player.play()
        runUntil { player.state == PrismPlayer.State.PLAYING }
        // keepScreenOn is read as soon as PLAYING is reached, and again after FINISHED, where it
        // must be false.
        assertTrue(view.keepScreenOn)
        runUntil { player.state == PrismPlayer.State.FINISHED }

        assertEquals(PrismPlayer.State.FINISHED, view.uiContext.playerState.value)
        assertFalse(view.keepScreenOn)
        player.releaseNow()
    }
}
