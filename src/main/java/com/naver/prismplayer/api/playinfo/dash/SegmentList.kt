/*
 * Segment list addressing: an optional initialization URL and explicit media segment URLs, with
 * timing given in timescale units.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentList(
    val initialization: SegmentURL?,
    val timescale: Long,
    val presentationTimeOffset: Long,
    val startNumber: Long,
    val duration: Long,
    val segmentTimeline: SegmentTimeline? = null,
    val mediaSegments: List<SegmentURL>? = null
) : SegmentInfo
