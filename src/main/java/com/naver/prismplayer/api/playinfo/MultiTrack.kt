/*
 * Holds a type and source, and mediaOf turns the source into the multi-track resource URI.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

@Suppress("EnumEntryName")
class MultiTrack(
    @Expose
    val type: String,
    @Expose
    val source: String
)
