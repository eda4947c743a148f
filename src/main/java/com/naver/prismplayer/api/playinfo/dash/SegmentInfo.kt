package com.naver.prismplayer.api.playinfo.dash

/**
 * The segment layout of a representation: [SingleSegmentBase], [SegmentList] or [SegmentTemplate].
 */
interface SegmentInfo
