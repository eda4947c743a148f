/*
 * Pairs a thumbnail source string with its time, given as a Double.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Thumbnail(
    @Expose val time: Double,
    @Expose val source: String
)
