/*
 * Reads and replaces the single AudioNormalizeParams entry in a PrismPlayer's audioEffectParams
 * set, and adds a type filter and display names for normalize modes.
 */
@file:JvmName("AudioEffectParamsKt")

package com.naver.prismplayer.player.audio

import com.naver.prismplayer.scheduler.runOnMainThread
import com.naver.prismplayer.scheduler.checkUiThread
import com.naver.prismplayer.player.PrismPlayer
/**
 * Audio Normalize mode와 Volume을 조절한다.
 * 현재 설정되어 있는 [AudioNormalizeParams]를 반환한다.
 */
var PrismPlayer.audioNormalizeParams: AudioNormalizeParams?
    get() {
        checkUiThread()
        return audioEffectParams
            ?.firstOrNull<AudioNormalizeParams>()
    }
    set(normParams) {
        // A null value is ignored; otherwise the change runs on the main thread, while reads must
        // come from the UI thread.
        normParams ?: return
        runOnMainThread {
            (audioEffectParams?.takeIf { it.isNotEmpty() }?.toMutableSet() ?: mutableSetOf()).apply {
                removeAll {
                    it is AudioNormalizeParams
                }
                add(normParams.copy())
                audioEffectParams = this
            }
        }
    }

/**
 * Returns the first element of type T, or null if the receiver is null or nothing matches.
 */
inline fun <reified T : AudioEffectParams> Iterable<AudioEffectParams>?.firstOrNull(): T? {
    this ?: return null
    for (element in this) if (element is T) return element
    return null
}

val AudioNormalizeParams.Mode.aka: String
    get() = when (this) {
        AudioNormalizeParams.Mode.DEFAULT -> "Default"
        AudioNormalizeParams.Mode.CLIENT -> "Client"
        AudioNormalizeParams.Mode.STRICT -> "Strict"
        AudioNormalizeParams.Mode.QUALITY_SECURE -> "QualitySecure"
        AudioNormalizeParams.Mode.TRANSPARENT -> "Transparent"
        AudioNormalizeParams.Mode.NONE -> "None"
    }
