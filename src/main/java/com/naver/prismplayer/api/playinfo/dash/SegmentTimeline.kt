/*
 * Wraps the segment timeline entries, which may be null when none are supplied.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentTimeline(val elements: List<SegmentTimelineElement>? = null)
