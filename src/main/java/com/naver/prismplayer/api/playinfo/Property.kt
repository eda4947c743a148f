/*
 * Holds a target loudness value and a mode string for audio normalization.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

@Suppress("EnumEntryName")
class Property(
    @Expose
    val targetLoudness: Float,
    @Expose
    val mode: String,
)
