/*
 * Gson model pairing an optional message with an AudioInfo result; both default to null.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioManifest @JvmOverloads constructor(@Expose val message: String? = null,
    @Expose val result: AudioInfo? = null)
