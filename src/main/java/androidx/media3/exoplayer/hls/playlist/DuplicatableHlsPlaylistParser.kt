package androidx.media3.exoplayer.hls.playlist

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.upstream.ParsingLoadable

/**
 * Parses an HLS manifest fetched on its own (outside playback), with media3's playlist parser.
 */
@UnstableApi
class DuplicatableHlsPlaylistParser(val mediaSequenceCacheKey: Boolean = false) :
    ParsingLoadable.Parser<HlsPlaylist> by HlsPlaylistParser()
