package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * The initial view direction of a 360° video, in degrees; absent values keep the default view.
 */
class ProjectionHeader(
    @Expose
    val pitch: Float?,
    @Expose
    val roll: Float?,
    @Expose
    val yaw: Float?
)
