/*
 * Carries optional DRM license details, and every field defaults to null.
 */
package com.naver.prismplayer.api.audioplatform

data class DrmInfo(
    val drmType: String? = null,
    val cid: String? = null,
    val licenseUrl: String? = null,
    val licenseToken: String? = null,
    val expireTime: Long? = null
)
