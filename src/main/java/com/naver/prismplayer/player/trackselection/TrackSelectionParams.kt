/*
 * Holds mutable track-selection settings: viewport size, initial loading time, resolution limits
 * and maximum video bitrate.
 */
package com.naver.prismplayer.player.trackselection

data class TrackSelectionParams(
    var viewportWidth: Int = 0,
    var viewportHeight: Int = 0,
    var initialLoadingDurationMs: Long = 5_000,
    var minResolution: Int = 0,
    var maxResolution: Int = 1073741823,
    var maxVideoBitrate: Int = -1
)
