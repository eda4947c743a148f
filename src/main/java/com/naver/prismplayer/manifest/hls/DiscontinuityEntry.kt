/*
 * Emits the fixed HLS discontinuity tag as its whole entry text.
 */
package com.naver.prismplayer.manifest.hls

class DiscontinuityEntry : HlsEntry() {
    override fun text() = "#EXT-X-DISCONTINUITY"
}
