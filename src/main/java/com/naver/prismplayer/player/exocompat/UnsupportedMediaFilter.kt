/*
 * Rewrites a DASH manifest so that video and audio adaptation sets keep only the representations
 * this filter accepts: MPEG-TS containers and mp4 single-segment representations without an index
 * URI are dropped. Each period is rebuilt with its filtered adaptation sets, and any adaptation
 * set left with no representations is removed. Adaptation sets of other track types pass through
 * unchanged.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.Representation

import com.naver.prismplayer.utils.MimeTypes

class UnsupportedMediaFilter : (DashManifest) -> DashManifest {

    override fun invoke(manifest: DashManifest): DashManifest {
        val count = manifest.periodCount
        val periods = ArrayList<Period>()
        for (index in 0 until count) {
            val period = manifest.getPeriod(index)
            val unsupportedAdaptationSets = period.adaptationSets
                .mapNotNull { adaptationSet ->
                    // 영상 또는 오디오 트랙만을 대상으로 한다
                    if (adaptationSet.type == C.TRACK_TYPE_VIDEO ||
                        adaptationSet.type == C.TRACK_TYPE_AUDIO
                    ) {
                        // (1) mp2t 컨테이너 지원안함
                        // (2) indexUri가 없는 mp4 SingleSegment 미디어 지원안함
                        val supportedRepresentations = adaptationSet.representations
                            .filter {
                                // Only the container MIME subtype is checked, so a representation
                                // whose subtype is neither mp2t nor mp4 is always kept.
                                val contentType = MimeTypes.getSubType(it.format.containerMimeType)
                                when {
                                    contentType == "mp2t" -> false
                                    // An mp4 representation that uses a segment template or
                                    // segment list is kept, and only a single-segment one lacking
                                    // an index URI is rejected.
                                    contentType == "mp4" && it is Representation.SingleSegmentRepresentation && it.indexUri == null -> false
                                    else -> true
                                }
                            }
                        if (supportedRepresentations.isNotEmpty()) {
                            adaptationSet.copy(representations = supportedRepresentations)
                        } else {
                            // representation이 없으므로 adaptationSet 자체를 없앤다.
                            null
                        }
                    } else {
                        adaptationSet
                    }
                }
            // The period is rebuilt with the same id, start time, event streams and asset
            // identifier, so only its adaptation sets change.
            periods.add(Period(period.id, period.startMs, unsupportedAdaptationSets, period.eventStreams, period.assetIdentifier))
        }
        // Periods keep their order and count, even when a period ends up with no adaptation sets.
        return manifest.copy(periods = periods)
    }

}
