/*
 * One timeline entry, pairing a segment's start time with its duration.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentTimelineElement(
        val startTime : Long,
        val duration : Long
)
