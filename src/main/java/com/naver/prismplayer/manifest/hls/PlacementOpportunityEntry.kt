/*
 * Playlist entry whose text is a constant tag line with no attributes.
 */
package com.naver.prismplayer.manifest.hls

/**
 * Emits the #EXT-X-PLACEMENT-OPPORTUNITY tag.
 */
class PlacementOpportunityEntry : HlsEntry() {
    override fun text(): String {
        return "#EXT-X-PLACEMENT-OPPORTUNITY"
    }
}
