/*
 * Carries the settings for one media playlist as a data class, so copy() makes variants with
 * changed fields and equality compares every field.
 */
package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionParam
import com.naver.prismplayer.player.quality.Track

/**
 * Defaults give a VOD playlist of version 6 with timeScale 1000, zero durations and counters, byte
 * ranges off, and null encryptionParam, segmentTemplate and initSegment.
 */
data class HlsMediaParam(val fileName: String,
                         val track: Track,
                         val name: String? = null,
                         val groupId: String? = null,
                         val streamType: MediaPlaylistStreamType = MediaPlaylistStreamType.UNKNOWN,
                         val type: HlsPlaylistType = HlsPlaylistType.VOD,
                         val version: Int = 6,
                         val timeShiftBufferDepth: Double = 0.0,
                         val preservedSegmentsOutsideLiveWindow: Short = 0,
                         val targetSegmentDuration: Double = 0.0,
                         val mediaSegmentNumber: Long = 0,
                         val timeScale: Int = 1000,
                         val encryptionParam: EncryptionParam? = null,
                         val segmentTemplate: SegmentTemplate? = null,
                         val initSegment: InitSegment? = null,
                         val useByteRange: Boolean = false)
