/*
 * Models one DASH representation: a track, an optional base URL, protection and inband event
 * descriptors, and one segmentInfo whose runtime type decides how segments are addressed. The
 * typed getters use safe casts, so each returns null unless segmentInfo is of its type.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.player.quality.Track

class Representation(
    val id: String,
    val baseURL: BaseURL? = null,
    val track: Track,
    val contentProtections: List<ContentProtection>? = null,
    val presentationTimeOffsetUs: Long = 0,
    val inbandEventStreams: List<Descriptor>? = null,
    val segmentInfo: SegmentInfo? = null,
    val manifestUrl: String? = null
) {

    val singleSegmentBase: SingleSegmentBase?
        get() = segmentInfo as? SingleSegmentBase

    val segmentTemplate: SegmentTemplate?
        get() = segmentInfo as? SegmentTemplate

    val segmentList: SegmentList?
        get() = segmentInfo as? SegmentList

    /**
     * Computed once, on first access; it is true only for the three known kinds, so any other
     * SegmentInfo counts as unsegmented.
     */
    val isSegmented by lazy {
        segmentInfo != null && (segmentInfo is SingleSegmentBase || segmentInfo is SegmentTemplate || segmentInfo is SegmentList)
    }

    companion object {
        const val REVISION_ID_DEFAULT = -1L
    }
}
