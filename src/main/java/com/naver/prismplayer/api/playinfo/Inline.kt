/*
 * Gson model of inline content with optional type and data strings, as Advertise uses.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Inline(
    @Expose
    val type: String?,
    @Expose
    val data: String?
)
