/*
 * Plays a camera sound by loading a system audio file into a one-stream SoundPool and starting it
 * from the load callback, at the volume given to the constructor.
 */
package com.dalritix.cashhomt.feature.timestamp.camera

import android.media.AudioAttributes
import android.media.MediaActionSound
import android.media.SoundPool

/**
 * Plays the system camera sounds, like MediaActionSound, but at the given volume (0..1).
 */
class CashHomtMediaActionSoundCustom(private val volume: Float) {
    private val soundPool = SoundPool.Builder()
        .setMaxStreams(1)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()

    fun play(soundName: Int) {
        // Shutter and focus have their own files; any other constant falls through to the video
        // record sound.
        val path = when (soundName) {
            MediaActionSound.SHUTTER_CLICK -> "/system/media/audio/ui/camera_click.ogg"
            MediaActionSound.FOCUS_COMPLETE -> "/system/media/audio/ui/camera_focus.ogg"
            else -> "/system/media/audio/ui/VideoRecord.ogg"
        }
        // The listener is set before load, so the callback plays the sample only if loading
        // succeeded (status 0). Each call loads the file again.
        soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
            if (status == 0) pool.play(sampleId, volume, volume, 1, 0, 1f)
        }
        soundPool.load(path, 1)
    }

    fun release() {
        soundPool.release()
    }
}
