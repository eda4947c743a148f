/*
 * Holds the meta policies MPDParser reads for one video meta.
 */
package com.naver.prismplayer.api.playinfo.dash

data class MetaPolicySet(
    val policies: List<MetaPolicy>? = null
)
