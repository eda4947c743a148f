package com.naver.prismplayer.player.exocompat

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.AudioProcessorChain

/**
 * The sink's processor chain: media3's default chain, which already holds all the processors
 * (the player's own effect [processors] among them).
 */
internal class ExtendedDefaultAudioProcessorChain(
    delegate: AudioProcessorChain,
    @Suppress("UNUSED_PARAMETER") processors: Array<out AudioProcessor>?
) : AudioProcessorChain by delegate
