/*
 * Holds an optional type and params string pair from play-info JSON.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class VideoSlideApp(
    @Expose val type: String?,
    @Expose val params: String?
)
