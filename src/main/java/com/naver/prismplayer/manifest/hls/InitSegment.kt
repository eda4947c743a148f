package com.naver.prismplayer.manifest.hls

/**
 * Initialization segment of a media playlist.
 * @property initSegmentUrl URI of the resource that contains the Media Initialization Section.
 * @property initRange Byte range into the resource identified by [initSegmentUrl].
 */
data class InitSegment(val initSegmentUrl: String? = null,
                       val initRange: LongRange? = null)
