/*
 * Pairs an audio id with its download token string.
 */
package com.naver.prismplayer.api.audioplatform

data class DownloadToken(
    val audioId: String,
    val downloadToken: String
)
