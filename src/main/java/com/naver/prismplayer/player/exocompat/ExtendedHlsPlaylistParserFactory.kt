package com.naver.prismplayer.player.exocompat

import androidx.media3.common.C
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.upstream.ParsingLoadable
import com.naver.prismplayer.Feature
import kotlin.math.abs
import kotlin.math.min

/**
 * Parses HLS playlists with media3's parser and adapts them for the player:
 * - a multivariant playlist keeps only the variants whose resolution lies in [resolutionRange]
 *   (all of them when none does), and with [Feature.HLS_MANIFEST_REORDER] the variant nearest
 *   to [initialResolution] comes first, so that playback starts with it;
 * - a live media playlist starts [serviceOffsetAnchor] ms behind its live edge when it gives no
 *   start offset, or when its own lies more than [serviceOffsetLimit] ms behind the edge
 *   (both 0: unchanged).
 */
class ExtendedHlsPlaylistParserFactory(
    private val features: Set<Feature>,
    private val resolutionRange: IntRange?,
    private val initialResolution: Int,
    private val serviceOffsetAnchor: Long,
    private val serviceOffsetLimit: Long
) : HlsPlaylistParserFactory {

    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> =
        parserOf(HlsPlaylistParser())

    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?
    ): ParsingLoadable.Parser<HlsPlaylist> =
        parserOf(HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist))

    private fun parserOf(parser: HlsPlaylistParser) = ParsingLoadable.Parser<HlsPlaylist> { uri, inputStream ->
        when (val playlist = parser.parse(uri, inputStream)) {
            is HlsMultivariantPlaylist -> adapt(playlist)
            is HlsMediaPlaylist -> adapt(playlist)
            else -> playlist
        }
    }

    private fun adapt(playlist: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        var variants = playlist.variants
        if (resolutionRange != null) {
            variants = variants.filter { it.format.resolution in resolutionRange }
                .takeIf { it.isNotEmpty() }?.toMutableList() ?: variants
        }
        if (Feature.HLS_MANIFEST_REORDER in features && initialResolution > 0) {
            val first = variants.minByOrNull { abs(it.format.resolution - initialResolution) }
            if (first != null) variants = (listOf(first) + (variants - first)).toMutableList()
        }
        return if (variants == playlist.variants) playlist else playlist.copy(variants = variants)
    }

    private fun adapt(playlist: HlsMediaPlaylist): HlsMediaPlaylist {
        if (serviceOffsetAnchor <= 0 || playlist.hasEndTag) return playlist
        val behindEdgeUs = if (playlist.startOffsetUs == C.TIME_UNSET) {
            Long.MAX_VALUE
        } else {
            playlist.durationUs - min(playlist.startOffsetUs, playlist.durationUs)
        }
        return if (playlist.startOffsetUs == C.TIME_UNSET || behindEdgeUs > serviceOffsetLimit * 1000) {
            playlist.copyWith(defaultOffsetUs = serviceOffsetAnchor * 1000)
        } else {
            playlist
        }
    }
}
