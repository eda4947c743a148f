/*
 * Gson model wrapping an optional SphericalVideoV1 entry, null when the JSON omits it.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class DimensionRendering(
    @Expose
    val sphericalVideoV1: SphericalVideoV1?
)
