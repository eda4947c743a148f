/*
 * Value holder for one audio entry; all twelve properties are nullable and default to null, and as
 * a data class it gets equality, hashing and copy.
 */
package com.naver.prismplayer.api.audioplatform

data class AudioInfo2 @JvmOverloads constructor(
    val audioId: String? = null,
    val type: String? = null,
    val url: String? = null,
    val duration: Float? = null,
    val expireTime: Long? = null,
    val codec: String? = null,
    val kbps: Int? = null,
    val range: Range? = null,
    val cpNo: Int? = null,
    val cpContentId: String? = null,
    val region: String? = null,
    val objectType: String? = null
)
