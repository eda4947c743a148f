/*
 * Wraps a nullable list of Content entries, null when none is given.
 */
package com.naver.prismplayer.api.audioplatform

data class ContentsInfo @JvmOverloads constructor(
    val contents: List<Content>? = null
)
