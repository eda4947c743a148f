/*
 * Two optional URLs, both marked @Expose so Gson keeps them under expose-only serialization.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class Progressive @JvmOverloads constructor(
    @Expose val url: String? = null,
    @Expose val cdnUrl: String? = null)
