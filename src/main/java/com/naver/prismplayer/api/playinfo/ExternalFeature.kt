/*
 * Gson model of one external feature, such as loudnessNormalization in ExternalFeatures, with
 * enable flag, version, content type and encoding, and optional data and properties.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class ExternalFeature(
    @Expose
    val enable: Boolean,
    @Expose
    val version: String,
    @Expose
    val contentType: String,
    @Expose
    val contentEncoding: String,
    @Expose
    val data: String?,
    @Expose
    val properties: Property?
)
