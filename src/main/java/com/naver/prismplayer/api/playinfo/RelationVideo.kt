/*
 * Holds a type and a source, whose URI becomes the media's relation resource.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

@Suppress("EnumEntryName")
class RelationVideo(
    @Expose
    val type: String,
    @Expose
    val source: String
)
