/*
 * Patches a parsed HLS multivariant playlist by returning a copy with hasIndependentSegments
 * forced to true; usable as a plain function value.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist

class IndependentSegments : Function1<HlsMultivariantPlaylist, HlsMultivariantPlaylist> {
    override fun invoke(masterPlaylist: HlsMultivariantPlaylist): HlsMultivariantPlaylist {

        // Apply patch
        return masterPlaylist.copy(
                hasIndependentSegments = true
        )
    }
}
