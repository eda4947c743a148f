/*
 * Checks how AudioFocusManager answers setProperties and how a focus change reaches a fake
 * AudioFocusOwner, using Robolectric's shadow audio manager. Each test builds a manager and calls
 * setProperties so that it requests focus. It then takes the listener from the shadow's last focus
 * request and fires changes on it. The main looper is idled after each change before the owner is
 * read.
 */
package com.naver.prismplayer.player

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The player's audio focus: whether it may play, and what a focus change does through
 * DefaultAudioFocusHandler.
 */
@RunWith(RobolectricTestRunner::class)
class AudioFocusManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Keeps only the last value each setter received; lastPlayWhenReady stays null until
     * setPlayWhenReady is first called.
     */
    private val owner = object : AudioFocusOwner {
        var lastPlayWhenReady: Boolean? = null
        var lastVolumeMultiplier = 1F
        override fun setPlayWhenReady(playWhenReady: Boolean) {
            lastPlayWhenReady = playWhenReady
        }

        override fun setVolumeMultiplier(volumeMultiplier: Float) {
            lastVolumeMultiplier = volumeMultiplier
        }
    }

    @Test
    fun grantedFocusPlaysAndATransientLossPausesUntilGain() {
        val manager = AudioFocusManager(context, owner, DefaultAudioFocusHandler())
        // Calling setProperties with playWhenReady true makes the manager request focus, and the
        // shadow grants it unless told otherwise, so the test expects 1.
        assertEquals(1, manager.setProperties(true, 1F, Player.State.PAUSED))

        // The listener belongs to the request just made, so it can only be read after
        // setProperties.
        val listener = shadowOf(audioManager).lastAudioFocusRequest.listener
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, owner.lastPlayWhenReady)
        // While the loss lasts, the player may not play again on its own request.
        assertEquals(0, manager.setProperties(true, 1F, Player.State.PAUSED))

        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, owner.lastPlayWhenReady)
    }

    @Test
    fun duckingLowersTheVolumeAndDeniedFocusOrNoHandlerDecide() {
        val manager = AudioFocusManager(context, owner, DefaultAudioFocusHandler())
        manager.setProperties(true, 1F, Player.State.PLAYING)
        shadowOf(audioManager).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        shadowOf(Looper.getMainLooper()).idle()
        // 0.2 is the multiplier the test expects DefaultAudioFocusHandler to pass on after a
        // duckable loss.
        assertEquals(0.2F, owner.lastVolumeMultiplier)

        // Only the next request fails, so this must come before the second manager's
        // setProperties; the first manager's request has already been made.
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        val denied = AudioFocusManager(context, owner, DefaultAudioFocusHandler())
        assertEquals(0, denied.setProperties(true, 1F, Player.State.PAUSED))
        // Without a handler the player plays without asking for focus.
        assertEquals(2, AudioFocusManager(context, owner, null).setProperties(true, 1F, Player.State.PAUSED))
    }
}
