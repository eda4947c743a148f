/*
 * Wraps another source, reusing its id, title, description and cover URL, and adds ad-skip and
 * snapshot options.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.Snapshot

class OptionalAdSource(val source: Source,
                       val skipAd: Boolean = false,
                       val snapshot: Snapshot? = null) : Source(source.id, title = source.title, description = source.description, coverUrl = source.coverUrl)
