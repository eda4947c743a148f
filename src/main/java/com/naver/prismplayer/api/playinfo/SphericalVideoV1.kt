/*
 * Spherical-video settings whose stereo mode, projection type and header angles feed
 * createMediaDimension.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class SphericalVideoV1(
    @Expose
    val projectionHeader: ProjectionHeader?,
    @Expose
    val stereoMode: String,
    @Expose
    val projectionType: String,
)
