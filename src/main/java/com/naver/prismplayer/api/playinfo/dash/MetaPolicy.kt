/*
 * One meta policy: component type, url and optional event tables.
 */
package com.naver.prismplayer.api.playinfo.dash

data class MetaPolicy(
    val componentType: String,
    val url: String,
    val eventTables: List<EventTable>? = null
)
