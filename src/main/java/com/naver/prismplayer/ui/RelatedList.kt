/*
 * Mutable list of related items, with the index being played (-1 by default) and an optional
 * description.
 */
package com.naver.prismplayer.ui

class RelatedList @JvmOverloads constructor(
        var relatedItems: List<RelatedItem> = ArrayList(),
        var currentPlayIndex: Int = -1,
        var description: String? = null
)
