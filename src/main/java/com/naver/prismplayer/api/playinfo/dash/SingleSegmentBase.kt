/*
 * Implements SegmentInfo with an optional initialization and offset, plus a required timescale and
 * index start and length.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SingleSegmentBase(
    val initialization: SegmentURL?,
    val timescale: Long,
    val presentationTimeOffset: Long?,
    val indexStart: Long,
    val indexLength: Long
) : SegmentInfo
