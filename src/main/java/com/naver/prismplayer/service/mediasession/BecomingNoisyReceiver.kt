/*
 * Pauses a media session through its own controller when the platform broadcasts that audio is
 * becoming noisy, but only while pauseOnNoisy is true; register and unregister come in pairs, and
 * a flag guards each against being repeated.
 */
package com.naver.prismplayer.service.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

/**
 * Pauses the session's playback when the audio is about to come out of the speaker (headphones
 * unplugged), while registered and [pauseOnNoisy].
 */
class BecomingNoisyReceiver(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    var pauseOnNoisy: Boolean = true
) : BroadcastReceiver() {

    /**
     * Built once from the session token; every pause goes through its transport controls.
     */
    private val controller = MediaControllerCompat(context, sessionToken)
    /**
     * Lets repeated register calls add only one registration, and stops unregister from reaching
     * the platform, which throws for a receiver it does not hold.
     */
    private var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored, and pauseOnNoisy is read on each broadcast, so changing it
        // takes effect without registering again.
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY && pauseOnNoisy) {
            controller.transportControls.pause()
        }
    }

    fun register() {
        if (registered) return
        context.registerReceiver(this, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        registered = true
    }

    fun unregister() {
        if (!registered) return
        context.unregisterReceiver(this)
        registered = false
    }
}
