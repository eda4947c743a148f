package com.naver.prismplayer.player

fun defaultPlaybackParamsOf(): PlaybackParams {
    // Returns a copy, so callers changing fields never alter the shared DEFAULT.
    return PlaybackParams.DEFAULT.copy()
}

fun lowLatencyDashPlaybackParamsOf(playbackParams: PlaybackParams? = null): PlaybackParams {
    // A null argument starts from DEFAULT. Only the listed fields are overridden, and everything
    // else is kept.
    return (playbackParams ?: PlaybackParams.DEFAULT).copy(
        dashLowLatencyTargetOffsetMs = 10000,
        dashLowLatencyMinTargetOffsetMs = 10000,
        dashLowLatencyMinPlaybackOffsetMs = 1000,
        dashLowLatencyMaxPlaybackOffsetMs = 1000,
        dashLowLatencyMinPlaybackSpeed = 1000,
        dashLowLatencyMaxPlaybackSpeed = 1000,
        dashRatioToDrmLicenseExpirationDate = 0.6f
    )
}
