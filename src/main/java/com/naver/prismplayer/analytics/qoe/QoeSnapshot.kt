/*
 * Holds one set of playback quality measurements as mutable Gson-exposed properties and can write
 * them out as labelled lines. The print method passes each property, formatted as text, to
 * printObject under the label "IncrementalSnapshot", with the simple flag passed through
 * unchanged.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.naver.prismplayer.utils.toTimeString

/**
 * Only playStartTime must be supplied; every other property starts at zero, empty, false or null,
 * so a snapshot can be built first and filled in later.
 */
data class QoeSnapshot(
    @Expose var playStartTime: Long,
    @Expose var playerLoadingTime: Long = 0L,
    @Expose var totalLoadingTime: Long = 0L,
    @Expose var title: String = "",
    @Expose var loggingTime: Long = 0L,
    @Expose var bufferingCount: Int = 0,
    @Expose var bufferingDuration: Long = 0L,
    @Expose var seekCount: Int = 0,
    @Expose var seekDuration: Long = 0L,
    @Expose var initialVideoWidth: Int = 0,
    @Expose var initialVideoHeight: Int = 0,
    @Expose var averageVideoWidth: Int = 0,
    @Expose var averageVideoHeight: Int = 0,
    @Expose var watchingTime: Long = 0L,
    @Expose var error: Boolean = false,
    @Expose var averageViewportWidth: Int = 0,
    @Expose var averageViewportHeight: Int = 0,
    @Expose var averageBandwidth: Long = 0L,
    @Expose var segmentRatioFactor: Int? = null,
    @Expose var segmentDuration: Long? = null,
    @Expose var segmentCount: Long? = null,
    @Expose var segmentPartDuration: Long? = null,
    @Expose var segmentPartCount: Long? = null,

    @Expose var duration: Long = 0L
) {
    /**
     * Time-valued fields such as the load and buffering times go through toTimeString, while
     * counts, sizes and bandwidth are printed as raw numbers; width and height pairs are joined as
     * "WxH".
     */
    fun print(simple: Boolean = false) = printObject("IncrementalSnapshot", simple) {
        print("playStartTime: ${playStartTime.toTimeString()}")
        print("playerLoadingTime: ${playerLoadingTime.toTimeString()}")
        print("totalLoadingTime: ${totalLoadingTime.toTimeString()}")
        print("title: $title")
        print("loggingTime: ${loggingTime.toTimeString()}")
        print("bufferingCount: $bufferingCount")
        print("bufferingDuration: ${bufferingDuration.toTimeString()}")
        print("seekCount: $seekCount")
        print("seekDuration: $seekDuration")
        print("initialVideoWidth/Height: ${initialVideoWidth}x$initialVideoHeight")
        print("averageVideoWidth/Height: ${averageVideoWidth}x$averageVideoHeight")
        print("watchingTime: ${watchingTime.toTimeString()}")
        print("error: $error")
        print("averageViewportWidth/Height: ${averageViewportWidth}x$averageViewportHeight")
        print("averageBandwidth: $averageBandwidth")
        // Each segment property is nullable, and a null one is left out of the printed lines
        // entirely instead of appearing as "null".
        segmentRatioFactor?.run {
            print("segmentRatioFactor: $this")
        }
        segmentDuration?.run {
            print("segmentDuration: $this")
        }
        segmentCount?.run {
            print("segmentCount: $this")
        }
        segmentPartDuration?.run {
            print("segmentPartDuration: $this")
        }
        segmentPartCount?.run {
            print("segmentPartCount: $this")
        }
        // duration is printed unconditionally as the last line, after any segment values that are
        // present.
        print("duration: $duration")
    }
}
