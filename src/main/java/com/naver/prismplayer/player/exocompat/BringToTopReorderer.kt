/*
 * Reorders an HLS multivariant playlist so that each video mime-type group starts with the variant
 * that best matches a target height or bandwidth. Groups are joined in the order they first appear
 * in the playlist. Within a group, the other variants keep their order.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import kotlin.math.abs

class BringToTopReorderer @JvmOverloads constructor(
    private val resolution: Int = -1,
    private val bandwidth: Long = 0L
) : (HlsMultivariantPlaylist) -> HlsMultivariantPlaylist {

    override fun invoke(orig: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        val codecs = orig.variants.firstOrNull()?.format?.codecs
        // Null codecs still go on to reordering. Only a known non-video first variant leaves the
        // playlist untouched.
        if (codecs != null && MimeTypes.getTrackTypeOfCodec(codecs) != C.TRACK_TYPE_VIDEO) {
            return orig
        }
        return orig.copy(
            variants = orig.variants
                .groupBy { com.naver.prismplayer.utils.MimeTypes.getVideoMediaMimeType(it.format.codecs) }
                .values
                .map {
                    reorder(it, resolution, bandwidth)
                }
                .flatten()
                .toMutableList()
        )
    }

    private fun reorder(
        variants: List<HlsMultivariantPlaylist.Variant>,
        videoHeight: Int,
        bandwidth: Long
    ): List<HlsMultivariantPlaylist.Variant> {
        if (variants.isEmpty() || variants.size == 1) {
            return variants
        }
        val variantsCopy = variants.toMutableList()
        // With a target of 720 and resolutions 480, 720 and 1080, the 720 variant wins. On a tie,
        // minByOrNull keeps the first one.
        var bringToTop: HlsMultivariantPlaylist.Variant? = if (videoHeight > 0) {
            // Variants with no usable width or height are never chosen by resolution.
            variants.asSequence()
                .filterNot { it.format.width <= 0 || it.format.height <= 0 }
                .minByOrNull { abs(it.format.resolution - videoHeight) }
        } else {
            null
        }
        // fall back to the closest bitrate when no variant matched by resolution
        if (bringToTop == null && bandwidth >= 0L) {
            bringToTop = variants.asSequence()
                .minByOrNull { abs(it.format.bitrate - bandwidth) }
        }
        if (bringToTop != null) {
            // The chosen variant moves to index 0, and the rest shift down in their original
            // order.
            variantsCopy.remove(bringToTop)
            variantsCopy.add(0, bringToTop)
        }
        return variantsCopy
    }
}
