/*
 * Base for one HLS playlist entry, whose toString returns the subclass's text().
 */
package com.naver.prismplayer.manifest.hls

abstract class HlsEntry {
    abstract fun text(): String

    override fun toString() = text()

    enum class EntryType {
        EXT_INF,
        EXT_KEY,
        EXT_DISCONTINUITY,
        EXT_PLACEMENT_OPPORTUNITY
    }
}
