/*
 * Wraps a non-null list of Download entries returned in a result payload.
 */
package com.naver.prismplayer.api.audioplatform

data class Result(
        val downloads: List<Download>
)
