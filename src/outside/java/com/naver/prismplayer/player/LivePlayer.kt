package com.naver.prismplayer.player

/**
 * The default range has both ends at 120 000 ms, a fixed 120 s window.
 */
private fun Player.withFakeLiveWindow(
    durationRange: LongRange = 120_000L..120_000L
): Player = FakeLiveWindowPlayer(this, durationRange)
