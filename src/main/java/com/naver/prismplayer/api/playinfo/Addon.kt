/*
 * Gson model whose one nullable field is null when the JSON has no videoSlideApp.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Addon(
    @Expose
    val videoSlideApp: VideoSlideApp?
)
