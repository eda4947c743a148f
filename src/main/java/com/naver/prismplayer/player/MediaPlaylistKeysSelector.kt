/*
 * Returns the key set of the media playlists map held by an HLS manifest parameter.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.manifest.hls.HlsManifestParam

private object MediaPlaylistKeysSelector : (HlsManifestParam) -> Set<String> {
    override fun invoke(it: HlsManifestParam): Set<String> {
        return it.mediaPlaylists.keys
    }
}
