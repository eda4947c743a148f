/*
 * Builds a DefaultAudioProcessorChain from the factories, or returns null when the array is null
 * or empty.
 */
@file:JvmName("AudioProcessorCompatKt")

package com.naver.prismplayer.player.audio

fun defaultAudioProcessorChainOf(
    factories: Array<AudioProcessorCompat.Factory>?,
    audioEffectParams: Set<AudioEffectParams>? = null
): AudioProcessorChain? {
    return factories?.takeIf { it.isNotEmpty() }?.let { DefaultAudioProcessorChain(it, audioEffectParams) }
}
