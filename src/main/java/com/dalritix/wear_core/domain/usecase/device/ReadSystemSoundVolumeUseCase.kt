/*
 * Turns the ringer state and media stream volume into a float sound scale, returning 0 when the
 * ringer is silent or ring volume is zero.
 */
package com.dalritix.wear_core.domain.usecase.device

import android.content.Context
import android.media.AudioManager

/**
 * 무음 모드이거나 벨소리 볼륨이 0이면 0, 미디어 볼륨이 10 이상이면 0.3, 7~9이면 0.7, 그 외에는 1
 */
class ReadSystemSoundVolumeUseCase(
    private val context: Context
) : () -> Float {

    override fun invoke(): Float =
        context.getSystemService(Context.AUDIO_SERVICE).let { service ->
            val audioManager = service as? AudioManager ?: return 0f
            val ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING)
            return when {
                audioManager.ringerMode != 0 && ringVolume != 0 -> {
                    val mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    when {
                        mediaVolume >= 10 -> 0.3f
                        // The first branch already takes 10, so this range covers 7 to 9 in
                        // practice: media volume 8 gives 0.7, and 6 gives 1.
                        mediaVolume in 7..10 -> 0.7f
                        else -> 1f
                    }
                }
                else -> 0f
            }
        }
}
