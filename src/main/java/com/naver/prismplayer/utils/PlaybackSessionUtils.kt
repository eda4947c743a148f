/*
 * Fluent extensions that attach background-related analytics helpers to a PlaybackSessionOverride
 * and return the same override for chaining. Deep pause waits 10 s by default, and
 * background-state callbacks are debounced by 200 ms by default.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.PlaybackSessionOverride
import com.naver.prismplayer.player.PrismPlayer

fun PlaybackSessionOverride.deepPauseOnBackgroundLive(afterMs: Long = 10 * 1000L): PlaybackSessionOverride {
    this.analytics(LiveDeepPauseHelper(afterMs))
    return this
}

@Deprecated(
    "use deepPauseOnBackgroundLive",
    ReplaceWith("deepPauseOnBackgroundLive(afterMs)")
)
/**
 * Delegates to deepPauseOnBackgroundLive with the same delay.
 */
fun PlaybackSessionOverride.sleepOnBackground(afterMs: Long = 10 * 1000L): PlaybackSessionOverride =
    deepPauseOnBackgroundLive(afterMs)


fun PlaybackSessionOverride.onBackgroundStateChanged(
    debounceTimeMs: Long = 200L,
    callback: (player: PrismPlayer, isBackground: Boolean, obj: Any?) -> Any?,
): PlaybackSessionOverride {
    this.analytics(
        BackgroundPlaybackDetector(
            debounceTimeMs,
            callback
        )
    )
    return this
}
