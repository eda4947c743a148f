/*
 * Limits the variants of an HLS multivariant playlist to a resolution range. A variant whose
 * resolution is -1 is always kept, and at least one variant always remains.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import kotlin.math.abs

internal class ResolutionFilter(
    private val resolutionRange: IntRange
) : (HlsMultivariantPlaylist) -> HlsMultivariantPlaylist {
    override fun invoke(masterPlaylist: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        // An empty variant list returns the same playlist object unchanged.
        val origin = masterPlaylist.variants.takeIf { it.isNotEmpty() }
            ?: return masterPlaylist
        var variants = origin.filter {
            if (it.format.resolution != -1) {
                it.format.resolution in resolutionRange
            } else {
                true
            }
        }

        // For example, with range 720..1080 and only 360 and 480 variants, 480 is kept because
        // |480-720| = 240 is smaller than 360.
        if (variants.isEmpty()) {
            val targetResolution = resolutionRange.first
            // nothing in range: keep the variant whose resolution is nearest to the lower bound
            variants = listOf(origin.minByOrNull {
                abs(it.format.resolution - targetResolution)
            } ?: origin.first())
        }

        return masterPlaylist.copy(variants = variants.toMutableList())
    }


}
