/*
 * Carries an audio response's HLS manifest, progressive stream, DRM and infra log values, each
 * field marked @Expose for Gson.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioInfo @JvmOverloads constructor(
    @Expose
    val hlsManifest: ContentUri? = null,
    @Expose
    val progressive: Progressive? = null,
    @Expose
    val drm: AudioDrm? = null,
    @Expose
    val ail: AudioInfraLog
)
