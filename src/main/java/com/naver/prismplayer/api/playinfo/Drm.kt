/*
 * Gson model of DRM settings; licenseUrl and source are non-null, while type, certificationUrl and
 * sourceFrom may be absent.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Drm(
    @Expose
    val type: String?,
    @Expose
    val certificationUrl: String?,
    @Expose
    val licenseUrl: String,
    @Expose
    val source: String,
    @Expose
    val sourceFrom: String?
)
